/*
 * Binds TabItem rows for a list: each row shows a title, an icon, an optional description and an
 * optional background, and a tap hands the item to OnItemClickListener. The title comes from the
 * item's own TextOptions. When that text is empty, it is taken from the linked sound or video
 * record, looked up through the DAO by the item's value, or else from the value itself. Icons
 * resolve by name as drawables and backgrounds as mipmaps.
 */
package com.ralberel.cross.stitch.eox.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.items.Sound;
import com.ralberel.cross.stitch.eox.db.tables.items.Video;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;

import java.sql.SQLException;
import java.util.List;

public class ScreenListAdaper extends RecyclerView.Adapter<ScreenListAdaper.ViewHolder> {

    private List<TabItem> items;
    private final Context context;
    private final OnItemClickListener onItemClickListener;

    public ScreenListAdaper(Context context, List<TabItem> items, OnItemClickListener onItemClickListener) {
        this.items = items;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.screen_list_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        View view = holder.view;

        final TabItem item = items.get(position);

        TextView text = (TextView) view.findViewById(R.id.itemText);
        ImageView image = (ImageView) view.findViewById(R.id.itemImage);


        // getTitle may throw SQLException; it is printed, and the icon, description, background
        // and click steps below still run.
        try {
            TextOptions title = item.getTitle();

            String name = "";

            if (title != null) {
                name = title.getText().getText();

                // Size is applied only when positive, so 0 keeps the layout's size; setTextSize
                // reads the value as scaled pixels (sp).
                if (title.getSize() > 0) {
                    text.setTextSize(title.getSize());
                }

                if (!TextUtils.isEmpty(title.getColor())) {
                    text.setTextColor(Color.parseColor(title.getColor()));
                }

                if (!TextUtils.isEmpty(title.getFont())) {
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), title.getFont());
                    text.setTypeface(myTypeface);
                }
            }


            // An empty name, from either a missing title or an empty title text, triggers the
            // fallback.
            if (!TextUtils.isEmpty(name)) {
                text.setText(name);
            } else {

                String fallbackName;

                // Audio and video items look up their record by item.getValue(); any failure,
                // including a missing record or title, gives a fixed placeholder label instead.
                if (item.getType().equals("audio")) {

                    try {
                        Sound sound = HelperFactory.getHelper().getSoundDao().getSound(item.getValue());

                        fallbackName = sound.getTitle().getText();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fallbackName = "Unknown audio track";
                    }

                } else if (item.getType().equals("video")) {
                    Video video = null;
                    try {
                        video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                        // title is replaced by the video's options, so the color and font applied
                        // below are the video's own; for audio it remains the item's title.
                        title = video.getTitle();
                        fallbackName = title.getText().getText();
                    } catch (Exception e) {
                        e.printStackTrace();
                        fallbackName = "Unknown video";
                    }

                } else {
                    // Other types show the raw value as the label.
                    fallbackName = item.getValue();
                }
                text.setText(fallbackName);

                // Runs after the fallback text is set; for an item whose title exists but has
                // empty text, it repeats the styling already applied above.
                if (title != null) {
                    if (!TextUtils.isEmpty(title.getColor())) {
                        text.setTextColor(Color.parseColor(title.getColor()));
                    }

                    if (!TextUtils.isEmpty(title.getFont())) {
                        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), title.getFont());
                        text.setTypeface(myTypeface);
                    }
                }

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        String icon = item.getIcon();
        // Icons are drawable names. Empty or unresolved (id 0) falls back to a built-in icon by
        // type. An unknown type clears the image, which a recycled row may still show, and still
        // gets the padding.
        if (TextUtils.isEmpty(icon) || (getImageID(icon) == 0)) {
            if (item.getType().equals("audio")) {
                image.setImageResource(R.drawable.music_icon);
            } else if (item.getType().equals("rss")) {
                image.setImageResource(R.drawable.news_icon);
            } else if (item.getType().equals("page")) {
                image.setImageResource(R.drawable.page_icon);
            } else if (item.getType().equals("html")) {
                image.setImageResource(R.drawable.html_icon);
            } else if (item.getType().equals("url")) {
                image.setImageResource(R.drawable.http_icon);
            } else if (item.getType().equals("video")) {
                image.setImageResource(R.drawable.youtube_icon);
            } else if (item.getType().equals("gallery")) {
                image.setImageResource(R.drawable.gallery_icon);
            } else {
                image.setImageDrawable(null);
            }

            // setPadding takes pixels, so built-in icons are inset by 15 px on each side; a
            // resolved custom icon leaves the padding untouched.
            image.setPadding(15, 15, 15, 15);

        } else {
            image.setImageResource(getImageID(icon));
        }

        try {
            // Without a description the view is hidden, so a recycled row drops the one it showed.
            // An empty description text leaves the view's visibility as it was.
            if (item.getDescription() != null) {
                TextView description = (TextView) view.findViewById(R.id.itemDescription);
                initText(description, item.getDescription());
            } else {
                view.findViewById(R.id.itemDescription).setVisibility(View.GONE);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Only "image" or "color" with a non-empty value changes the row background; otherwise the
        // current background is kept, whether from the layout or from an earlier bind.
        if (!TextUtils.isEmpty(item.getTypeBg())) {
            if (item.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(item.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(item.getValueBg()));
                }
            } else if (item.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(item.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(item.getValueBg()));
                }
            }
        }


        // A new listener per bind captures this position's item, so a recycled row reports the
        // item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(item);
            }
        });

    }

    private int getBackgroundID(String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }


    /**
     * Hides the view for null options, and shows and styles it only when the text is non-empty; an
     * empty text changes nothing, not even visibility. Color and font follow the same rules as the
     * title.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {

        if (options == null) {
            text.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(options.getText().getText())) {

            text.setVisibility(View.VISIBLE);
            text.setText(options.getText().getText());

            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }

            if (!TextUtils.isEmpty(options.getFont())) {
                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Icon names resolve under drawable, unlike backgrounds, which resolve under mipmap; 0 means
     * not found and selects the built-in icon.
     */
    private int getImageID(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    /**
     * Tap callback receiving the bound TabItem; the adapter does no navigation itself.
     */
    public interface OnItemClickListener {
        public void onItemClick(TabItem item);
    }

}

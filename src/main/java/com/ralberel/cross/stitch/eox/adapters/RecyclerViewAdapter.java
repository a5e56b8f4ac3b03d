/*
 * Binds a list of navigation items into RecyclerView rows. Each row is either a grid cell or a
 * list row, depending on the type fixed at construction. Every row gets an optional image
 * background and a styled title, and a tap asks the NavigationListener to open the item's screen,
 * passing false. Styling comes from the item's TextOptions and from its own color and position
 * fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.tables.elements.NavigationItem;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.ralberel.cross.stitch.eox.interfaces.NavigationListener;

import java.sql.SQLException;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Values for type; the adapter-wide type, not the viewType argument, decides which layout
     * every row uses.
     */
    public static final int GRID = 0;
    public static final int LIST = 1;

    private List<NavigationItem> items;
    private final Context context;
    private final NavigationListener navigationListener;
    private final int type;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public RecyclerViewAdapter(Context context, List<NavigationItem> items, NavigationListener navigationListener, int type) {
        this.items = items;
        this.context = context;
        this.navigationListener = navigationListener;
        this.type = type;
    }

    /**
     * The first inflation is returned only when type is neither GRID nor LIST, and that view keeps
     * its layout's own background.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_item, parent, false);


        switch (type) {
            case GRID:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item_grid, parent, false);
                v.setBackgroundResource(R.drawable.grid_item_bg);
                break;

            case LIST:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item, parent, false);
                v.setBackgroundResource(R.drawable.list_item_bg);
                break;
        }


        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        View view = holder.view;

        final NavigationItem item = items.get(position);

        TextView text = (TextView) view.findViewById(R.id.itemText);


        // The image name is looked up as a mipmap; an unknown name gives 0, which clears the
        // navigationItem view's background.
        if (!TextUtils.isEmpty(item.getImage())) {
            view.findViewById(R.id.navigationItem).setBackgroundResource(getImageID(item.getImage()));
        }

        // getTitle can throw SQLException; it is printed, the row keeps whatever was set so far,
        // and the click listener below is still attached.
        try {

            TextOptions options = item.getTitle();

            if (options != null) {

                // A recycled row may have hidden the text for an item without a title.
                text.setVisibility(View.VISIBLE);
                text.setText(options.getText().getText());

                if (!TextUtils.isEmpty(options.getColor())) {
                    text.setTextColor(Color.parseColor(options.getColor()));
                }

                if (!TextUtils.isEmpty(options.getFont())) {
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), options.getFont());
                    text.setTypeface(myTypeface);
                }

                // The item's own color, and the position below, are applied only when the item has
                // a title.
                if (!TextUtils.isEmpty(item.getColor())) {
                    view.setBackgroundColor(Color.parseColor(item.getColor()));
                }

                // Position sets the text's layout weight, 3 for "left" and 5 for "right", which
                // only matters when the text's parent is a LinearLayout dividing space by weight;
                // any other value leaves the params unchanged.
                if (!TextUtils.isEmpty(item.getPosition())) {
                    if (item.getPosition().equals("left")) {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f);
                        text.setLayoutParams(params);
                    } else if (item.getPosition().equals("right")) {
                        LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
                        text.setLayoutParams(params);
                    }
                }

            } else {
                text.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Each bind sets a new listener that captures this position's item, so a recycled row
        // opens the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navigationListener.openScreen(item.getScreen(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resolves a mipmap resource by name, giving 0 when it is absent.
     */
    private int getImageID(String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

}

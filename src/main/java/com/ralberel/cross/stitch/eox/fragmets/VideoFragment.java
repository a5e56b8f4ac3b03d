/*
 * Shows one tab's stored YouTube video as a thumbnail with a title and description. Tapping the
 * thumbnail or the play button starts YoutubePlayerActivity with the video id. onCreateView looks
 * up the Video by the tab's value and fills the video layout through initVideo. initVideo loads
 * the thumbnail with the image loader, styles the texts through initText and wires up the click
 * handlers. The thumbnail address and the player id both come from getYoutubeID, and the tab's
 * background type then sets an image or a color on the outer layout.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.activities.YoutubePlayerActivity;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.items.Video;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoFragment extends Fragment {

    /**
     * Bundle key for the tab id.
     */
    private static final String TAG_TAB_ID = "tabId";

    private TabItem tab = null;
    /**
     * Set to the video's link in initVideo.
     */
    private String url;
    /**
     * Shared display options: cached in memory and on disk, RGB_565 at two bytes per pixel instead
     * of ARGB_8888's four, and the youtube drawable shown for an empty address.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    /**
     * No-argument constructor for framework recreation; tab is restored in onCreate.
     */
    public VideoFragment() {

    }

    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the id; onCreate reloads the TabItem from it.
        outState.putString(TAG_TAB_ID, this.tab.getIdTabItem());
    }

    public static VideoFragment newInstance(TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained, so after recreation the TabItem is read back from the
        // database by id, here rather than in onCreateView, so that a restored page without a
        // view still has it when its state is saved again.
        if (savedInstanceState != null && this.tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                this.tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.video_layout_fragment, null);
        try {
            View videoView = inflater.inflate(R.layout.video_layout, null);
            // The tab's value is the key of its Video row.
            Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            // A missing video or an empty link leaves the inflated layout unfilled, but the video
            // view is still added.
            if (video != null && !TextUtils.isEmpty(video.getValue())) {
                initVideo(videoView, video);
            }
            view.addView(videoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private String getYoutubeID(String ytUrl) {
        String vId = null;
        // Takes what follows youtu.be/, v/, u/ plus one word character and a slash, embed/ or
        // watch?v=, up to the first #, & or ?. For example, a link ending in watch?v=abc123&t=5
        // gives abc123. The pattern must match the whole string, and a link with none of these
        // parts yields null.
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()){
            vId = matcher.group(1);
        }
        return vId;
    }

    private String getYouTubeImage(String ytUrl) {
        // Builds the high-quality thumbnail address for the id on YouTube's image host.
        return "http://img.youtube.com/vi/" + getYoutubeID(ytUrl) + "/hqdefault.jpg";
    }

    private void initText(TextView text, TextOptions options) throws SQLException {
        // A null option hides the view entirely rather than leaving it empty.
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(options.getText().getText());
            // Color and font are optional; when either is empty, the layout's own value is kept.
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                // The font value is a path inside the app's assets, and a new Typeface is created
                // from it on every call.
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    private void initVideo(View view, final Video video) throws SQLException {
        final ImageView play = (ImageView) view.findViewById(R.id.youtubePlay);
        ImageView icon = (ImageView) view.findViewById(R.id.youtubeIcon);
        // The play button is shown only once the thumbnail has loaded; on failure or cancel it
        // keeps the visibility set in the layout.
        ImageLoader.getInstance().displayImage(getYouTubeImage(video.getValue()), (ImageView) view.findViewById(R.id.youtubeIcon), imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        initText((TextView) view.findViewById(R.id.videoTitle), video.getTitle());
        initText((TextView) view.findViewById(R.id.videoDescription), video.getDescription());
        this.url = video.getValue();
        // Both views pass the id that getYoutubeID extracts from the stored link, under the
        // "youtubeID" extra.
        play.setOnClickListener(new YouTubeClick(getYoutubeID(video.getValue())));
        icon.setOnClickListener(new YouTubeClick(getYoutubeID(video.getValue())));
    }

    /**
     * Click handler that carries one video id and starts YoutubePlayerActivity with it on each
     * tap.
     */
    private class YouTubeClick implements View.OnClickListener {
        private final String id;

        public YouTubeClick(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Intent is = new Intent(getActivity(), YoutubePlayerActivity.class);
            is.putExtra("youtubeID", this.id);
            startActivity(is);
        }
    }
}

/*
 * Turns one JSON document into database rows: it reads the whole stream into a string, then walks
 * its sections in a fixed order (texts, button styles, sounds, videos, the navigation with its
 * items, and the screens with their tabs, contents and images) and creates rows through the
 * helper's DAOs. Order matters where rows point at each other: a Navigation, Screen or TabItem is
 * created before its children, so ORMLite has set its generated id when they store it as a foreign
 * key. Each TextOptions row is created in createTextOptions before the row that refers to it, and
 * createTab recurses to build a tree of TabItems under each screen.
 */
package com.ralberel.cross.stitch.eox.db;

import com.ralberel.cross.stitch.eox.db.tables.elements.NavigationItem;
import com.ralberel.cross.stitch.eox.db.tables.elements.PageContent;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItemContent;
import com.ralberel.cross.stitch.eox.db.tables.items.Image;
import com.ralberel.cross.stitch.eox.db.tables.items.Sound;
import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.ralberel.cross.stitch.eox.db.tables.items.Video;
import com.ralberel.cross.stitch.eox.db.tables.options.ButtonStyle;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.ralberel.cross.stitch.eox.db.tables.screens.Navigation;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Reads the app's data file (JSON) into the tables through the entity classes and the DAOs.
 * Texts are keyed by text id, with a "default" entry and one entry per language; text options
 * are written inline where they are used.
 */
public class ContentLoader {
    public static final String CONTENT_FILE = "content.json";

    /**
     * The sole state; each load call only inserts, so loading the same file twice creates every
     * row twice.
     */
    private final DatabaseHelper helper;

    public ContentLoader(DatabaseHelper helper) {
        this.helper = helper;
    }

    public void load(InputStream in) throws IOException, JSONException, SQLException {
        // The whole stream is buffered because JSONObject parses complete text.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // load closes the caller's stream once it is fully read.
        in.close();
        // Decoded as UTF-8 whatever the platform default, so non-ASCII texts survive.
        JSONObject content = new JSONObject(bytes.toString("UTF-8"));

        JSONObject texts = content.getJSONObject("texts");
        // Example: {"hello": {"default": "Hi", "fr": "Salut"}} gives two Text rows, ("hello",
        // true, "", "Hi") and ("hello", false, "fr", "Salut"); the default entry is stored with an
        // empty language.
        for (Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject languages = texts.getJSONObject(key);
            for (Iterator<String> names = languages.keys(); names.hasNext(); ) {
                String language = names.next();
                boolean isDefault = language.equals("default");
                helper.getTextDAO().create(new Text(key, isDefault, isDefault ? "" : language, languages.getString(language)));
            }
        }

        JSONArray styles = content.getJSONArray("buttonStyles");
        for (int i = 0; i < styles.length(); i++) {
            JSONObject style = styles.getJSONObject(i);
            // Only id is required; a missing color, background or font comes back from optString
            // as "", and a missing size as 0. ButtonFragment treats both as unset.
            helper.getButtonStyleDao().create(new ButtonStyle(style.getString("id"), style.optString("color"),
                    style.optString("background"), style.optString("font"), style.optInt("size")));
        }

        JSONArray sounds = content.getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONObject sound = sounds.getJSONObject(i);
            // getString throws JSONException when id, value or title is missing, which ends the
            // load at that point.
            helper.getSoundDao().create(new Sound(sound.getString("id"), sound.getString("value"), sound.getString("title")));
        }

        JSONArray videos = content.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject object = videos.getJSONObject(i);
            Video video = new Video(object.getString("id"), object.getString("value"));
            // Each TextOptions row is created before the video, so its id is set when the video
            // stores the reference.
            video.setTitle(createTextOptions(object.optJSONObject("title")));
            video.setDescription(createTextOptions(object.optJSONObject("description")));
            helper.getVideoDao().create(video);
        }

        JSONObject navigationObject = content.getJSONObject("navigation");
        // The file has one navigation object; it is created before its items, so each item can
        // store its generated id.
        Navigation navigation = new Navigation(navigationObject.getString("type"));
        helper.getNavigationDao().create(navigation);
        JSONArray items = navigationObject.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject object = items.getJSONObject(i);
            NavigationItem item = new NavigationItem(navigation, object.getString("screen"));
            item.setTitle(createTextOptions(object.optJSONObject("title")));
            item.setImage(object.optString("image"));
            item.setColor(object.optString("color"));
            item.setPosition(object.optString("position"));
            helper.getNavigationItemDao().create(item);
        }

        JSONArray screens = content.getJSONArray("screens");
        for (int i = 0; i < screens.length(); i++) {
            JSONObject object = screens.getJSONObject(i);
            // Here title and description are text keys, not TextOptions; a missing one is stored
            // as "".
            Screen screen = new Screen(object.getString("id"), object.getString("type"),
                    object.optString("title"), object.optString("description"));
            JSONArray background = object.optJSONArray("background");
            if (background != null) {
                // background is a two-element array [type, value]; with fewer than two elements,
                // getString throws JSONException.
                screen.setBg(background.getString(0), background.getString(1));
            }
            // Created before its tabs, contents and images, so the generated id they point at is
            // set.
            helper.getScreenDao().create(screen);
            JSONArray tabs = object.optJSONArray("tabs");
            for (int j = 0; tabs != null && j < tabs.length(); j++) {
                // A null parent marks a top-level tab.
                createTab(screen, null, tabs.getJSONObject(j));
            }
            JSONArray contents = object.optJSONArray("contents");
            for (int j = 0; contents != null && j < contents.length(); j++) {
                JSONObject c = contents.getJSONObject(j);
                // A missing font, color or style becomes "", and a missing size becomes 0.
                helper.getPageContentDao().create(new PageContent(screen, c.getString("type"), c.getString("value"),
                        c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
            }
            JSONArray images = object.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                // Image rows can belong to a screen or to a tab, through different constructors.
                helper.getImageDao().create(new Image(screen, images.getString(j)));
            }
        }
    }

    /**
     * A top-level tab has a screen and no parent; a nested item has a parent and no screen.
     */
    private void createTab(Screen screen, TabItem parent, JSONObject object) throws JSONException, SQLException {
        String id = object.getString("id");
        String type = object.getString("type");
        String name = object.optString("name");
        String value = object.optString("value");
        String icon = object.optString("icon");
        String style = object.optString("style");
        // The constructor is chosen by parent alone; when a parent is given, the screen argument
        // is not used.
        TabItem tab = (parent == null ? new TabItem(screen, id, type, name, value, icon, style)
                : new TabItem(parent, id, type, name, value, icon, style));
        tab.setTitle(createTextOptions(object.optJSONObject("title")));
        tab.setDescription(createTextOptions(object.optJSONObject("description")));
        JSONArray background = object.optJSONArray("background");
        if (background != null) {
            tab.setBg(background.getString(0), background.getString(1));
        }
        // Saved before recursing, so nested items can store its generated id; nesting depth in the
        // file becomes Java call depth.
        helper.getTabItemDao().create(tab);
        JSONArray items = object.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            createTab(null, tab, items.getJSONObject(i));
        }
        JSONArray contents = object.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            JSONObject c = contents.getJSONObject(i);
            helper.getTabContentsDao().create(new TabItemContent(tab, c.getString("type"), c.getString("value"),
                    c.optString("font"), c.optString("color"), c.optInt("size"), c.optString("style")));
        }
        JSONArray images = object.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            helper.getImageDao().create(new Image(tab, images.getString(i)));
        }
    }

    /**
     * Returns null, so that the foreign column stays empty, when the data file gives no options.
     */
    private TextOptions createTextOptions(JSONObject object) throws JSONException, SQLException {
        if (object == null) {
            return null;
        }
        // Inside an options object, text is required; colour, font and size fall back to "" and 0.
        TextOptions options = new TextOptions(object.getString("text"), object.optString("color"),
                object.optString("font"), object.optInt("size"));
        // Created here, so the returned object already has its id when a caller assigns it to a
        // foreign field.
        helper.getTextOptionsDao().create(options);
        return options;
    }
}

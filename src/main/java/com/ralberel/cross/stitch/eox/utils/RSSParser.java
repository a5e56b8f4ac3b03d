/*
 * Walks the XML stream event by event and adds an entry each time an item element closes. The four
 * fields are locals that are cleared when an item opens, so a value never carries over from one
 * item to the next. Matching elements count only while inside an item.
 */
package com.ralberel.cross.stitch.eox.utils;

import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items of an RSS 2.0 document: each item's title, link, pubDate and description.
 * Elements outside an item, such as the channel's own title, are skipped.
 */
public class RSSParser {

    private final XmlPullParser parser;

    public RSSParser() throws XmlPullParserException {
        parser = XmlPullParserFactory.newInstance().newPullParser();
    }

    public List<RSSEntry> parse(InputStream in) throws XmlPullParserException, IOException {
        List<RSSEntry> entries = new ArrayList<RSSEntry>();
        // A null encoding lets the parser detect it from the XML declaration or the stream.
        parser.setInput(in, null);
        String title = null;
        String link = null;
        String date = null;
        String description = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("item")) {
                    inItem = true;
                    title = link = date = description = null;
                } else if (inItem && name.equals("title")) {
                    // nextText reads the element's text and moves to its end tag, and trim drops
                    // the surrounding whitespace. An element that holds child tags makes nextText
                    // throw, which ends the whole parse.
                    title = parser.nextText().trim();
                } else if (inItem && name.equals("link")) {
                    link = parser.nextText().trim();
                } else if (inItem && name.equals("pubDate")) {
                    date = parser.nextText().trim();
                } else if (inItem && name.equals("description")) {
                    description = parser.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                inItem = false;
                // An item with no pubDate still yields an entry, with date null.
                entries.add(new RSSEntry(title, link, date, description));
            }
        }
        return entries;
    }
}

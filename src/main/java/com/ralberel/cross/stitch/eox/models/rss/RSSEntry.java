/*
 * Holds one item's title, link, publication date and description exactly as the parser read them,
 * fixed after construction. A field is null when its item had no such element.
 */
package com.ralberel.cross.stitch.eox.models.rss;

/**
 * One item of an RSS feed.
 */
public class RSSEntry {

    private final String title;
    private final String link;
    private final String date;
    private final String description;

    public RSSEntry(String title, String link, String date, String description) {
        this.title = title;
        this.link = link;
        this.date = date;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}

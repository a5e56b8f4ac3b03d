/*
 * Feeds small RSS strings to RSSParser and checks the entries it returns: one per item,
 * channel-level elements ignored, text trimmed, CDATA kept as raw markup, and fields an item lacks
 * left null. A malformed document must throw XmlPullParserException instead of returning a partial
 * list.
 */
package com.ralberel.cross.stitch.eox;

import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;
import com.ralberel.cross.stitch.eox.utils.RSSParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The parser's rules: only items become entries, each with its own fields.
 */
@RunWith(RobolectricTestRunner.class)
public class RSSParserTest {

    /**
     * Builds a new parser and stream on each call, so no state carries between parses.
     */
    private static List<RSSEntry> parse(String xml) throws Exception {
        return new RSSParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsItemsAndSkipsTheChannel() throws Exception {
        // The channel has a title and link of its own; neither may become an entry or fill the
        // first item's fields.
        List<RSSEntry> entries = parse("<rss><channel><title>Channel</title><link>https://example.org/</link>"
                + "<item><title> First </title><description><![CDATA[<p>One & two</p>]]></description></item>"
                + "<item><link>https://example.org/2</link><pubDate>Mon, 14 Dec 2026</pubDate></item>"
                + "</channel></rss>");
        assertEquals(2, entries.size());
        // Surrounding spaces are trimmed: " First " becomes "First".
        assertEquals("First", entries.get(0).getTitle());
        // CDATA content comes back as written, tags and bare ampersand included, neither unescaped
        // nor stripped.
        assertEquals("<p>One & two</p>", entries.get(0).getDescription());
        assertNull(entries.get(0).getLink());
        // fields do not carry over from one item to the next
        assertNull(entries.get(1).getTitle());
        assertNull(entries.get(1).getDescription());
        assertEquals("https://example.org/2", entries.get(1).getLink());
        assertEquals("Mon, 14 Dec 2026", entries.get(1).getDate());

        // A channel with no items gives an empty list rather than null.
        assertTrue(parse("<rss><channel><title>Empty</title></channel></rss>").isEmpty());
    }

    @Test
    public void aBrokenDocumentThrows() throws Exception {
        try {
            // The title element is closed by an item end tag, which the XML pull parser rejects.
            parse("<rss><channel><item><title>Mismatched</item></channel></rss>");
            fail();
        } catch (XmlPullParserException expected) {
            // RssAsyncTask reports it as a failed load
        }
    }
}

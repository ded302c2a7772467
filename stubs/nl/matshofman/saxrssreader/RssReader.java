/*
 * Stand-in for the saxrssreader library, which no package registry reached here serves: reads an
 * RSS 2.0 document with SAX. Only the members that the app and stubs/ call.
 */
package nl.matshofman.saxrssreader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the document at the URL with a namespace-aware SAX parser and adds each un-namespaced
 * item to the feed in document order, with its title, link, description, guid and content:encoded
 * as trimmed text.
 */
public class RssReader {

	private static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";

	public static RssFeed read(URL url) throws SAXException, IOException {
		final RssFeed feed = new RssFeed();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try (InputStream in = url.openStream()) {
			factory.newSAXParser().parse(in, new DefaultHandler() {
				private RssItem item;
				private final StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String name, String qName, Attributes atts) {
					text.setLength(0);
					if (uri.isEmpty() && name.equals("item"))
						item = new RssItem();
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String name, String qName) {
					String value = text.toString().trim();
					if (item == null)
						return;
					if (uri.equals(CONTENT) && name.equals("encoded"))
						item.content = value;
					else if (!uri.isEmpty())
						return;
					else if (name.equals("item")) {
						feed.rssItems.add(item);
						item = null;
					} else if (name.equals("title"))
						item.title = value;
					else if (name.equals("link"))
						item.link = value;
					else if (name.equals("description"))
						item.description = value;
					else if (name.equals("guid"))
						item.guid = value;
				}
			});
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		return feed;
	}
}

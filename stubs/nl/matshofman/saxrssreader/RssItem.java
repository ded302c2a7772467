/*
 * Stand-in for the saxrssreader library's item: one <item> of the feed; content is its
 * content:encoded.
 */
package nl.matshofman.saxrssreader;

public class RssItem {

	String title;
	String link;
	String description;
	String content;
	String guid;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getGuid() {
		return guid;
	}
}

/*
 * Stand-in for the saxrssreader library's feed: the items that RssReader read, in their order.
 */
package nl.matshofman.saxrssreader;

import java.util.ArrayList;

public class RssFeed {

	final ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

	public ArrayList<RssItem> getRssItems() {
		return rssItems;
	}
}

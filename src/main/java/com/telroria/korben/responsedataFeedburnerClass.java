/*
 * Wraps a single feedFeedburnerClass value, stored and returned unchanged through package-private
 * accessors.
 */
package com.telroria.korben;

public class responsedataFeedburnerClass
{
    feedFeedburnerClass feed;

    void setFeed(feedFeedburnerClass var)
    {
        feed=var;
    }
    feedFeedburnerClass getFeed()
    {
        return feed;
    }

}

/*
 * Empty class with no fields or methods, so it carries no state or behaviour.
 */
package com.draberen.flashim.feed.channel;

public class FeedChannelMarker {
}

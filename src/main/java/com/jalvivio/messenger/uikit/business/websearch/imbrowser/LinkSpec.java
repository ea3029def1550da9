package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

/**
 * A link found in a text: the url it opens and where its text stands (start inclusive, end
 * exclusive).
 */
public class LinkSpec {
    public String url;
    public int start;
    public int end;
}

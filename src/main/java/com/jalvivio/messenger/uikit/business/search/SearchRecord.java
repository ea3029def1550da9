/*
 * Holds one search's text, whether its voice input was a single click, and its source; the text is
 * fixed at construction, while the other two can be changed.
 */
package com.jalvivio.messenger.uikit.business.search;

public class SearchRecord {
    private String text;
    private boolean singleClick;
    private String source;

    public SearchRecord(String text, boolean singleClick, String source) {
        this.text = text;
        this.singleClick = singleClick;
        this.source = source;
    }

    public String getConent() {
        return this.text;
    }

    public boolean getSingleClick() {
        return this.singleClick;
    }

    public void setSingleClick(boolean singleClick) {
        this.singleClick = singleClick;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

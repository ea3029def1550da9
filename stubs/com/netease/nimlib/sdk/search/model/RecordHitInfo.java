// Stand-in for the IM SDK's RecordHitInfo: where a search query hit in a message's text.
package com.netease.nimlib.sdk.search.model;

public class RecordHitInfo {
    public int start;
    public int end;

    public RecordHitInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

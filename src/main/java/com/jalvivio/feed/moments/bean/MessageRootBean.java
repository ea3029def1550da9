package com.jalvivio.feed.moments.bean;

import java.util.List;

/**
 * One page of notifications and the cursor of the next page.
 */
public class MessageRootBean extends RootBean {
    private List<MessageBean> list;
    private String nextCursor;
    private boolean hasNext;

    public List<MessageBean> getList() {
        return list;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}

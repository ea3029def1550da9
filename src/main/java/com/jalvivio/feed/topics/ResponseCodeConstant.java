/*
 * Result codes that TopicFeedProxy compares with the meta code inside each reply body to choose
 * which callback method to call.
 */
package com.jalvivio.feed.topics;

public class ResponseCodeConstant {

    public static final int SUCCESS=1;

    public static final int FAIL=-1;

    public static final int UNAUTHORIZED=401;
    public static final int USER_BLOCKED=40001;
    public static final int DELETED_DATA=60001;
    public static final int DELETED_COMMENT=60004;
}

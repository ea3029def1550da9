/*
 * Numeric meta codes carried in response bodies; MomentProxy compares getMetaCode() against them
 * to choose which callback runs.
 */
package com.jalvivio.feed.moments;

public class ResponseCodeConstant {

    // 成功
    public static final int SUCCESS = 1;

    // 失败
    public static final int FAIL = -1;

    // 未授权
    public static final int UNAUTHORIZED = 401;

    // 用户被锁
    public static final int USER_BLOCKED = 40001;

    // 数据被删除
    public static final int DELETED_DATA = 60001;

    // 评论被删除
    public static final int DELETED_COMMENT=60004;

}

package com.jalvivio.messenger.uikit.business.ait;

/**
 * 自定义回退监听
 */
public interface MentionDeleteListener {
    /**
     * 回退时删除最后插入的 @ 成员
     */
    void onMentionDelete(boolean isUndo);
}

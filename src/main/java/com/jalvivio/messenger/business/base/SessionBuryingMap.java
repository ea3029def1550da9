/*
 * A fixed table, filled once in the static block, from the page labels a voice button is given to
 * the upper-case name parts of its events.
 */
package com.jalvivio.messenger.business.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The event name part for each page a voice button reports from (FlashVoiceButton.setFromWhere).
 */
public class SessionBuryingMap {

    /**
     * A label not in the table has no entry, so get returns null for it.
     */
    public static final Map<String, String> pageNames = new HashMap<>();

    static {
        pageNames.put("会话详情", "CHATDETAIL");
        pageNames.put("会话详情小mic", "CHATDETAIL_MIC");
        pageNames.put("对话列表下方", "CHATLIST_BOTTOM");
        pageNames.put("对话列表右侧", "CHATLIST_RIGHT");
        pageNames.put("所有消息", "ALLMESSAGES");
        pageNames.put("稍后处理", "LATER");
        pageNames.put("稍后处理下方", "LATER_BOTTOM");
        pageNames.put("稍后处理右侧", "LATER_RIGHT");
        pageNames.put("通讯录", "CONTACTS");
        pageNames.put("通讯录全部下方", "CONTACTS_ALL_BOTTOM");
        pageNames.put("通讯录星标下方", "CONTACTS_STAR_BOTTOM");
        pageNames.put("朋友圈首页", "MOMENTS");
        pageNames.put("话题广场", "TOPICS");
    }
}

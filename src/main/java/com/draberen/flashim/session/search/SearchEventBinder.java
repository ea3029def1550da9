/*
 * Installs, once start is called, a message-search click listener on AppContextHolder, so tapping
 * a search hit opens GlobalSearchDetailActivity2 for that record and context.
 */
package com.draberen.flashim.session.search;

import android.content.Context;

import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.search.SearchMessageListener;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.draberen.flashim.main.activity.GlobalSearchDetailActivity2;

public class SearchEventBinder {

    public static void start() {
        registerSearchListener();
    }

    private static void registerSearchListener() {
        // Each call to start passes a fresh listener instance to the same setter.
        AppContextHolder.setMsgSearchEventListener(new SearchMessageListener() {
            @Override
            public void onMessageClick(Context context, MsgIndexRecord record) {
                GlobalSearchDetailActivity2.start(context, record);
            }
        });
    }
}

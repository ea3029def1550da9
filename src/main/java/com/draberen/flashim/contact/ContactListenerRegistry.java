/*
 * Installs three ActionHandler callbacks on AppContextHolder, one each for contact, recommendation
 * and phone-contact events, so that a selection in any of them opens the matching activity.
 * Nothing here takes effect until registerAll is called. After that, selections are routed to the
 * activities below, and every cancellation is ignored.
 */
package com.draberen.flashim.contact;

import android.content.Context;

import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.action.ActionHandler;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.draberen.flashim.contact.activity.PhoneContactActivity;
import com.draberen.flashim.contact.activity.RecommendContactActivity;

/**
 * 通讯录组件相关事件的监听器注册
 */

public class ContactListenerRegistry {

    /**
     * The three registrations are independent of one another, and each installs a freshly created
     * anonymous handler.
     */
    public static void registerAll() {
        registerContactListener();
        registerRecommendListener();
        registerPhoneContactListener();
    }

    //个人通讯录事件
    private static void registerContactListener() {

        AppContextHolder.setContactEventListener(new ActionHandler() {
            @Override
            public void onSelected(Context context, String account, String source) {

                // The source argument is dropped here and only the account is passed on, whereas
                // the other two handlers forward source as well.
                UserProfileActivity.start(context, account);
            }

            @Override
            public void onCancelled(Context context, String resultString, String source) {

            }
        });
    }

    //推荐好友事件
    private static void registerRecommendListener() {

        AppContextHolder.setRecommendEventListener(new ActionHandler() {
            @Override
            public void onSelected(Context context, String resultString, String source) {
                // resultString is forwarded unchanged as the second argument to
                // RecommendContactActivity.start, together with the event source.
                RecommendContactActivity.start(context, resultString, source);
            }

            @Override
            public void onCancelled(Context context, String resultString, String source) {

            }
        });
    }

    private static void registerPhoneContactListener() {

        AppContextHolder.setPhoneContactEventListener(new ActionHandler() {
            @Override
            public void onSelected(Context context, String account, String source) {
                PhoneContactActivity.start(context, account, source);
            }

            @Override
            public void onCancelled(Context context, String resultString, String source) {

            }
        });
    }
}

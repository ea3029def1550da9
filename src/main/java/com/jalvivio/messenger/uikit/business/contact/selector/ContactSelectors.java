/*
 * Provides ready-made interceptors for ContactSelectConfig.dispatch: a share-message step, a
 * max-count check, finishing with the result, and opening another activity with the result. Each
 * public method returns a lambda that delegates to a private static handler. The share step shows
 * a ForwardBuilder confirmation. On confirm, it stores the remarks in the config extras and runs
 * the count check followed by either the finish step or the start-activity step; both copy those
 * remarks into the result Intent. Every handler returns false when the host has no Activity, which
 * lets dispatch move on.
 */
package com.jalvivio.messenger.uikit.business.contact.selector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.Logger;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectCallback;
import com.jalvivio.messenger.uikit.business.forward.ForwardBuilder;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.session.helper.SessionFileHelper;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人选择拦截器实现
 */
public class ContactSelectors {

    // 分享消息时先确认转发，再进入指定界面或返回结果
    public static ContactSelectInterceptor viewClassInterceptor(final Class viewClass) {
        return (host, config, items) -> handleShareMessage(viewClass, host, config, items);
    }

    /**
     * Acts only when the host activity was started with a ForwardInfo under "message_share_model".
     * Otherwise it returns false so the next interceptor runs.
     */
    private static boolean handleShareMessage(Class viewClass, ContactSelectHost host, ContactSelectConfig config, ArrayList<SelectContactItem> items) {
        if (host.getContext() == null) return false;
        Intent intent = host.getContext().getIntent();
        final Serializable extra = intent.getSerializableExtra("message_share_model");

        if (extra != null && extra instanceof ForwardInfo) {
            final ForwardInfo info = (ForwardInfo) extra;
            // If a video forward's file path does not resolve to a usable file, the screen closes
            // and the event is claimed, so nothing is forwarded.
            if (!TextUtils.isEmpty(info.filePath) && info.type == ForwardInfo.ForwardType.Video
                    && !SessionFileHelper.isFileUsable(SessionFileHelper.resolveFile(host.getContext(), info.filePath), host.getContext())) {
                host.getContext().finish();
                return true;
            }
            Logger.log("=====================" + info.type);
            // The method returns true right after showing the confirmation, so later interceptors
            // in dispatch never run. The real follow-up happens later, in these callbacks.
            new ForwardBuilder(host.getContext()).setCallback(new ForwardBuilder.ForwardCallback() {
                @Override
                public void onConfirm(String remarks) {
                    if (config != null) {
                        config.putExtra("message_remarks", remarks);
                    }
                    interceptWithFallback(viewClass, host, config, items);
                }

                @Override
                public void onCancel() {
                    // On cancel, the selection is pushed back to the contact view and the title
                    // bar's right button is disabled and dimmed.
                    ContactSelectCallback contactSelectCallback = host.getContactSelectView();
                    if (contactSelectCallback != null) {
                        contactSelectCallback.onContactsSelected(items);
                        setRightViewEnabled(contactSelectCallback.getTitleBar(), false);
                    }
                }
            }).onContactsSelected(info, items);

            return true;
        }
        return false;
    }

    /**
     * Chains three interceptors by hand. If the count check blocks (too many items, with a toast),
     * nothing more happens. Otherwise the result goes back to the caller when viewClass is null,
     * or opens viewClass with request code 1.
     */
    private static void interceptWithFallback(Class viewClass,
                                              ContactSelectHost host,
                                              ContactSelectConfig config,
                                              ArrayList<SelectContactItem> items) {
        if (!maxCountInterceptor().intercept(host, config, items)) {
            if (viewClass == null) {
                finishWithResultInterceptor().intercept(host, config, items);
            } else {
                startActivityInterceptor(viewClass, 1).intercept(host, config, items);
            }
        }
    }

    // 选择人数判断拦截
    public static ContactSelectInterceptor maxCountInterceptor() {
        return (host, config, items) -> checkMaxSelectCount(host, config, items);
    }

    /**
     * Blocks only when the count is above the maximum; the minimum is not checked here, and a null
     * list passes. With a maximum of 9 and 10 items, it shows the config's outSelectTips as a
     * short toast and returns true.
     */
    private static boolean checkMaxSelectCount(ContactSelectHost host, ContactSelectConfig config, ArrayList<SelectContactItem> items) {
        if (host.getContext() == null) return false;
        if (items != null && items.size() > config.getMaxSelectCount()) {
            ToastUtils.showToastText(host.getContext(), config.getOutSelectTips(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    // 直接返回拦截，即使用finishWithResult
    public static ContactSelectInterceptor finishWithResultInterceptor() {
        return (host, config, items) -> finishWithResult(host, config, items);
    }

    /**
     * A null or empty selection finishes with RESULT_CANCELED, and a non-empty one with RESULT_OK.
     * In both cases the built Intent, carrying the remarks, is the result data and the activity
     * finishes, so the event is claimed whenever an Activity exists.
     */
    private static boolean finishWithResult(ContactSelectHost host, ContactSelectConfig config, ArrayList<SelectContactItem> items) {
        if (host.getContext() == null) return false;
        Intent intent = host.buildResultIntent(items);
        if (config != null && intent != null) {
            intent.putExtra("message_remarks", config.getExtra("message_remarks"));
        }
        if (items == null || items.isEmpty()) {
            host.getContext().setResult(Activity.RESULT_CANCELED, intent);

        } else {
            host.getContext().setResult(Activity.RESULT_OK, intent);
        }
        host.getContext().finish();
        return true;
    }

    // 携带数据进入新界面
    public static ContactSelectInterceptor startActivityInterceptor(final Class viewClass,
                                                                    final int requestCode) {
        return (host, config, items) -> startSelectActivity(viewClass, requestCode, host, config, items);
    }

    private static boolean startSelectActivity(Class viewClass,
                                               int requestCode,
                                               ContactSelectHost host,
                                               ContactSelectConfig config,
                                               ArrayList<SelectContactItem> items) {
        if (host.getContext() == null) return false;
        Intent intent = host.buildResultIntent(items);
        if (config != null && intent != null) {
            intent.putExtra("message_remarks", config.getExtra("message_remarks"));
        }
        intent.setClass(host.getContext(), viewClass);
        // Copies every extra from the screen's own launch Intent into the new Intent after the
        // result data. Launch extras such as "message_share_model" come along, and any launch key
        // with the same name as a result entry overrides it.
        intent.putExtras(host.getContext().getIntent());
        host.getContext().startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Enabled state and alpha change together: 1.0 when enabled, 0.3 when disabled. A missing
     * title bar or right view is ignored.
     */
    private static void setRightViewEnabled(NimTitleBar nimTitleBar, boolean isEnabled) {
        if (nimTitleBar != null && nimTitleBar.getRightView() != null) {
            nimTitleBar.getRightView().setEnabled(isEnabled);
            nimTitleBar.getRightView().setAlpha(isEnabled ? 1.0f : 0.3f);
        }
    }
}

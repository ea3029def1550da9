/*
 * Abstract base for the session input panel's extension actions: it holds an icon, title and
 * optional background resource id, plus a per-instance request code drawn from a shared counter.
 * The session container and owner panel are transient, so they are not serialized and are only set
 * later through setContainer and setOwnerPanel. getActivity, getAccount, getSessionType and
 * sendMessage all read the container, so setContainer must run before any of them. Subclasses
 * implement onClick, may override onActivityResult, and pack their own request code with a sub
 * code through RequestCodes so they can pick out their own results.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 组件扩展Action基类
 */
public abstract class BaseAction implements Serializable {
    private int iconResId; // 图标
    private int titleId; // 标题文字
    private int backgroundId; // 背景res ID
    /**
     * Transient, so it is null after deserialization until setContainer is called again.
     */
    protected transient SessionContext container; // 容器
    protected transient InputPanel2 ownerPanel;
    public transient int requestCode; // ActivityForResult请求编号
    {
        // The instance initializer runs before either constructor body, so every action gets its
        // code at creation time.
        this.requestCode = RequestCodeGenerator.nextRequestCode();
    }

    protected BaseAction(int iconResId, int titleId) {
        // The two-argument form stores 0 as the background id.
        this(iconResId, titleId, 0);
    }

    protected BaseAction(int iconResId, int titleId, int backgroundId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
        this.backgroundId = backgroundId;
    }

    public abstract void onClick(View v);

    // 以下响应事件为可选

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Activity getActivity() {
        // Throws NullPointerException if setContainer has not been called yet.
        return container.activity;
    }

    public String getAccount() {
        return container.sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /**
     * 获取图标资源id
     *
     * @return iconResId
     */
    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public SessionContext getContainer() {
        return container;
    }

    /**
     * Collapses the owner panel and posts its reply event; does nothing when no owner panel is set.
     */
    protected void collapseInputPanel() {
        if (ownerPanel != null) {
            ownerPanel.collapse(true);
            ownerPanel.onReplyRequest();
        }
    }

    protected void sendMessage(IMMessage message) {
        container.actionHandler.sendMessage(message);
    }

    public void setContainer(SessionContext container) {
        this.container = container;
    }

    public void setOwnerPanel(InputPanel2 ownerPanel) {
        this.ownerPanel = ownerPanel;
    }

    public static class RequestCodes {

        public static int makeRequestCode(int baseCode, int subCode) {
            // Puts the base code in the upper bits and keeps only the low byte of the sub code,
            // e.g. base 5 and sub 8 give 5*256+8 = 1288, while a sub code of 264 is cut down to 8.
            return ((baseCode << 8) & 0xFFFFFF00) | (0xFF & subCode);
        }

        public static int getSubCode(int requestCode) {
            return 0x000000FF & requestCode;
        }

        public static int getBaseCode(int requestCode) {
            // Reverses makeRequestCode: getBaseCode(1288) = 5, and getSubCode(1288) = 8.
            return (0xFFFFFF00 & requestCode) >> 8;
        }
    }

    public static class RequestCodeGenerator {
        /**
         * A single static counter shared by every action type, so codes are unique only until it
         * wraps.
         */
        private static int counter = 0;

        public static int nextRequestCode() {
            // Keeps codes between 1 and 255 so they fit in the base byte: at 254 the next code is
            // 255, and the call after that resets to 0 and returns 1; 0 is never returned.
            if (counter >= 0xFF) {
                counter = 0;
            }
            return ++counter;
        }
    }

}

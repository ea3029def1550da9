/*
 * Shows a read-only history view of one conversation, scrolled to a given message. start passes
 * the anchor message as a Serializable extra. onCreate inflates the layout and reads the anchor to
 * get the session id and type. It then builds a MessageListPanel bound to that session and
 * anchored at the message. The activity serves as the panel's MessageActionHandler, but it refuses
 * to send and leaves its other action callbacks empty, and the panel is released in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.module.MessageActionHandler;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.list.MessageListPanel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 查看消息界面
 */
public class DisplayMessageActivity extends UI implements MessageActionHandler {

    /**
     * Extra key shared by start and readAnchorMessage.
     */
    private static String anchorExtra = "anchor";

    private String sessionId;
    private SessionTypeEnum sessionType;

    private MessageListPanel messageList;
    private IMMessage anchorMessage;

    /**
     * With SINGLE_TOP and CLEAR_TOP, if an instance is already in the task, the activities above
     * it are cleared and that instance receives the intent instead of a new one being created.
     */
    public static void start(Context context, IMMessage anchor) {
        Intent intent = new Intent();
        intent.setClass(context, DisplayMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(anchorExtra, anchor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View chattingView = LayoutInflater.from(this).inflate(R.layout.message_history_activity, null);
        setContentView(chattingView);
        setupToolbar();
        // Must run before the panel is built, because it sets sessionId and sessionType, which the
        // SessionContext below uses.
        readAnchorMessage();

        // The panel starts at the anchor message, with recordOnly set and remote off, and uses the
        // list container as its anchor view.
        this.messageList = MessageListPanel.builder(new SessionContext(this, this.sessionId, this.sessionType, this),
                (RecyclerView) chattingView.findViewById(R.id.messageListView))
                .anchor(this.anchorMessage)
                .recordOnly(true)
                .remote(false)
                .anchorView(chattingView.findViewById(R.id.message_activity_list_view_container))
                .build();
    }

    private void setupToolbar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        DisplayMessageActivity.this.onBackPressed();
                    }
                })
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the panel release what it holds once the activity is destroyed.
        this.messageList.onDestroy();
    }

    protected void readAnchorMessage() {
        anchorMessage = (IMMessage) getIntent().getSerializableExtra(anchorExtra);
        this.sessionId = anchorMessage.getSessionId();
        this.sessionType = anchorMessage.getSessionType();
        // The title comes from the session the anchor belongs to, not from the message itself.
        setTitle(UserInfoHelper.getSessionTitle(sessionId, sessionType));
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void onReplyMessage(IMMessage msg, String content) {

    }

    @Override
    public boolean sendMessage(IMMessage message) {
        return false;
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public boolean isHistoryMode() {
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public void onItemFooterClick(IMMessage msg) {

    }

    @Override
    public void onMessageClick(IMMessage msg) {

    }
}

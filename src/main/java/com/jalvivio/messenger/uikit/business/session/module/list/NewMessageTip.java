/*
 * Shows a bar over the message list with the avatar and text of an incoming message, and hides it
 * five seconds after the latest show. The bar is inflated into parentView on the first show, so
 * parentView must be a ViewGroup. Each show cancels the pending hide on the shared handler before
 * posting a new one, so a burst of messages keeps the bar up five seconds past the last. Tapping
 * the bar scrolls to the data source's bottom position and hides the bar.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.helper.MessageTimeFormatter;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerDataSource;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 会话窗口中的最新消息提醒
 */
public class NewMessageTip {
    private Context context;
    private View parentView;
    private RecyclerView recyclerView;
    private RecyclerDataSource dataSource;

    /** 最新消息提示条 */
    private View tipView;
    private TextView tipText;
    private HeadImageView headImage;

    /** 刷新UI，Handler */
    private Handler handler;
    /**
     * Posted on the handler by show; when it runs on the handler's thread, the bar is hidden.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(View.GONE);
        }
    };

    public NewMessageTip(Context context, View parentView, RecyclerView recyclerView, RecyclerDataSource dataSource, Handler handler) {
        this.context = context;
        this.parentView = parentView;
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        this.handler = handler;
    }

    public void show(IMMessage imMessage) {
        if (tipView == null) {
            createTipView();
        }

        // 填充对方头像
        String fromAccount = imMessage.getFromAccount();
        // An empty sender account clears the avatar rather than loading one, so a reused bar does
        // not keep the previous sender's image.
        if (!TextUtils.isEmpty(fromAccount)) {
            headImage.loadAccountAvatar(fromAccount);
        } else {
            headImage.clearImage();
        }

        // 填充消息内容
        String tipContent = MessageTimeFormatter.format(imMessage);
        EmojiSpanHelper.setEmojiText(context, tipText, tipContent, 0);

        // 显示提醒条
        tipView.setVisibility(View.VISIBLE);

        // 发送提醒隐藏Message
        handler.removeCallbacks(hideTipRunnable);
        handler.postDelayed(hideTipRunnable, 5000L);
    }

    private void createTipView() {
        // Inflates the layout as a child of parentView, then finds the bar in parentView by id.
        View.inflate(context, R.layout.nim_new_message_tip_layout, (ViewGroup) parentView);
        tipView = parentView.findViewById(R.id.new_message_tip_layout);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Reports the click to Sensors Data analytics before scrolling and hiding.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // 滑动到最新消息
                recyclerView.scrollToPosition(dataSource.getBottomDataPosition());
                // 隐藏提示框
                tipView.setVisibility(View.GONE);
            }
        });

        tipText = tipView.findViewById(R.id.new_message_tip_text_view);
        headImage = tipView.findViewById(R.id.new_message_tip_head_image_view);
    }
}

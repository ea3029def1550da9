/*
 * Adds quick-reply controls to session rows: a voice record button and a text reply button.
 * inflate works out the session type, contact id and message UUID from the item and configures the
 * voice button to record, send and scroll the list. It also registers the reply views for child
 * clicks and long clicks. refresh picks which button is visible from the adapter's unread-only
 * flag and then calls updateTimeParam, which subclasses implement.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.event.VoiceInputEvent;
import com.jalvivio.messenger.uikit.business.recent.adapter.RecentContactAdapter;
import com.jalvivio.messenger.uikit.business.recent.model.IMRecentContact;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashBubbleItemView;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVoiceButton;
import com.jalvivio.messenger.uikit.business.session.model.SessionEvent;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.PressableRelativeLayout;
import com.jalvivio.messenger.uikit.common.ui.widget.TextReplyButton;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.draberen.libstyle.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 最近联系人消息列表项
 */
public abstract class SessionViewHolderReply<T extends RecyclerAdapter, V extends BaseViewHolder, D> extends SessionViewHolderBase<T, V, D> implements KeepClass {

  private TextReplyButton textReplyButton;
  /**
   * Overwritten from the adapter on every inflate. True shows the voice button and false shows the
   * text button.
   */
  public boolean sVoiceQuickReply = true;//声音文字开关

  protected PressableRelativeLayout replyLayout;
  protected View normal_expend_layout;

  protected TextView tvTime;

  public SessionViewHolderReply(T adapter) {
    super(adapter);
  }

  @Override
  protected void inflate(V holder, D data) {
    super.inflate(holder, data);

    // The cast needs a RecentContactAdapter. Voice mode follows the adapter's unread-only flag.
    sVoiceQuickReply = ((RecentContactAdapter) getAdapter()).getUnreadOnly();
    SessionTypeEnum typeEnum = null;
    String contactId = null;
    String msgUUID = null;
    // An IMMessage gives all three values directly. A RecentContact gives the type and id, and a
    // UUID only when it is an IMRecentContact. Any other data leaves all three null.
    if (data instanceof IMMessage) {
      IMMessage imMessage = (IMMessage) data;
      typeEnum = imMessage.getSessionType();
      contactId = imMessage.getSessionId();
      msgUUID = imMessage.getUuid();
    } else if (data instanceof RecentContact) {
      RecentContact recentContact = (RecentContact) data;
      typeEnum = recentContact.getSessionType();
      contactId = recentContact.getContactId();
      if (recentContact instanceof IMRecentContact) {
        IMMessage imMessage = ((IMRecentContact) recentContact).getMessage();
        if (imMessage != null) {
          msgUUID = imMessage.getUuid();
        }
        // Also covers the case where the contact carries no message at all.
        if (TextUtils.isEmpty(msgUUID)) {
          // 没有 UUID 时使用通配标记
          msgUUID = "#_ALL_UUID_#";
        }
      }
    }

    textReplyButton = holder.findView(R.id.img_text_reply);
    audioRecordBtn = holder.findView(R.id.img_voice_reply);
    audioRecordBtn.setVoiceListener(new FlashVoiceButton.VoiceInputListener() {
      @Override public void onVoiceInput(EditText customView) {
        EventBus.getDefault().post(new VoiceInputEvent());
      }
    });
    // Tags the button with a fixed source label.
    audioRecordBtn.setFromWhere("对话列表右侧");
    audioRecordBtn.setSessionInfo(contactId, typeEnum);
    audioRecordBtn.setMsgUuid(msgUUID);
    // The session, UUID and side anchor must be set before the listener runs, because the success
    // callback reads them back.
    audioRecordBtn.setRecordModel(BubblePositionHelper.AnchorPosition.SIDE);
    // A successful recording is sent at once. On success a SessionEvent with the button's session
    // and UUID is posted; send failures and exceptions show a toast.
    audioRecordBtn.setListener(new SimpleCallback<IMMessage>() {
      @Override public void onSuccess(IMMessage imMessage) {
        MessageSender.sendMessage(imMessage, null, new RequestCallback() {
          @Override public void onSuccess(Object param) {
            ToastUtils.showToastRes(context, R.string.send_success, 0).show();
            EventBus.getDefault().post(new SessionEvent(1, audioRecordBtn.getSession(), audioRecordBtn.getMsgUuid()));
          }

          @Override public void onFailed(int code) {
            ToastUtils.showToastRes(context, R.string.send_fail, 0).show();
          }

          @Override public void onException(Throwable exception) {
            ToastUtils.showToastRes(context, R.string.send_fail, 0).show();
          }
        });
      }
    });
    audioRecordBtn.setOnScrollChangeListener(new FlashBubbleItemView.ScrollChangeListener() {
      @Override public void onScroll(final int bytesX, final boolean isInit) {
        // Waits 300 ms before scrolling, giving the bubble time to settle.
        HandlerUtils.postDelayed(new Runnable() {
          @Override public void run() {
            scrollRecycleView(bytesX, isInit);
          }
        }, 300L);
      }

      @Override public void onScrollFinished() {
        // Records the button's on-screen y as the baseline for the next non-initial scroll.
        beforeY = ScreenUtil.getViewLocation(audioRecordBtn)[1];
      }
    });

    holder.addChildClickViewId(R.id.img_text_reply);
    holder.addItemChildLongClickViewId(R.id.img_text_reply);
    holder.addChildClickViewId(R.id.reply_layout);
    holder.addItemChildLongClickViewId(R.id.reply_layout);

    normal_expend_layout = holder.findView(R.id.normal_expend_layout);
    replyLayout = holder.findView(R.id.reply_layout);
    replyLayout.setBackgroundByState(false);
  }

  /**
   * Last scroll distance in pixels. It is recomputed on every scrollRecycleView call.
   */
  private int scrollHeight;
  private int beforeY;
  private FlashVoiceButton audioRecordBtn;

  /**
   * For the initial call, the list scrolls by bytesX. Otherwise it scrolls by how far the button
   * has moved since onScrollFinished: for example, beforeY 800 and afterY 650 give
   * smoothScrollBy(0, -150).
   */
  private void scrollRecycleView(int bytesX, boolean isInit) {
    if (!isInit) {
      int afterY = ScreenUtil.getViewLocation(audioRecordBtn)[1];
      scrollHeight = afterY - beforeY;
    } else {
      scrollHeight = bytesX;
    }
    // A zero distance skips the scroll call.
    if (0 == scrollHeight) {
      return;
    }
    ((RecentContactAdapter) getAdapter()).getmSessionList().smoothScrollBy(0, scrollHeight);
  }

  @Override
  protected void refresh(V holder, D sessionItem, int position) {
    super.refresh(holder, sessionItem, position);

    // The quick-reply state is set before updateTimeParam, so subclasses see the final button
    // visibility.
    refreshQuickReply(holder, position);

    updateTimeParam();
  }

  private void refreshQuickReply(V holder, int position) {
    if (sVoiceQuickReply) {
      holder.setVisible(R.id.img_voice_reply, true);
      holder.setVisible(R.id.img_text_reply, false);
      // Voice mode resets the reply layout to its unpressed background.
      replyLayout.setBackgroundByState(false);
    } else {
      holder.setVisible(R.id.img_voice_reply, false);
      holder.setVisible(R.id.img_text_reply, true);
      // Null-checked because the lookup in inflate may find no such view.
      if (textReplyButton != null) {
        textReplyButton.setPressed(false);
      }
    }
  }

  private void setExpendLayoutAlignRightTime() {
    RelativeLayout.LayoutParams expendLayoutRl = (RelativeLayout.LayoutParams) normal_expend_layout.getLayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // removeRule exists only from API 17. On older versions the LEFT_OF rule stays and
      // ALIGN_PARENT_RIGHT is added alongside it.
      expendLayoutRl.removeRule(RelativeLayout.LEFT_OF);
    }
    expendLayoutRl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  }

  private void setExpendLayoutToLeftTime() {
    RelativeLayout.LayoutParams expendLayoutRl = (RelativeLayout.LayoutParams) normal_expend_layout.getLayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      expendLayoutRl.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    // Places the layout to the left of the tv_time view. As above, below API 17 the old
    // right-align rule is not removed.
    expendLayoutRl.addRule(RelativeLayout.LEFT_OF, R.id.tv_time);
  }

  protected boolean needExpandLayoutAlignParent() {
    // Returns true by default; subclasses may override it.
    return true;
  }

  /**
   * Called at the end of every refresh so subclasses can style or hide the time label.
   */
  protected abstract void updateTimeParam();

}

/*
 * Renders one system-message row for friend-level requests and team applications, and turns taps
 * on it into listener callbacks. initViews caches the layout's widgets. bindData stores the record
 * in message and decides which widgets show. The click listeners read that same field when tapped.
 * setListener must be called before the agree, refuse and level controls respond. After a choice
 * is sent, updateStatusAfterSend changes the tapped control's text to a sending label without
 * rebinding the row.
 */
package com.jalvivio.messenger.uikit.business.contact.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.ContactMessageUtils;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationViewHolder extends BaseListItem {

  private HeadImageView headImage;
  private TextView fromText;
  private ImageView arrowRight;
  private TextView sourceText;
  private TextView timeText;
  private View operatorLayout;
  private Button agreeTeamButton;
  private Button refuseTeamButton;
  private TextView contentText;
  private View agreeFriendLayout;
  /**
   * Record from the latest binding. bindData sets it, and every listener and helper below reads it
   * at the moment it runs, so a tap acts on whatever record was bound last.
   */
  private SystemMessageRecord message;
  private ContactActionListener listener;
  private RelativeLayout contentLayout;
  private LinearLayout alienationFriendLayout;
  private LinearLayout closeFriendLayout;

  private ImageView closeImage;
  private ImageView alienationImage;
  private TextView closeText;
  private TextView alienationText;

  private TextView agreeStatusText;
  private LinearLayout agreeStatusLayout;
  private ImageView arrowRightImage;

  private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      if (listener != null) {
        listener.onItemLongClick(message);
      }

      // Returning true consumes the long press, so the row's ordinary click does not also fire
      // after it.
      return true;
    }
  };

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      if (listener != null) {
        listener.onItemClick(message);
      }
    }
  };

  private View.OnClickListener agreeListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      // Friendship is checked against the contact provider when the tap happens, not when the row
      // was bound.
      boolean isFriend = AppContextHolder.getContactProvider().isFriend(message.getFromAccount());
      // Blocks the choice only when all three hold: the type does not mark a relation, the record
      // has no team id, and the sender is not already a friend. In that case a toast shows and
      // nothing is sent or updated.
      if (!isFriendRelation()
              && message.isTidEmpty()
              && !isFriend) {
        com.draberen.libstyle.toast.ToastUtils.showToastRes(context, R.string.not_your_friend, Toast.LENGTH_SHORT);
        return;
      }

      if (listener != null) {
        // The tapped view decides the level: the close-friend layout gives 3, the alienation
        // layout gives 2, and anything else (the team agree button) gives 1. For example, tapping
        // agree_to_alienation_friend sends 2.
        int level;
        if (v.getId() == R.id.agree_to_close_friend) {
          level = 3;
        } else if (v.getId() == R.id.agree_to_alienation_friend) {
          level = 2;
        } else {
          level = 1;
        }
        //修改实际的好友等级
        message.setFriendLevel(level);
        // The level is stored on the record first because updateStatusAfterSend reads it back to
        // choose which of the two labels shows the sending text.
        listener.onFriendLevelChanged(
            message, level, isFriendRelation());
      }

      // This runs even when no listener is set. In that case the record's level is not updated, so
      // the label choice uses whatever level was already stored.
      updateStatusAfterSend();
    }
  };

  private View.OnClickListener refuseListener = new View.OnClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      // The sending state is shown before the delete callback fires.
      updateStatusAfterSend();

      if (listener != null) {
        listener.onDelete(message);
      }
    }
  };

  @Override
  protected int getResId() {
    return R.layout.message_system_for_contancts_view_item;
  }

  @Override
  protected void initViews() {
    headImage = rootView.findViewById(R.id.from_account_head_image);
    fromText = rootView.findViewById(R.id.from_account_text);
    arrowRight = rootView.findViewById(R.id.arrow_right);
    arrowRightImage = rootView.findViewById(R.id.img_arrow_right);
    contentText = rootView.findViewById(R.id.content_text);
    sourceText = rootView.findViewById(R.id.friend_source_text);
    timeText = rootView.findViewById(R.id.notification_time);
    operatorLayout = rootView.findViewById(R.id.operator_layout);
    agreeFriendLayout = rootView.findViewById(R.id.friend_leveral_agree);
    agreeTeamButton = rootView.findViewById(R.id.agree_team_apply);
    refuseTeamButton = rootView.findViewById(R.id.refuse_team_apply);
    contentLayout = rootView.findViewById(R.id.content_layout);

    alienationFriendLayout = rootView.findViewById(R.id.agree_to_alienation_friend);
    closeFriendLayout = rootView.findViewById(R.id.agree_to_close_friend);
    closeImage = rootView.findViewById(R.id.img_close);
    alienationImage = rootView.findViewById(R.id.img_alienation);
    closeText = rootView.findViewById(R.id.tv_close);
    alienationText = rootView.findViewById(R.id.tv_alienation);

    agreeStatusText = rootView.findViewById(R.id.tv_agree_status);
    agreeStatusLayout = rootView.findViewById(R.id.ll_agree_status);
  }

  @Override
  protected void bindData(Object item) {
    // The item must be a SystemMessageRecord; any other type fails the cast.
    this.message = (SystemMessageRecord) item;
    rootView.setOnLongClickListener(longClickListener);
    rootView.setOnClickListener(clickListener);

    String account = message.getFromAccount();
    // When the current user sent the record, the row shows the other party, the target id, as name
    // and avatar. getFromAccount must be non-null here because equals is called on it.
    boolean isCurrentUser = message.getFromAccount().equals(AppContextHolder.getAccount());
    if (isCurrentUser) {
      account = message.getTargetId();
    }

    fromText.setText(UserInfoHelper.getUserDisplayName(account));
    contentText.setText(ContactMessageUtils.getSystemMessageText(message));
    // Records without a team id show their source text. Team applications show the application
    // label followed by the record content.
    if (message.isTidEmpty()) {
      sourceText.setText(ContactMessageUtils.getSourceText(message));
    } else {
      String teamInfo = context.getResources().getString(R.string.apply_team_info) + message.getContent();
      sourceText.setText(teamInfo);
    }

    headImage.loadAccountAvatar(account);
    timeText.setText(TimeFormatter.formatTime(message.getUpdatedTime(), false));

    boolean isFriendApplyType = ContactMessageUtils.isFriendApplyType(message);
    String autoAddText = context.getResources().getString(R.string.auto_add_for_contacts);
    String autoAddSource = context.getResources().getString(R.string.friend_source_auto_contacts);
    // There are four outcomes. Auto-added contacts hide the action views, replace the content with
    // the auto-add text, and return. The user's own friend application hides them and returns. The
    // user's own other records hide them but still set the arrows below. All other records show
    // the actions.
    if (!TextUtils.isEmpty(autoAddSource)
            && autoAddSource.equals(message.getSource())) {
      hideFriendViews();
      contentText.setText(autoAddText);
      arrowRight.setVisibility(View.INVISIBLE);
      return;
    } else if (isFriendApplyType && isCurrentUser) {
      hideFriendViews();
      // Returning here leaves both arrow views as they were before this bind.
      return;
    } else if (!isFriendApplyType && isCurrentUser) {
    //自己发送的验证消息，则不做显示
      hideFriendViews();
    } else {
      showFriendViews();
    }

    // Arrow placement follows sourceText, which showFriendViews or hideFriendViews has just set.
    // With the source line visible the inline arrow is used; otherwise the image arrow is used.
    // Team applications get neither.
    if (sourceText.getVisibility() == View.VISIBLE) {
      arrowRight.setVisibility(message.isTidEmpty()? View.VISIBLE: View.INVISIBLE);
      arrowRightImage.setVisibility(View.GONE);
    } else {
      arrowRight.setVisibility(View.INVISIBLE);
      arrowRightImage.setVisibility(message.isTidEmpty()? View.VISIBLE: View.GONE);
    }
  }

  /**
   * Hides every action and status view and the source line. A caller that wants one of them back
   * sets it visible afterwards, as showFriendViews does.
   */
  private void hideFriendViews() {
    operatorLayout.setVisibility(View.GONE);
    sourceText.setVisibility(View.GONE);
    agreeStatusText.setVisibility(View.GONE);
    agreeStatusLayout.setVisibility(View.GONE);
    agreeFriendLayout.setVisibility(View.GONE);
  }

  /**
   * Team state is set first. For records without a team id, hideFriendViews then resets those
   * views and only the level layout is shown again, so on friend rows the status line ends hidden
   * whatever the type or delete status. Source visibility is decided last because hideFriendViews
   * clears it.
   */
  private void showFriendViews() {
    boolean isTeamApply = !message.isTidEmpty();
    boolean isFriendRelation = isFriendRelation();
    // Labels read as agree when the type marks a relation, and as modify otherwise.
    closeText.setText(isFriendRelation ? R.string.agree_to_close_friend
        : R.string.modify_to_close_friend);
    alienationText.setText(isFriendRelation ? R.string.agree_to_alienation_friend
        : R.string.modify_to_alienation_friend);

    //是否是好友关系并且未同意
    if (isFriendRelation && message.getDeleteStatus() != 4) {
      // While a relation is pending (delete status not 4), team applications get agree and refuse
      // buttons and friend records get the level layout. Otherwise the status text replaces all
      // actions.
      agreeStatusText.setVisibility(View.GONE);
      agreeStatusLayout.setVisibility(View.GONE);
      operatorLayout.setVisibility(isTeamApply? View.VISIBLE: View.GONE);
      refuseTeamButton.setVisibility(isTeamApply? View.VISIBLE: View.GONE);
      agreeFriendLayout.setVisibility(isTeamApply? View.GONE: View.VISIBLE);
    } else {
      agreeStatusText.setVisibility(View.VISIBLE);
      agreeStatusLayout.setVisibility(View.VISIBLE);
      agreeStatusText.setText(ContactMessageUtils.getStatusText(message));
      operatorLayout.setVisibility(View.GONE);
      agreeFriendLayout.setVisibility(View.GONE);
    }

    // Friend records that are not a relation get the apply prefix before their content, replacing
    // the text bindData set.
    if (!isTeamApply && !isFriendRelation) {
      contentText.setText(context.getResources().getString(R.string.apply_friend)
          + message.getContent());
    }

    if (!isTeamApply) {
      hideFriendViews();
      agreeFriendLayout.setVisibility(View.VISIBLE);
      setAgreeFriendLayoutStyle(isFriendRelation);
    }

    // For example, a friend record with an empty source ends with the source line gone, while a
    // team application always shows it.
    boolean hasSource = !TextUtils.isEmpty(message.getSource());
    sourceText.setVisibility((isTeamApply || hasSource) ? View.VISIBLE : View.GONE);
  }

  /**
   * Type codes differ by record kind. For a team application type 3 means a relation; for a friend
   * record type 2 does. So type 2 on a record with a team id yields false.
   */
  private boolean isFriendRelation() {
    int type = message.getType();
    boolean isFriendRelation;
    //针对群申请和好友申请，Type含义不一样
    if (!message.isTidEmpty()) {
      isFriendRelation = type == 3;
    } else {
      isFriendRelation = type == 2;
    }

    return isFriendRelation;
  }

  /**
   * Null records are ignored, leaving the row with its previous binding.
   */
  public void bindMessage(SystemMessageRecord item) {
    if (item != null) {
      bindData(item);
    }
  }

  /**
   * A null listener is ignored, keeping any previous one. The agree, refuse and level controls get
   * their handlers only here. The row's own click and long click are attached in bindData but
   * forward nothing while listener is null.
   */
  public void setListener(ContactActionListener listener) {
    if (listener == null) {
      return;
    }
    this.listener = listener;
    agreeTeamButton.setOnClickListener(agreeListener);
    refuseTeamButton.setOnClickListener(refuseListener);
    closeFriendLayout.setOnClickListener(agreeListener);
    alienationFriendLayout.setOnClickListener(agreeListener);
  }

  /**
   * Gives immediate feedback without rebinding. Team applications replace all actions with the
   * team sending text. Friend records change only the chosen label and hide its icon: close for
   * level 3, alienation for any other level.
   */
  private void updateStatusAfterSend() {
    if (!message.isTidEmpty()) {
      operatorLayout.setVisibility(View.GONE);
      agreeFriendLayout.setVisibility(View.GONE);
      agreeStatusLayout.setVisibility(View.VISIBLE);
      agreeStatusText.setVisibility(View.VISIBLE);
      agreeStatusText.setText(R.string.team_apply_sending);
    } else {
      if (message.getFriendLevel() == 3) {
        closeText.setText(R.string.friend_apply_sending);
        closeImage.setVisibility(View.GONE);
      } else {
        alienationImage.setVisibility(View.GONE);
        alienationText.setText(R.string.friend_apply_sending);
      }
    }
  }

  /**
   * Reads the sender's current level from the contact provider. When not a relation, the level
   * already held (3 or 2) shows the status text and is disabled while the other stays tappable. A
   * relation enables both. A non-relation with any other level leaves the views as they were.
   */
  private void setAgreeFriendLayoutStyle(boolean isFriendRelation) {
    int friendLevel = AppContextHolder.getContactProvider().getFriendLevel(message.getFromAccount());
    if (!isFriendRelation && friendLevel == 3) {
      closeText.setText(ContactMessageUtils.getStatusText(message));
      closeImage.setVisibility(View.GONE);
      alienationImage.setVisibility(View.VISIBLE);
      closeFriendLayout.setEnabled(false);
      alienationFriendLayout.setEnabled(true);
    } else if (!isFriendRelation && friendLevel == 2) {
      closeImage.setVisibility(View.VISIBLE);
      alienationImage.setVisibility(View.GONE);
      alienationText.setText(ContactMessageUtils.getStatusText(message));
      alienationFriendLayout.setEnabled(false);
      closeFriendLayout.setEnabled(true);
    } else if (isFriendRelation) {
      closeImage.setVisibility(View.VISIBLE);
      alienationImage.setVisibility(View.VISIBLE);
      closeFriendLayout.setEnabled(true);
      alienationFriendLayout.setEnabled(true);
    }
  }

  /**
   * Row callbacks. onFriendLevelChanged receives 3, 2 or 1 as chosen in agreeListener, plus the
   * relation flag as it stood at tap time.
   */
  public interface ContactActionListener {
    void onItemLongClick(SystemMessageRecord message);

    void onItemClick(SystemMessageRecord message);

    void onDelete(SystemMessageRecord message);

    void onFriendLevelChanged(SystemMessageRecord message, int friendLevel, boolean isFriendRelation);
  }
}

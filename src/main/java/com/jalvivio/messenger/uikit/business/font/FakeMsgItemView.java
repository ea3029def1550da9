/*
 * Draws a mock chat message on the font size page from the real message item layouts, so that a
 * text size can be previewed. Callers set a FakeMsgData and then call refresh. For a received
 * message this shows the left avatar with a default image; for a sent one it shows the right
 * avatar with the current account's picture. It then gives the text bubble that side's background,
 * colors, margins and width. setTextSize changes only the text size and needs no refresh; null
 * data is drawn as an empty received message.
 */
package com.jalvivio.messenger.uikit.business.font;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.MessengerUIKit;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.widget.RecordEventFrameLayout;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

/**
 * This Class is for "字体大小" page's message display
 * div RelativeLayout contains "头像和正文"
 */
class FakeMsgItemView extends RelativeLayout {

    /**
     * Content of one preview bubble: its text, and whether it is drawn as received (left) or sent
     * (right).
     */
    static class FakeMsgData {
        public String text;
        public boolean received;

        public FakeMsgData(String text, boolean received) {
            this.text = text;
            this.received = received;
        }
    }


    private HeadImageView leftAvatar;
    private View leftAvatarContainer;
    private HeadImageView rightAvatar;
    private View rightAvatarContainer;
    private RecordEventFrameLayout contentContainer;
    // text
    private LinearLayout bubbleLayout;
    private ImBrowserWebLinkTextView textBody;

    /**
     * Stays null until setData is called; refresh then draws empty received text.
     */
    private FakeMsgData data;


    public FakeMsgItemView(Context context) {
        super(context);
        initView();
    }

    public FakeMsgItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FakeMsgItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must be called after setData for new data to appear; the avatars are updated before the
     * body.
     */
    public void refresh() {
        updateAvatars();
        updateBody();
    }

    public void setData(FakeMsgData data) {
        this.data = data;
    }

    /**
     * The size is in pixels, not sp, because FontSettingFragment scales a pixel dimension itself
     * before passing it in.
     */
    public void setTextSize(float size) {
        textBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the lookups below find them at once.
        LayoutInflater.from(getContext()).inflate(R.layout.nim_message_item_fake, this, true);
        leftAvatar = findViewById(R.id.message_item_portrait_left);
        leftAvatarContainer = findViewById(R.id.message_item_portrait_left_container);
        rightAvatar = findViewById(R.id.message_item_portrait_right);
        rightAvatarContainer = findViewById(R.id.message_item_portrait_right_container);
        contentContainer = findViewById(R.id.message_item_content);
        // The body layout is added only while the content container is still empty, so it is never
        // added twice.
        if (contentContainer.getChildCount() == 0) {
            // getLayoutRes is protected, so a subclass can supply another body layout here.
            inflate(getContext(), getLayoutRes(), contentContainer);
        }
        initTextViews();
    }

    /**
     * Text View
     */

    private void initTextViews() {
        // These views live in the body layout inflated into contentContainer just before, so this
        // lookup must come after that step.
        textBody = findViewById(R.id.nim_message_item_text_body);
        bubbleLayout = findViewById(R.id.nim_message_item_layout);
    }

    private void updateAvatars() {
        View showView, hideView;
        // A received message shows the left avatar and hides the right one; a sent message does
        // the reverse.
        showView = isReceived() ? leftAvatarContainer : rightAvatarContainer;
        hideView = isReceived() ? rightAvatarContainer : leftAvatarContainer;
        hideView.setVisibility(GONE);
        showView.setVisibility(VISIBLE);
        HeadImageView headImageView;
        headImageView = isReceived() ? leftAvatar : rightAvatar;
        // A sent bubble shows the signed-in account's avatar; a received one uses a fixed default
        // image.
        if (!isReceived()) {
            headImageView.loadAccountAvatar(MessengerUIKit.getAccount());
        } else {
            headImageView.setImageResource(R.drawable.default_avatar);
        }
    }

    private void updateBody() {
        LinearLayout body = findViewById(R.id.message_item_body);
        EmojiSpanHelper.setEmojiText(getContext(), textBody, getText(), 0);
        textBody.setParentView(contentContainer);
        RelativeLayout.LayoutParams contentBodyLayoutParams = (RelativeLayout.LayoutParams) body.getLayoutParams();
        // The width is set on the existing params; getContentWidth gives a different value for
        // each side.
        contentBodyLayoutParams.width = getContentWidth();

        // Received text is aligned left and sent text right, on the same side as the shown avatar.
        if (isReceived()) {
            body.setGravity(Gravity.LEFT);
        } else {
            body.setGravity(Gravity.RIGHT);
        }
        if (isReceived()) {
            bubbleLayout.setBackgroundResource(getReceiveBubble());
            textBody.setTextColor(resolveColor(R.color.color_A));
            textBody.setLinkTextColor(resolveColor(R.color.message_link_text_color_receive));
            updateTextMargins();
        } else {
            bubbleLayout.setBackgroundResource(getSendBubble());
            textBody.setTextColor(resolveColor(R.color.message_send));
            textBody.setLinkTextColor(resolveColor(R.color.message_link_text_color_send));
            updateTextMargins();
        }
    }

    private void updateTextMargins() {
        int marginTop = ScreenUtil.dpToPx(11);
        int marginBottom = ScreenUtil.dpToPx(11);
        int marginLeft = ScreenUtil.dpToPx(13);
        int marginRight = ScreenUtil.dpToPx(12);
        // On API 25 and below the bottom margin is reduced by the text's extra line spacing: e.g.
        // 11dp at density 2 is 22px, and a 4px extra leaves 18px.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            marginBottom = marginBottom - (int) textBody.getLineSpacingExtra();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textBody.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    // datas
    private String getText() {
        // Null data gives empty text.
        return data == null ? "" : data.text;
    }

    private boolean isReceived() {
        // Null data counts as received, so a view without data is drawn on the left.
        return data == null || data.received;
    }

    // compat
    private int resolveColor(int colorResId) {
        return ContextCompat.getColor(getContext(), colorResId);
    }

    // custom
    private int getReceiveBubble() {
        return UIKitImpl.getOptions().receiveBubbleBackground;
    }

    private int getSendBubble() {
        return UIKitImpl.getOptions().sendBubbleBackground;
    }

    private int getContentWidth() {
        // The width is the shorter screen side minus a fixed inset that is larger for received
        // bubbles; e.g. at 720px and density 2, about 720 - 219 = 501px received and 720 - 163 =
        // 557px sent.
        if (isReceived()) {
            return ScreenUtil.getDisplayScreenMin() - ScreenUtil.dpToPx(109.33f);
        } else {
            return ScreenUtil.getDisplayScreenMin() - ScreenUtil.dpToPx(81.33f);
        }
    }
    // methods
    protected int getLayoutRes() {
        // Body layout placed into the content container during initView.
        return R.layout.nim_message_item_text_fake;
    }
}

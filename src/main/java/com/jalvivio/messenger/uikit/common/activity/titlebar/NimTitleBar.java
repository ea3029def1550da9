/*
 * Builds a title bar from a TitleBarActions. populate clears the bar and creates up to five
 * children, and createView picks a widget for each action type. Each child gets a fixed slot id
 * from toViewTypeId, so the getters and replaceSideViews can find it again. The left and
 * left-secondary views sit at the start, the title in the centre, the right view against the right
 * edge and the end view 44dp in from the right. onLayout pulls the title left if it overlaps the
 * end view. Every button created here logs the click through SensorsDataAutoTrackHelper before
 * passing it to its action.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.font.FontContextHelper;
import com.draberen.libstyle.font.ext.FreeScaleTextView;

/**
 * ActionBar扩展view
 */
public class NimTitleBar extends RelativeLayout {
    /**
     * Last view given to setAvatarWithRule; populate removes the view from the bar but leaves this
     * field set.
     */
    private View avatarContainer;

    public NimTitleBar(Context context) {
        this(context, null);
    }

    public NimTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NimTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two shorter constructors chain here, so every instance gets the titlebar colour.
        this.setBackgroundColor(getResources().getColor(R.color.titlebar_color));
    }

    // 各位置view的id只保留类型标志位
    public static int toViewTypeId(int type) {
        // Keeps only the bits in mask 0xe000000; e.g. 0x4000123 becomes 0x4000000. The five slot
        // ids 0, 0x2000000, 0x4000000, 0x6000000 and 0x8000000 pass through unchanged.
        return type & 0xe000000;
    }

    public <T extends View> T getLeftView() {
        // The generic return type lets the caller's assignment choose the cast, which fails at
        // runtime if the slot holds another view type.
        return findViewById(toViewTypeId(0));
    }

    /* 适用于左侧有两个按钮的场景 */
    public <T extends View> T getLeftSecondaryView() {
        // This slot is filled from actions.rightAction and starts GONE, so callers must make it
        // visible.
        return findViewById(toViewTypeId(0x8000000));
    }

    public <T extends View> T getTitleView() {
        // Filled from actions.topAction.
        return findViewById(toViewTypeId(0x2000000));
    }

    public <T extends View> T getRightView() {
        // Filled from actions.bottomAction through addRightView.
        return findViewById(toViewTypeId(0x4000000));
    }

    /**
     * 填充ActionBar Views。
     * ActionBar最多可以有5个view：左view、左二级view、标题view、右view、结束view
     */
    public void populate(TitleBarActions actions) {
        // Each call starts from an empty bar, so earlier slot views and any avatar from setAvatar
        // are removed too.
        this.removeAllViews();

        if (actions.leftAction != null) { // 左view
            View leftView = createView(actions.leftAction);
            if (leftView != null) {
                leftView.setId(toViewTypeId(0));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                // addView with params replaces whatever layout params the create method set on the
                // view; the same holds for every slot below.
                addView(leftView, params);
            }
        }
        // rightAction fills the left-secondary slot; it is laid out like the left view but added
        // hidden.
        if (actions.rightAction != null) { // 左二级view
            View leftSecondView = createView(actions.rightAction);
            if (leftSecondView != null) {
                leftSecondView.setId(toViewTypeId(0x8000000));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(leftSecondView, params);
                leftSecondView.setVisibility(View.GONE);
            }
        }
        // topAction becomes the title, centred both ways in the bar.
        if (actions.topAction != null) { // 标题view
            View titleView = createView(actions.topAction);
            if (titleView != null) {
                titleView.setId(toViewTypeId(0x2000000));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(titleView, params);
            }
        }
        // bottomAction becomes the right view.
        if (actions.bottomAction != null) { // 右view
            addRightView(actions.bottomAction);
        }
        // extraAction becomes the end view: its height is its own, it is centred vertically, and
        // it sits against the right edge with a 44dp end margin.
        if (actions.extraAction != null) { // 添加结束view
            View endView = createView(actions.extraAction);
            if (endView != null) {
                endView.setId(toViewTypeId(0x6000000));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMarginEnd(ScreenUtil.dpToPxWithContext(getContext(), 44.0F));
                addView(endView, params);
            }
        }
        // Filled while the screen is measured (the main screen's pager makes its first tab then),
        // the bar is laid out without measuring the new views: they get their layout next frame.
        post(this::requestLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A centred title wider than the room the end view leaves it (the chats tab's tabs on a
        // narrow phone) moves left beside the end view rather than running under it.
        View title = getTitleView();
        View end = findViewById(toViewTypeId(0x6000000));
        // super.onLayout centres the title again on every pass, so the shift is reapplied each
        // layout rather than adding up. Example: end left 640 px and title right 700 px shift the
        // title by -60 px, so its right edge meets the end view.
        if (title != null && end != null && end.getVisibility() == VISIBLE && title.getRight() > end.getLeft()) {
            title.offsetLeftAndRight(end.getLeft() - title.getRight());
        }
    }

    /**
     * The branches are checked in this order and the first match wins. Unknown action types give
     * null, and every caller then adds nothing.
     */
    private View createView(TitleBarActions.Action action) {
        if (action instanceof TitleBarActions.DrawableTextAction) {
            return createTextView((TitleBarActions.DrawableTextAction) action);
        } else if (action instanceof TitleBarActions.DrawableAction) {
            return createImageButton((TitleBarActions.DrawableAction) action);
        } else if (action instanceof TitleBarActions.TabAction) {
            return createTabHostBar((TitleBarActions.TabAction) action);
        } else if (action instanceof TitleBarActions.TextAction) {
            return createTextButton((TitleBarActions.TextAction) action);
        } else if (action instanceof TitleBarActions.ResourceAction) {
            return createNotificationView((TitleBarActions.ResourceAction) action);
        } else if (action instanceof TitleBarActions.ViewClickAction) {
            return createCustomView((TitleBarActions.ViewClickAction) action);
        } else {
            return null;
        }
    }

    /**
     * Builds a single-line label for DrawableTextAction: at most half the screen wide, ending in
     * an ellipsis, with 10dp padding on every side.
     */
    private TextView createTextView(final TitleBarActions.DrawableTextAction action) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TextView textView = new FreeScaleTextView(getContext());
        textView.setTextColor(action.textColor);
        FreeScaleTextView freeScaleTextView = (FreeScaleTextView) textView;
        // action.textSize goes through FontContextHelper.dimensionToPixels and is then set as raw
        // pixels.
        freeScaleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontContextHelper.dimensionToPixels(freeScaleTextView, action.textSize));
        textView.setMaxWidth(ScreenUtil.screenWidth / 2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dpToPx(10.f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine(true);
        // Bold only when MessengerApp.isMainApp is set.
        if (MessengerApp.isMainApp) {
            textView.setTypeface(null, Typeface.BOLD);
        }

        if (!TextUtils.isEmpty(action.text)) {
            textView.setText(action.text);
        }
        // -1 means no background resource.
        if (action.iconRes != -1) {
            textView.setBackgroundResource(action.iconRes);
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                action.onClick(v);
            }
        });
        // Returning true consumes the long press, so releasing after one does not also fire the
        // click.
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return textView;
    }

    private RelativeLayout createNotificationView(final TitleBarActions.ResourceAction action) {
        TitleNotificationView view = new TitleNotificationView(getContext(), action);
        view.setOnClickListener(action::onClick);
        return view;
    }

    /**
     * A centred TextView inside a full-height RelativeLayout; the wrapper takes the clicks. Here
     * action.textSize is used as raw pixels with no conversion.
     */
    private RelativeLayout createTextButton(final TitleBarActions.TextAction action) {
        RelativeLayout textButton = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams youJustPicture = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textButton.setLayoutParams(youJustPicture);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        textView.setTextColor(action.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, action.textSize);
        textView.setMaxWidth(ScreenUtil.screenWidth / 2);
        // Keeps even short labels at least 56dp wide.
        textView.setMinWidth(ScreenUtil.dpToPx(56.0f));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        // Any non-zero spacing gives 10dp on each side; the value itself is not used.
        if (action.spacing != 0) {
            layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtil.dpToPx(10.f);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine(true);
        if (!TextUtils.isEmpty(action.text)) {
            textView.setText(action.text);
        }
        if (action.iconRes != -1) {
            textView.setBackgroundResource(action.iconRes);
        }
        youJustPicture.addRule(RelativeLayout.CENTER_VERTICAL);
        textButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                action.onClick(v);
            }
        });

        textButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        textButton.addView(textView);
        return textButton;
    }

    /**
     * The drawable is the ImageView's background and the ImageView wraps content, so the
     * drawable's own size sets its size. No long-click handler is set here, unlike the text views.
     */
    private View createImageButton(final TitleBarActions.DrawableAction action) {
        RelativeLayout imageButton = new RelativeLayout(getContext());
        LayoutParams backgroud = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        imageButton.setLayoutParams(backgroud);

        RelativeLayout.LayoutParams youJustPicture = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        youJustPicture.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView imageView = new ImageView(getContext());
        if (action.drawableRes != -1) {
            imageView.setBackgroundResource(action.drawableRes);
        }
        // Any non-zero inset gives 10dp margins on each side.
        if (action.inset != 0) {
            youJustPicture.leftMargin = youJustPicture.rightMargin = ScreenUtil.dpToPx(10.f);
        }
        imageView.setLayoutParams(youJustPicture);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                action.onClick(v);
            }
        });
        imageButton.addView(imageView);
        return imageButton;
    }

    /**
     * Uses the caller's view as it is; setting the listener replaces any click listener the view
     * already had.
     */
    private View createCustomView(final TitleBarActions.ViewClickAction action) {
        View view = action.view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                action.onClick(v);
            }
        });
        return view;
    }

    private RelativeLayout createTabHostBar(final TitleBarActions.TabAction action) {
        // CustomTabHostBar gets the whole action plus its starting tab index.
        return new CustomTabHostBar(action, getContext(), action.currentIndex);
    }

    public void setAvatar(View avatar, String sessionId, SessionTypeEnum sessionType) {
        // Places the avatar against the right edge.
        setAvatarWithRule(avatar, sessionId, sessionType, RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * avatar must contain iv_avatar_view and iv_avatar_cover. It is added 50dp wide and full
     * height, centred vertically plus the caller's rule, and stored for getAvatarContainer.
     */
    public void setAvatarWithRule(View avatar, String sessionId, SessionTypeEnum sessionType, int rule) {
        avatarContainer = avatar;
        ImageView img = avatar.findViewById(R.id.iv_avatar_view);
        ImageView img_cover = avatar.findViewById(R.id.iv_avatar_cover);

        LayoutParams params = new LayoutParams(ScreenUtil.dpToPx(50.0F), LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(rule);

        addView(avatar, params);

        // P2P sessions load the person's avatar. Any other type loads the team avatar, with a
        // background drawable only outside the main app. Both paths show the cover.
        if (sessionType == SessionTypeEnum.P2P) {
            AvatarLoader.getInstance().loadAvatar(img, sessionId);
            img_cover.setVisibility(VISIBLE);
        } else {
            if (!MessengerApp.isMainApp) {
                img.setBackgroundResource(R.drawable.titlebar_avator_bg);
            }
            img_cover.setVisibility(VISIBLE);
            AvatarLoader.getInstance().loadTeamAvatar(img, sessionId);
        }
    }

    public View getAvatarContainer() {
        return avatarContainer;
    }

    /**
     * Replaces only slots that already hold a view; without an existing left or right view the
     * matching action is ignored. The title, left-secondary and end views stay as they are.
     */
    public void replaceSideViews(TitleBarActions actions) {

        //替换左侧按钮
        if (actions.leftAction != null) {
            View lview = getLeftView();
            if (lview != null) {
                // The replacement is added last among the children, so it draws above views added
                // earlier, such as the title.
                removeView(lview);
                View leftView = createView(actions.leftAction);
                if (leftView != null) {
                    leftView.setId(toViewTypeId(0));

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    addView(leftView, params);
                }
            }
        }
        //替换右侧按钮
        if (actions.bottomAction != null) {
            View rview = getRightView();
            if (rview != null) {
                removeView(rview);
                addRightView(actions.bottomAction);
            }
        }
    }

    /**
     * Full height and aligned to the right edge; with MATCH_PARENT height it needs no
     * vertical-centre rule.
     */
    private void addRightView(TitleBarActions.Action action) {
        View rightView = createView(action);
        if (rightView != null) {
            rightView.setId(toViewTypeId(0x4000000));

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(rightView, params);
        }
    }
}

/*
 * Title bar that turns a TitleBarOptions description into child views. The left, title and right
 * actions each become a text view, an image view or a row of tabs. Each is placed by
 * relative-layout rules and given a fixed id so it can be found again. Clicks on built views are
 * passed back to the option's onClick. An optional avatar can be added at the right edge and
 * loaded as a one-to-one or group picture. Call build before setAvatar, since build removes every
 * child.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class NimTitleBar extends RelativeLayout {
    /**
     * Action ids occupy bits 20 and 21 only, so the left action maps to id 0.
     */
    public static final int ACTION_LEFT = 0x000000;
    public static final int ACTION_TITLE = 0x100000;
    public static final int ACTION_RIGHT = 0x200000;
    private static final int MODE_MASK = 0x300000;
    private static final int MODE_SHIFT = 20;

    /**
     * Holds the last container passed to setAvatar; the field keeps it even after build removes it
     * from the layout.
     */
    private View avatarContainer;

    public NimTitleBar(Context context) {
        this(context, null, 0);
    }

    public NimTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NimTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background drawable depends on whether ScreenUtil reports a desktop-style screen.
        if (ScreenUtil.isDesktopScreen(context)) {
            this.setBackgroundResource(R.drawable.desktop_titlebar_bg_blue);
        } else {
            this.setBackgroundResource(R.drawable.nim_titlebar_bg_blue);
        }
    }

    private ImageView buildImageView(final TitleBarOptions.ImageViewOption option) {
        ImageView imageView = new ImageView(getContext());
        // -1 means no icon resource; the view is still created and clickable.
        if (option.actionIcon != -1) {
            imageView.setImageResource(option.actionIcon);
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                option.onClick(v);
            }
        });
        return imageView;
    }

    private LinearLayout buildTabHostView(final TitleBarOptions.TabHostOption option){
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i< option.tabHosts.size(); i++){
            final Map<Integer, Integer> oneTab = option.tabHosts.get(i);
            // A new MiddleTabBar is inflated for each tab, so each tab has its own text and badge
            // views.
            MiddleTabBar tabBar = new MiddleTabBar(getContext());
            // 键0为Tab的id，键1为Tab文字的资源id
            tabBar.setId(oneTab.get(0));
            TextView tabTextView = tabBar.getTextView();
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.textSize);
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setMinWidth(option.textWidth);
            // An Integer here unboxes and selects TextView.setText(int), which loads a string
            // resource rather than showing the number.
            tabTextView.setText(oneTab.get(1));
            tabTextView.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            // The background is chosen by position: with three tabs they get left, middle, right.
            // A lone tab gets only the left selector because the first check wins.
            if (i == 0){
                tabTextView.setBackgroundResource(R.drawable.filter_btn_left_selector);
            } else if (i == option.tabHosts.size() -1){
                tabTextView.setBackgroundResource(R.drawable.filter_btn_right_selector);
            } else {
                tabTextView.setBackgroundResource(R.drawable.filter_btn_middle_selector);
            }
            // The listener sits on the tab frame, so the view passed to option.onClick is that
            // frame, whose id is the tab id from key 0.
            tabBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    option.onClick(v);
                }
            });
            //屏蔽长按
            tabBar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            linearLayout.addView(tabBar);
        }
        return linearLayout;
    }

    private TextView buildTextView(final TitleBarOptions.TextViewOption option) {
        TextView textView = new TextView(getContext());
        textView.setTextColor((option.textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.textSize);
        // Caps the width at half of ScreenUtil.screenWidth; longer labels stay on one line and end
        // with an ellipsis.
        textView.setMaxWidth(ScreenUtil.screenWidth / 2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // A null or empty actionText leaves the text unset, so only the background shows.
        if (!TextUtils.isEmpty(option.actionText)) {
            textView.setText(option.actionText);
        }

        // -1 marks no background resource.
        if (option.actionBg != -1) {
            textView.setBackgroundResource(option.actionBg);
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                option.onClick(v);
            }
        });

        //屏蔽长按
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        return textView;
    }

    /**
     * Dispatches on the option's concrete type, testing text first. Any other type gives null,
     * which build then skips.
     */
    private View buildView(TitleBarOptions.ActionOptions actionOptions) {
        View view = null;

        if (actionOptions instanceof TitleBarOptions.TextViewOption) {
            view = buildTextView((TitleBarOptions.TextViewOption) actionOptions);
        } else if (actionOptions instanceof TitleBarOptions.ImageViewOption) {
            view = buildImageView((TitleBarOptions.ImageViewOption) actionOptions);
        } else if (actionOptions instanceof TitleBarOptions.TabHostOption){
            view = buildTabHostView((TitleBarOptions.TabHostOption) actionOptions);
        }

        return view;
    }

    /**
     * Keeps only the action bits; for example, ACTION_TITLE gives 0x100000 & 0x300000 = 0x100000,
     * and 0x200005 would reduce to 0x200000.
     */
    public static int makeActionId(int mode) {
        return mode & MODE_MASK;
    }

    /**
     * Clearing every child first makes repeated calls replace views rather than add more, and it
     * also removes any avatar added earlier.
     */
    public void build(TitleBarOptions options) {
        removeAllViews();
        // Each slot is optional; a null option, or a type buildView does not handle, adds nothing
        // for that slot.
        if (options.leftAction != null) {
            View leftView = buildView(options.leftAction);
            if (leftView != null) {
                // Fixed ids let getLeftView, getTitleView and getRightView find these views later.
                leftView.setId(makeActionId(ACTION_LEFT));
                RelativeLayout.LayoutParams titleLeftLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleLeftLP.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(leftView, titleLeftLP);
            }
        }

        if (options.titleAction != null) {
            View titleView = buildView(options.titleAction);
            if (titleView != null) {
                titleView.setId(makeActionId(ACTION_TITLE));
                RelativeLayout.LayoutParams titleViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centered on the whole bar rather than between the side actions.
                titleViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(titleView, titleViewLP);
            }
        }

        if (options.rightAction != null) {
            View rightView = buildView(options.rightAction);
            if (rightView != null) {
                rightView.setId(makeActionId(ACTION_RIGHT));
                RelativeLayout.LayoutParams rightViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Aligned to the parent's right edge, the same edge setAvatar uses.
                rightViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addView(rightView, rightViewLP);
            }
        }
    }

    public View getAvatarContainer() {
        return avatarContainer;
    }

    /**
     * Unchecked cast: the caller picks T, and a mismatch surfaces as a ClassCastException at the
     * call site. Returns null if build did not create that slot.
     */
    public <T extends View> T getLeftView() {
        return (T) findViewById(makeActionId(ACTION_LEFT));
    }

    public <T extends View> T getRightView() {
        return (T) findViewById(makeActionId(ACTION_RIGHT));
    }

    public <T extends View> T getTitleView() {
        return (T) findViewById(makeActionId(ACTION_TITLE));
    }

    /**
     * The container must hold iv_avatar_view and iv_avatar_cover and must have no parent yet,
     * since addView rejects a child that already has one.
     */
    public void setAvatar(View avatarContainer, String account, SessionTypeEnum sessionTypeEnum) {
        this.avatarContainer = avatarContainer;

        ImageView ivImage = (ImageView) avatarContainer.findViewById(R.id.iv_avatar_view);
        ImageView ivCover = (ImageView) avatarContainer.findViewById(R.id.iv_avatar_cover);

        // A fixed 30dp square, vertically centered at the right edge with a 12dp right margin.
        RelativeLayout.LayoutParams rpAvatar = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(30), ScreenUtil.dip2px(30));
        rpAvatar.addRule(CENTER_VERTICAL);
        rpAvatar.addRule(ALIGN_PARENT_RIGHT);
        rpAvatar.setMargins(0, 0, ScreenUtil.dip2px(12), 0);
        addView(avatarContainer, rpAvatar);

        // One-to-one sessions show a plain avatar with the cover hidden. Any other session type
        // gets the avatar background, a visible cover and the team avatar loaded for the account.
        if (sessionTypeEnum == SessionTypeEnum.P2P) {
            AvatarImageLoader.getInstance().loadP2PAvatar(ivImage, account);
            ivCover.setVisibility(View.GONE);
        } else {
            ivImage.setBackgroundResource(R.drawable.titlebar_avator_bg);
            ivCover.setVisibility(View.VISIBLE);
            AvatarImageLoader.getInstance().loadTeamAvatar(ivImage, account);
        }
    }
}

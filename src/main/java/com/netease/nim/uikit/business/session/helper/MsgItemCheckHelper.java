/*
 * Drives the multi-select check box and the sideways slide of one chat-list item view.
 * toggleSelectorView flips the adapter's showItemSelectView, raises isSelectorAnimationStart,
 * clears every message's "cc" selection mark and refreshes the list. startShowCheckedAnimation
 * then sets a starting pose for a bound item and, once the item is laid out again, either animates
 * into the current mode or snaps to it. The adapter flags, the messages' "cc" (selected) and "ay"
 * (cached check-box Y) local extensions and list scrolling are shared across items. init must run
 * first, since it binds the views and adapter the other methods use.
 */
package com.netease.nim.uikit.business.session.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.CustomLinearLayoutManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.pullToRefresh.Interpolators;

public class MsgItemCheckHelper {
    /**
     * Both the slide and the check-box scale last this long; DELAY_DURATION staggers the two so
     * one starts before the other.
     */
    private static final long SLIDE_DURATION = 200;
    private static final long DELAY_DURATION = 100;

    //消息整体从右边滑出的距离
    private static final int SLIDE_DIS = ScreenUtil.dip2px(38);

    /**
     * Set by startShowCheckedAnimation and read later by initCheckViewY inside the posted
     * runnable.
     */
    private IMMessage message;

    private View checkLayout;
    private ImageView checkView;
    private View msgRootLayout;
    private View avatarLeftContainer; //左边头像容器View
    private View avatarRightContainer; //右边头像容器
    private Interpolator interpolator = Interpolators.DEFAULT;
    private SelectItemObserver selectItemObserver;
    private BaseMultiItemFetchLoadAdapter adapter;

    /**
     * Received messages align with the left avatar container and every other message with the
     * right one.
     */
    private View getAvatarView(IMMessage message) {
        return IMMsgHelper.isReceivedMessage(message) ? avatarLeftContainer : avatarRightContainer;
    }

    /**
     * Caches the avatar's current Y in "ay" so a later bind can place the check box before layout,
     * and aligns the check box to it now.
     */
    private void initCheckViewY() {
        float y = getAvatarView(message).getY();
        IMMsgHelper.putMsgExtension(message, "ay", y);
        checkView.setY(y);
    }

    /**
     * Counts as selected only when "cc" holds Boolean.TRUE; a missing extension map or key means
     * unselected.
     */
    private boolean isSelect(IMMessage message) {
        return message.getLocalExtension() != null && Boolean.TRUE.equals(message.getLocalExtension().get("cc"));
    }

    /**
     * Tip and notification items get no check box.
     */
    private boolean isShowCheckView(IMMessage message) {
        return !(message.getMsgType() == MsgTypeEnum.tip || message.getMsgType() == MsgTypeEnum.notification);
    }

    /**
     * Only received, non-tip, non-notification items slide right; sent items keep X at 0 and show
     * the check box in place.
     */
    private boolean isSlideAnimation(IMMessage message) {
        return IMMsgHelper.isReceivedMessage(message) && message.getMsgType() != MsgTypeEnum.tip && message.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * Only a CustomLinearLayoutManager can be locked; with any other layout manager scrolling is
     * left as it is.
     */
    private void scrollEnable(boolean b) {
        //切换列表是否可滚动
        if (adapter.getRecyclerView().getLayoutManager() instanceof CustomLinearLayoutManager) {
            ((CustomLinearLayoutManager) adapter.getRecyclerView().getLayoutManager()).setScrollEnabled(b);
        }
    }

    /**
     * Hiding check_layout along with the icon also stops an invisible check box from taking
     * clicks.
     */
    private void setCheckViewVisibility(int visibility) {
        checkView.setVisibility(visibility);
        checkLayout.setVisibility(visibility);
    }

    /**
     * Opening: the slide runs X 0 to SLIDE_DIS from 0 to 200 ms and the check box scales 0.1 to 1
     * from 100 to 300 ms. Closing: the check box scales 1 to 0.1 from 0 to 200 ms and the slide
     * returns from 100 to 300 ms. Scrolling stays locked until the slide ends.
     */
    private void startAnimation(IMMessage message, boolean isStartAnimation) {
        scrollEnable(false);

        final int vis;
        int slide_x = 0;
        long slideDelay = 0;
        long scaleDelay = 0;
        float start;
        float end;
        if (isSlideAnimation(message)) {
            slide_x = SLIDE_DIS;
        }

        if (isStartAnimation) {
            start = 0.1f;
            end = 1;
            vis = View.VISIBLE;
            scaleDelay = DELAY_DURATION;
        } else {
            start = 1;
            end = 0.1f;
            vis = View.INVISIBLE;
            slideDelay = DELAY_DURATION;
        }

        //消息整体容器滑动
        ObjectAnimator animator;
        if (isStartAnimation) {
            animator = ObjectAnimator.ofFloat(msgRootLayout, View.X, 0, slide_x).setDuration(SLIDE_DURATION);
        } else {
            animator = ObjectAnimator.ofFloat(msgRootLayout, View.X, slide_x, 0).setDuration(SLIDE_DURATION);
        }

        // The slide animator starts even when slide_x is 0, so this end listener always re-enables
        // scrolling and clears the adapter's animation flag.
        animator.setStartDelay(slideDelay);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollEnable(true);
                adapter.isSelectorAnimationStart = false;
            }
        });
        animator.start();

        //头像左侧checkView缩放
        if (isShowCheckView(message)) {
            checkView.setY(getAvatarView(message).getY());
            // Preset to 0.1 and made visible for both directions; when closing, scaleDelay is 0,
            // so the animation starts straight from scale 1.
            checkView.setScaleX(0.1f);
            checkView.setScaleY(0.1f);
            setCheckViewVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(checkView, View.SCALE_X, start, end)).with(ObjectAnimator.ofFloat(checkView, View.SCALE_Y, start, end));
            set.setInterpolator(interpolator);
            set.setDuration(SLIDE_DURATION);
            set.setStartDelay(scaleDelay);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the exact end scale and applies vis, so a closing animation finishes
                    // with the check box hidden.
                    checkView.setScaleX(end);
                    checkView.setScaleY(end);
                    setCheckViewVisibility(vis);
                }
            });
            set.start();
        }
    }

    /**
     * 切换多选模式
     */
    public static void toggleSelectorView(BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> adapter) {
        adapter.flagRefreshByDetachedRecyclerView = false;
        adapter.showItemSelectView = !adapter.showItemSelectView;
        //开始执行动画
        adapter.isSelectorAnimationStart = true;
        //处理去除消息处选中状态
        for (IMMessage message : adapter.getDataList()) {
            // Selections are cleared so neither mode starts with items already checked.
            IMMsgHelper.clearMsgExtension(message, "cc");
        }
        // This makes the list rebind its visible items, and the per-item helpers then run the
        // transition.
        adapter.notifyDataSetChanged();
    }

    /**
     * The click listener captures the message passed here, not the field that
     * startShowCheckedAnimation later sets.
     */
    public void init(View itemView, BaseMultiItemFetchLoadAdapter itemFetchLoadAdapter, IMMessage message) {
        this.adapter = itemFetchLoadAdapter;
        checkView = itemView.findViewById(R.id.check_view);
        checkLayout = itemView.findViewById(R.id.check_layout);
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggled state is written to "cc" and sent to the observer before the view
                // flips, so the extension, the observer and the view agree after each click.
                IMMsgHelper.putMsgExtension(message, "cc", !checkView.isSelected());
                //观察者接受选中结果
                if (selectItemObserver != null) {
                    selectItemObserver.onSelected(!checkView.isSelected(), message);
                }
                checkView.setSelected(!checkView.isSelected() ? true : false);
            }
        });

        avatarLeftContainer = itemView.findViewById(R.id.message_item_portrait_left_container);
        avatarRightContainer = itemView.findViewById(R.id.message_item_portrait_right_container);
        msgRootLayout = itemView.findViewById(R.id.msg_root_layout);
        // The adapter receives selection changes only if it implements SelectItemObserver;
        // otherwise clicks just update "cc" and the view.
        if (itemFetchLoadAdapter instanceof SelectItemObserver) {
            selectItemObserver = (SelectItemObserver) itemFetchLoadAdapter;
        }
    }

    public void startShowCheckedAnimation(IMMessage message) {
        this.message = message;
        //寻找checkView的Y轴位置
        int y = IMMsgHelper.getMsgExtension(message, "ay", 0);
        // A cached Y of 0 is treated as not yet cached, so the check box keeps its current Y.
        if (y != 0) {
            checkView.setY(y);
        }

        //是否正在执行切换多选的动画
        if (adapter.isSelectorAnimationStart) {
            //关闭多选动画
            if (!adapter.showItemSelectView) {
                // When closing, the item first takes the selected-mode pose (slid, check box at
                // full scale) so startAnimation can run it back from there.
                if (isSlideAnimation(message)) {
                    msgRootLayout.setX(SLIDE_DIS);
                } else {
                    msgRootLayout.setX(0);
                }

                if (isShowCheckView(message)) {
                    float customAvatarY = IMMsgHelper.getMsgExtension(message, "ay", 0);
                    if (customAvatarY != 0) {
                        checkView.setY(customAvatarY);
                    }

                    setCheckViewVisibility(View.VISIBLE);
                    checkView.setScaleX(1f);
                    checkView.setScaleY(1f);
                } else {
                    setCheckViewVisibility(View.INVISIBLE);
                }
            } else {
                // When opening, the check box starts hidden and startAnimation shows it as it
                // scales up.
                setCheckViewVisibility(View.INVISIBLE);
            }
        } else {
            //未执行切换动画时onBindViewHolder使用
            if (adapter.showItemSelectView) {
                if (isShowCheckView(message)) {
                    setCheckViewVisibility(View.VISIBLE);
                    checkView.setScaleX(1f);
                    checkView.setScaleY(1f);
                } else {
                    setCheckViewVisibility(View.INVISIBLE);
                }
            } else {
                setCheckViewVisibility(View.INVISIBLE);
            }
        }

        //等待msgRootLayout布局改变后再执行动画
        msgRootLayout.post(new Runnable() {
            @Override
            public void run() {
                // Right after toggleSelectorView this is false for every item, since "cc" was
                // cleared.
                checkView.setSelected(isSelect(message));
                //初始化选中layout的Y按钮
                initCheckViewY();
                //开始执行动画
                if (adapter.isSelectorAnimationStart) {
                    startAnimation(message, adapter.showItemSelectView);
                } else {
                    // With no toggle in progress, the item snaps to the final pose of the current
                    // mode without animating.
                    if (adapter.showItemSelectView) {
                        //滑动多选后的item
                        if (isSlideAnimation(message)) {
                            msgRootLayout.setX(SLIDE_DIS);
                        } else {
                            msgRootLayout.setX(0);
                        }
                        //显示选择框
                        if (isShowCheckView(message)) {
                            setCheckViewVisibility(View.VISIBLE);
                        }

                    } else {
                        //隐藏选择框
                        setCheckViewVisibility(View.INVISIBLE);
                        //关闭侧滑
                        msgRootLayout.setX(0);
                    }
                }
            }
        });
    }

    /**
     * Gets the new selected state and the message on each check-box click.
     */
    public interface SelectItemObserver {
        void onSelected(boolean isSelect, IMMessage message);
    }
}

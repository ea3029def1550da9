/*
 * Contact picker screen built on ContactSelectView: an audio-with-text header sits above a contact
 * list that takes single taps, plus a voice search result view. The setup hooks fill mHeader,
 * mTextLayout and mImPickContactView, and every animation method reads them, so those hooks must
 * have run before show or a tap. showWithAnim hides the view and, after a post, flies the header
 * from a given rect back into place while the list slides up from the bottom. A tapped contact
 * pulls the header onto the tapped row while the row pulses, and pickListener gets the pick only
 * after the pulse shrinks back. Voice search picks reach pickListener at once, with no animation.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.show;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.TeamLockFilter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.view.IMPickContactView;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.ui.widget.AudioWithTextLayout;
import com.jalvivio.messenger.uikit.common.ui.widget.MultiVoiceResultView;
import com.jalvivio.messenger.uikit.common.ui.widget.VoiceResultView;
import com.jalvivio.messenger.uikit.common.ui.widget.VoiceSearchView;
import com.netease.nim.uikit.common.util.anim.Easing;

import java.util.ArrayList;

/**
 * 通讯录选择控件
 */
public class IMGreenChannelSelectView extends ContactSelectView implements VoiceResultView.ResultSelectListener<ContactItem> {
    /**
     * Header container handed in by setupHeader; it moves in both the show flight and the tap
     * flight.
     */
    private LinearLayout mHeader;                                       //头部
    /**
     * Layout inflated into the header; its offsets inside the header go into the show-flight
     * distance, and it supplies the text result.
     */
    private AudioWithTextLayout mTextLayout;                            //标题控件
    private IMPickContactView mImPickContactView;                       //联系人列表控件
    /**
     * Guards the tap animation: it is set on the first tap and nothing here clears it, so only the
     * first tap after creation starts the flight and the delayed pick.
     */
    private boolean mIsAnim = false;                                    //是否播放动画
    /**
     * Length in ms of the flight animations; the fade and scale animators use 150 ms, half of it.
     */
    private long mDuration = 300;                                       //动画时长

    public IMGreenChannelSelectView(Context context) {
        super(null, context);
    }

    public IMGreenChannelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGreenChannelSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 头部渐显动画
     */
    private Animator getHeadAlphaAnim() {
        // Fades the header in over 150 ms, so it is fully opaque halfway through the 300 ms
        // flight.
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(mHeader, "alpha", 0, 1);
        tAlpha.setDuration(150);
        return tAlpha;
    }

    /**
     * 头部动画
     */
    private Animator getHeadFlyAnim(final Rect rect) {
        ValueAnimator valueAnimator = null;
        final View target = mHeader;
        // Distance from where the text layout sits in this view (header left plus its left inside
        // the header) to rect.left, so rect is taken in this view's coordinates; e.g. rect.left
        // 200, header left 16, text layout left 24 gives transX 160.
        final int transX = rect.left - mTextLayout.getLeft() - mHeader.getLeft();
        final int transY = rect.top - mTextLayout.getTop() - mHeader.getTop();
        // Height read when the animator is built, then pinned on the header at start so the layout
        // requests during the flight keep it that size.
        final int headH = mHeader.getHeight();
        // Runs from 1 to 0 and scales the offsets, so the header starts at the rect and ends at
        // its own place; with transX 160, the value 0.5 gives a translation of 80.
        valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(mDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                target.setTranslationX(value * transX);
                target.setTranslationY(value * transY);
                IMGreenChannelSelectView.this.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Applies the full offset at start so the first drawn frame already shows the
                // header over the rect.
                target.setTranslationX(transX);
                target.setTranslationY(transY);
                target.getLayoutParams().height = headH;
                IMGreenChannelSelectView.this.requestLayout();
                //切换头部后下面联系人列表才显示,否则就直接显示下面联系人列表了
                IMGreenChannelSelectView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the translations and gives both the header and the text layout back
                // wrap_content height, releasing the height pinned at start.
                target.setTranslationX(0);
                target.setTranslationY(0);
                target.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                mTextLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                IMGreenChannelSelectView.this.requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }

    /**
     * 头部水平放大动画
     */
    private Animator getHeadScaleXAnim() {
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(mHeader, "scaleX", 0, 1);
        tAlpha.setDuration(150);
        return tAlpha;
    }

    /**
     * 头部垂直放大动画
     */
    private Animator getHeadScaleYAnim() {
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(mHeader, "scaleY", 0, 1);
        tAlpha.setDuration(150);
        return tAlpha;
    }

    /**
     * 联系人列表渐显动画
     */
    private Animator getPickContactAlphaAnim() {
        ObjectAnimator tAlpha = ObjectAnimator.ofFloat(mImPickContactView, "alpha", 0, 1);
        tAlpha.setDuration(150);
        return tAlpha;
    }

    /**
     * 联系人列表从底部飞入动画
     */
    private Animator getPickContactFlyAnim() {
        // Starts the list one measured height below its place and slides it up to 0, so it rises
        // from the bottom edge of its own bounds.
        ObjectAnimator tTransY = ObjectAnimator.ofFloat(mImPickContactView, "translationY",
                mImPickContactView.getMeasuredHeight(), 0);
        tTransY.setDuration(mDuration);
        tTransY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //显示左右两边的装饰
                mImPickContactView.setLeftVisible(true);
                mImPickContactView.setRightVisible(true);
                //取消通讯录列表的背景
                mImPickContactView.setBackgroundDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return tTransY;
    }

    /**
     * 联系人列表水平放大动画
     */
    private Animator getPickContactScaleXAnim() {
        ObjectAnimator tScaleX = ObjectAnimator.ofFloat(mImPickContactView, "scaleX", 0, 1);
        tScaleX.setDuration(150);
        return tScaleX;
    }

    /**
     * 联系人列表垂直放大动画
     */
    private Animator getPickContactScaleYAnim() {
        ObjectAnimator tScaleX = ObjectAnimator.ofFloat(mImPickContactView, "scaleY", 0, 1);
        tScaleX.setDuration(150);
        return tScaleX;
    }

    /**
     * 点击选择动画
     */
    private void startClickFlyAnim(ContactItem absContactItem, View view) {
        // Both run at the same time: the header flies to the row while the row pulses, and the
        // pick goes out when the pulse ends.
        startFlyAnim(view);
        startTargetBigScalAnim(absContactItem, view);
    }

    /**
     * 头部飞到目标联系人上的动画
     */
    private void startFlyAnim(View view) {
        //头部的位置
        int[] headLoc = new int[2];
        //点击的联系人item的位置
        int[] selectLoc = new int[2];
        //头部的中心点
        mHeader.getLocationOnScreen(headLoc);
        // Turns both screen locations into centre points, so the flight goes from centre to
        // centre.
        headLoc[0] += mHeader.getMeasuredWidth() / 2;
        headLoc[1] += mHeader.getMeasuredHeight() / 2;
        //item的中心点
        view.getLocationOnScreen(selectLoc);
        selectLoc[0] += view.getMeasuredWidth() / 2;
        selectLoc[1] += view.getMeasuredHeight() / 2;
        // Each axis animates the absolute screen coordinate; the translation is that value minus
        // the header's starting centre.
        ValueAnimator xLocAnim = ValueAnimator.ofInt(headLoc[0], selectLoc[0]);
        ValueAnimator yLocAnim = ValueAnimator.ofInt(headLoc[1], selectLoc[1]);
        xLocAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mHeader.setTranslationX(value - headLoc[0]);
                // Scale is 0.9 times the share of the path still left, so the header shrinks to
                // nothing as it arrives; e.g. start 100, end 300, value 200 gives 0.9 × 0.5 =
                // 0.45.
                mHeader.setScaleX(0.9f * (1 - (value - headLoc[0]) / (float) (selectLoc[0] - headLoc[0])));
            }
        });
        yLocAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mHeader.setTranslationY(value - headLoc[1]);
                mHeader.setScaleY(0.9f * (1 - (value - headLoc[1]) / (float) (selectLoc[1] - headLoc[1])));
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration and interpolator are passed on to both axis animators, so X and Y
        // move together over 300 ms with EaseOutCubic.
        animatorSet.setDuration(mDuration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //隐藏键盘
                mTextLayout.hideKeyboard();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutCubic));
        animatorSet.playTogether(xLocAnim, yLocAnim);
        animatorSet.start();
    }

    /**
     * 拉大后再变小后选择的动画
     */
    private void startTargetBigScalAnim(final ContactItem absContactItem,
                                        final View view) {
        // Grows the row to 110% over 300 ms; EaseOutBack overshoots a little before it settles.
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f);
        scaleXAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
        scaleXAnim.setDuration(300);
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f);
        scaleYAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
        scaleYAnim.setDuration(300);
        // The listener sits on the X animator only; X and Y have the same length, so its end also
        // marks the end of Y and starts the shrink once.
        scaleXAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startTargetSmallScalAnim(absContactItem, view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.start();
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, 0.5f, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setStartOffset(150);
        scaleAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutCubic));
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startTargetSmallScalAnim(absContactItem, view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 复原变小后的动画
     */
    private void startTargetSmallScalAnim(final ContactItem absContactItem,
                                          final View view) {
        // Shrinks the row back to 100% over 200 ms, so the pick follows about 500 ms after the
        // tap.
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1);
        scaleXAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
        scaleXAnim.setDuration(200);
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1);
        scaleYAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
        scaleYAnim.setDuration(200);
        scaleXAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be unset; then the animation plays and the pick goes nowhere.
                if (pickListener != null) {
                    pickListener.onItemPicked(absContactItem, view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.start();
        ScaleAnimation scaleAnim = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, 0.5f, 0.5f);
        scaleAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
        scaleAnim.setDuration(200);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (pickListener != null) {
                    pickListener.onItemPicked(absContactItem, view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 获取文本内容
     */
    public String getTextResult() {
        // Returns the message text held by the header's text layout.
        return mTextLayout.getStringMessage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so touches not taken by a child stop here
        // and do not reach views behind it.
        return true;
    }

    /**
     * 隐藏控件
     */
    public void hiden() {
        // Only hides the view; mIsAnim and the header translation and scale set by a tap flight
        // are not reset.
        setVisibility(View.GONE);
    }

    @Override
    protected void setupHeader(LinearLayout header) {
        mHeader = header;
        // Inflates the audio-with-text layout into the given header; its close action is passed on
        // as a left click to itemClickListener when one is set.
        View.inflate(getContext(), R.layout.audio_with_text, mHeader);
        mTextLayout = mHeader.findViewById(R.id.audio_with_text);
        mTextLayout.setCloseListener(new AudioWithTextLayout.CloseListener() {
            @Override
            public void onClose(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onLeftClick(v);
                }
            }
        });
    }

    @Override
    protected void setupTitleBar(NimTitleBar titleBar) {
        // This view shows no title bar.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void setupPickView(IMPickContactView pickContactView) {
        pickContactView.setShowMultiple(false, false);
        pickContactView.setItemTypesPerSide(new int[]{8}, new int[]{4, 5, 10, 11});
        pickContactView.setCheckEffect(false);
        // One TeamLockFilter instance is used for both the left and right sides of the list.
        TeamLockFilter filter = new TeamLockFilter();
        pickContactView.setLeftFilters(filter, null);
        pickContactView.setRightFilters(filter, null);
        mImPickContactView = pickContactView;
        // Multi-select results go straight to pickListener; single taps go through the tap
        // animation, and the pick is passed on only when that animation ends.
        mImPickContactView.registerPickListener(new IMPickContactView.PickListener() {
            @Override
            public void onPicked(ArrayList<SelectContactItem> datas) {
                if (pickListener != null) {
                    pickListener.onItemsPicked(datas);
                }
            }

            @Override
            public void onItemPicked(ContactItem contact, View view) {
                if (!mIsAnim) {
                    mIsAnim = true;
                    startClickFlyAnim(contact, view);
                }
            }
        });
        mImPickContactView.clearSearch();
    }

    @Override
    protected void setupVoiceSearch(VoiceSearchView voiceSearchView) {
        // This view is passed as both constructor arguments; it implements ResultSelectListener,
        // so a chosen voice result comes back through select. The source numbers match the
        // right-side item types set in setupPickView.
        VoiceResultView<String> resultView = new MultiVoiceResultView(this, this);
        resultView.setSource(4, 5, 10, 11);
        resultView.setItemFilter(new TeamLockFilter());
        voiceSearchView.setVoiceRecognizeResultView(resultView);
    }

    @Override
    public void select(ContactItem item, View view) {
        // Voice search picks skip the tap animation and the mIsAnim guard and go straight to the
        // listener.
        if (pickListener != null) {
            pickListener.onItemPicked(item, view);
        }
    }


    /**
     * 设置文字信息
     *
     * @param info
     * @param filePath
     */
    public void setMessage(String info, String filePath) {
        // Logs the recognized text and the audio path at error level before handing them to the
        // header layout.
        Log.e("isisis", "result:" + info + " path:" + filePath);
        mTextLayout.setAudio(info, filePath);
    }

    /**
     * 显示控件
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 带动画的显示控件
     */
    public void showWithAnim(final Rect rect) {
        // INVISIBLE rather than GONE keeps the view laid out, so the measured sizes and positions
        // that the flights read are real; post starts them after the next layout pass.
        setVisibility(View.INVISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                //更新联系人列表背景
                updatePickContactViewBg();
                AnimatorSet animatorSet = new AnimatorSet();
                // Four animators start together: the header flight (300 ms) with its fade (150 ms)
                // and the list slide (300 ms) with its fade (150 ms).
                animatorSet.playTogether(getHeadFlyAnim(rect), getHeadAlphaAnim(),
                        getPickContactFlyAnim(), getPickContactAlphaAnim());
                animatorSet.start();
            }
        });
    }

    /**
     * 更新联系人列表背景
     */
    public void updatePickContactViewBg() {
        //不显示左右两边的装饰
        mImPickContactView.setLeftVisible(false);
        mImPickContactView.setRightVisible(false);
    }
}

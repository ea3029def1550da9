/*
 * Screen shown after a paycode payment: start puts a PaycodeQueryResult in the intent, and
 * onCreate reads it back and fills in the amount, the shop name and the bill-detail link. When the
 * coins feature flag is on, it asks the cloud client for the task status and inflates either the
 * claim stub or the already-received stub. Tapping the claim icon plays a frame animation and,
 * after 500 ms, requests the reward with the stored paycode; a granted reward inflates the count
 * panel and animates the claim view away. Both go-to-money buttons finish the screen and open main
 * tab 4.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.invite.ActivityStatus;
import com.jalvivio.invite.DetailMessage;
import com.jalvivio.invite.RewardMessage;
import com.jalvivio.invite.TaskInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.MainTabRouter;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.FeatureFlags;
import com.google.protobuf.ByteString;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.settingitem.ListContentItemText;
import smartisan.cloud.im.UserCallback;

public class PaySuccessActivity extends UI {

    /**
     * Intent extra key; the value is written with putExtra and read back with getParcelableExtra.
     */
    private static final String EXTRA_PAYCODE_QUERY_RESULT = "extra_paycode_query_result";

    /**
     * Null when the activity starts without the extra; showPaymentInfo and onBillDetailClick then
     * do nothing.
     */
    private PaycodeQueryResult queryResult;

    private TextView realAmountText;
    private ListContentItemText shopNameItem;

    private View billDetailView;
    private ViewStub receiveStub;
    private ViewStub successReceiveStub;
    /**
     * Each stub is inflated at most once: receive offers the claim, successReceive follows a
     * granted reward, and receivedSuccess shows a reward that was already taken.
     */
    private ViewStub receivedSuccessStub;

    /**
     * Set only by the inflate listeners, so this stays null until its stub is inflated; the
     * animation methods check it before use.
     */
    private View receiveGoldView;
    private View receivedCountView;
    private View receivedMoneyView;


    /**
     * Must be filled from the status or reward reply before the matching stub inflates, because
     * the inflate listeners copy it into their text views at that moment.
     */
    private long rewardGold; // 获取的元宝
    /**
     * Set only for an uncompleted task and later passed to requestReward.
     */
    private String paycode;
    private ByteString codeBytes;

    /**
     * A null result starts nothing, so this path never opens the screen without payment data.
     */
    public static void start(Context context, PaycodeQueryResult queryResult) {
        if (queryResult != null) {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra(EXTRA_PAYCODE_QUERY_RESULT, queryResult);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycode_pay_success);
        setSlideable(false);
        queryResult = getIntent().getParcelableExtra(EXTRA_PAYCODE_QUERY_RESULT);
        initTitleBar();
        initViews();
        // Runs after initViews because it writes into the views looked up there.
        showPaymentInfo();
    }

    private void initViews() {
        realAmountText = findViewById(R.id.pay_real_amount_tv);
        shopNameItem = findViewById(R.id.item_pay_shopname);
        billDetailView =findViewById(R.id.bill_detail);
        billDetailView.setOnClickListener(this::onBillDetailClick);
        receiveStub = findViewById(R.id.vs_pay_success_receive);
        successReceiveStub = findViewById(R.id.vs_success_receive);
        receivedSuccessStub = findViewById(R.id.vs_received_success);

        // Listeners are attached before any inflate call, including those made from the status
        // reply, so each panel is wired as soon as it exists.
        receiveStub.setOnInflateListener(this::onReceiveInflated);
        successReceiveStub.setOnInflateListener(this::onReceivedCountInflated);
        receivedSuccessStub.setOnInflateListener(this::onReceivedMoneyInflated);

        // The status query, and with it every reward panel, only happens when the coins flag is
        // on.
        if (FeatureFlags.isAlipayCoinsEnabled()) {
            queryPaycodeStatus();
        }
    }

    private void onBillDetailClick(View v) {
        if (queryResult == null) {
            return;
        }
        openGuide(queryResult.getGuideAction());
    }

    /**
     * Only the claim icon gets a click handler; the rest of the panel is passive.
     */
    private void onReceiveInflated(ViewStub stub, View v) {
        receiveGoldView = v;
        ImageView iconView = receiveGoldView.findViewById(R.id.iv_receive_gold);
        iconView.setOnClickListener(this::onReceiveGoldClick);
    }

    private void onReceiveGoldClick(View v) {
        playGoldAnimation();
    }

    private void onReceivedCountInflated(ViewStub stub, View v) {
        receivedCountView = v;
        TextView valueView = receivedCountView.findViewById(R.id.tv_received_count);
        valueView.setText(String.valueOf(rewardGold));
        View goMoneyView = receivedCountView.findViewById(R.id.bt_go_to_money);
        goMoneyView.setOnClickListener(this::onGoToMoneyClick);
    }

    private void onGoToMoneyClick(View v) {
        finishToHome();
    }

    private void onReceivedMoneyInflated(ViewStub stub, View v) {
        receivedMoneyView = v;
        TextView valueView = receivedMoneyView.findViewById(R.id.tv_received_money_count);
        valueView.setText(String.valueOf(rewardGold));

        View goMoneyView = receivedMoneyView.findViewById(R.id.bt_go_to_money_today);
        goMoneyView.setOnClickListener(this::onGoToMoneyTodayClick);
    }

    private void onGoToMoneyTodayClick(View v) {
        finishToHome();
    }

    /**
     * finish() only schedules teardown, so the navigation call that follows still runs with this
     * activity as its context.
     */
    private void finishToHome() {
        finish();
        MainTabRouter.navigateToMainTab(this, 4);
    }

    /**
     * Called after a granted reward. The icon scales from 0 to 1.2 around its centre in 300 ms and
     * holds its last frame, while the whole claim panel fades from 1 to 0 over 500 ms. Both views
     * start animating before the received-count stub is inflated.
     */
    private void playReceiveAnimation() {
        if (receiveGoldView == null) {
            return;
        }

        if (successReceiveStub == null) {
            return;
        }
        Animation scaleAnim = new ScaleAnimation(0f, 1.2f, 0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        final View iconView = receiveGoldView.findViewById(R.id.iv_receive_gold);
        // Keeps the icon from starting another claim while it animates away.
        iconView.setEnabled(false);

        //背景渐隐效果
        final Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(500);

        receiveGoldView.startAnimation(alphaAnim);
        iconView.startAnimation(scaleAnim);
        // A ViewStub loses its parent once it has inflated, and inflating again would throw, so
        // this check makes a repeat call a no-op.
        if (successReceiveStub != null && successReceiveStub.getParent() != null) {
            successReceiveStub.inflate();
        }
        // When the 300 ms scale ends, both animations are cleared and the claim panel is set GONE
        // so it stops taking space.
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconView.clearAnimation();
                receiveGoldView.clearAnimation();
                receiveGoldView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 播放领取动画
     */
    private void playGoldAnimation() {
        if (receiveGoldView == null) {
            return;
        }
        ImageView iconView = receiveGoldView.findViewById(R.id.iv_receive_gold);
        // Disabled until resetGoldAnimation runs on the reply, so only one reward request is
        // pending at a time.
        iconView.setEnabled(false);
        iconView.setImageResource(R.drawable.received_glod_anim);
        // The cast requires received_glod_anim to be an animation drawable; any other drawable
        // type would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getDrawable();
        // start() does nothing on a drawable that is already running; stopping first makes it
        // replay from the first frame.
        animationDrawable.stop();
        animationDrawable.start();

        // Delays the reward request by 500 ms so the frames play before any reply can reset the
        // icon.
        getHandler().postDelayed(this::onGoldAnimationEnd, 500);
    }

    private void onGoldAnimationEnd() {
        queryRewardGold();
    }

    /**
     * Runs on every reward reply, whether success, error or message. It reloads and stops the
     * frame drawable, drops any view animation and re-enables the icon so a failed claim can be
     * retried.
     */
    private void resetGoldAnimation() {
        if (receiveGoldView == null) {
            return;
        }
        ImageView iconView = receiveGoldView.findViewById(R.id.iv_receive_gold);
        iconView.setImageResource(R.drawable.received_glod_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getDrawable();
        animationDrawable.stop();
        iconView.clearAnimation();
        iconView.setEnabled(true);
    }

    private void showPaymentInfo() {
        if (queryResult == null) {
            return;
        }

        String shopName;
        String realAmount;

        realAmount = queryResult.getRealAmount();
        if (realAmount != null) {
            // The spans cover characters 0 to realAmount.length() of the formatted text, 0 to 5
            // for an amount of "12.50", so the enlarged bold part is the amount only when the
            // format string puts the amount first.
            String formalAmountText = getString(R.string.paycode_real_amount_formal, realAmount);

            SpannableString span = new SpannableString(formalAmountText);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.paycode_real_amount_size));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            span.setSpan(sizeSpan, 0, realAmount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(boldSpan, 0, realAmount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            realAmountText.setText(span);
        }

        shopName = queryResult.getShopName();

        // A null or empty shop name hides the row instead of showing a blank subtitle.
        if (!TextUtils.isEmpty(shopName)) {
            shopNameItem.setSubtitle(shopName);
        } else {
            shopNameItem.setVisibility(View.GONE);
        }

        // Without a guide action the link would have nothing to open, so it is hidden.
        if (TextUtils.isEmpty(queryResult.getGuideAction())) {
            billDetailView.setVisibility(View.GONE);
        }

    }

    private void initTitleBar() {
        TitleBarActions titleBarActions = new TitleBarActions.Builder()
                .setBottomAction(new TitleBarTextButton(this, R.string.complete) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Records the click with the Sensors analytics helper before closing the
                        // screen.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.paycode_pay_success_title))
                .build();
        setToolBar(R.id.toolbar, titleBarActions);
    }

    private void openGuide(String guide) {
        PaycodeManager.openAlipayUrl(this, guide);
    }

    /**
     * The reply decides which stub appears. UN_COMPLETE inflates the claim stub and keeps the code
     * for the later reward request, and RECEIVED shows the already-received panel. A missing
     * detail, any other status, an error or a message shows nothing.
     */
    private void queryPaycodeStatus() {
        AlipayCloudClient.getInstance().scanAlipay(new UserCallback<DetailMessage>() {
            @Override
            public void onSuccess(DetailMessage message) {
                super.onSuccess(message);
                TaskInfo taskInfo = message.getDetail();
                if (taskInfo == null) {
                    return;
                }

                if (receiveStub == null) {
                    return;
                }
                if (receivedSuccessStub == null) {
                    return;
                }
                if (taskInfo.getStatus() == ActivityStatus.UN_COMPLETE) {
                    if (receiveStub != null && receiveStub.getParent() != null) {
                        receiveStub.inflate();
                    }
                    paycode = taskInfo.getCode();
                    codeBytes = taskInfo.getCodeBytes();
                } else if (taskInfo.getStatus() == ActivityStatus.RECEIVED) {
                    // Assigned before inflating because onReceivedMoneyInflated reads rewardGold
                    // during the inflate call.
                    rewardGold = taskInfo.getRewardGold();
                    if (receivedSuccessStub != null && receivedSuccessStub.getParent() != null) {
                        receivedSuccessStub.inflate();
                    }
                }
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
            }
        });
    }

    /**
     * Every outcome re-enables the icon. Only a non-null success stores the gold and then calls
     * playReceiveAnimation, whose inflate shows the new value.
     */
    private void queryRewardGold() {
        AlipayCloudClient.getInstance().requestReward(paycode, new UserCallback<RewardMessage>() {
            @Override
            public void onSuccess(RewardMessage message) {
                super.onSuccess(message);
                resetGoldAnimation();
                if (message == null) {
                    return;
                }
                rewardGold = message.getRewardGold();
                playReceiveAnimation();
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                resetGoldAnimation();
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                resetGoldAnimation();
            }
        });
    }
}

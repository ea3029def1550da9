/*
 * Presents a bottom-anchored share sheet that pages through apps able to receive an ACTION_SEND
 * intent. The constructor inflates the layout and sets up the window. Each call to show() builds
 * the pager: it queries targets from the package manager and ShareTargets, sorts them, and hands
 * them with the ShareContent to SharePagerAdapter. Grid cells created further down call back into
 * dispatchShareCallback and dismiss, so a callback has to be registered through setShareCallback
 * before the user taps a target.
 */
package com.draberen.common.share;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.common.share.model.ShareContent;
import com.draberen.common.share.util.ShareTargets;

import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * Receives the component the user picked. It is called after the intent launch is attempted,
     * including when starting it throws a RuntimeException.
     */
    public interface ShareCallback {
        void shareCallback(ComponentName componentName);
    }

    /**
     * Chooses the MIME type used to query targets and how ShareGridAdapter fills the intent.
     * TEXT_AND_IMG sends text, plus an image for certain targets; ONLY_IMG sends an image;
     * IMAGE_NO_SDK_FOR_WEIXIN sends an image and skips the SDK path for the first two special
     * targets.
     */
    public enum ShareMode{
        TEXT_AND_IMG,

        ONLY_IMG,

        IMAGE_NO_SDK_FOR_WEIXIN
    }

    private ShareCallback callback;

    private ViewPager viewPager;
    private SharePagerAdapter pagerAdapter;
    private TextView titleView;
    private TextView rightButton = null;
    private TextView leftButton = null;

    /**
     * Preset target list; when it is null, setupPager queries the package manager instead.
     */
    private List<ResolveInfo> resolveInfos;

    private ShareContent shareInfo;

    private ShareMode mode;
    private Context context;

    private IndicatorView indicator;

    /**
     * Views are initialised here so the dialog can be configured before show(); pager contents are
     * not built until show().
     */
    public ShareDialog(Context context, ShareMode mode,ShareContent shareInfo){
        super(context,R.style.MenuDialogTheme);
        this.context = context;
        this.mode = mode;
        this.shareInfo = shareInfo;
        initViews();
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    //dispatch callback
    void dispatchShareCallback(ComponentName component) {
        if (callback != null) {
            callback.shareCallback(component);
        }
    }


    private void initViews(){
        setContentView(R.layout.resolver_layout);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.share);

        rightButton = findViewById(R.id.btn_right);
        rightButton.setOnClickListener(dismissListener);
        leftButton = findViewById(R.id.btn_left);
        leftButton.setOnClickListener(dismissListener);

        viewPager = findViewById(R.id.share_viewPager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // page selected
            @Override
            public void onPageSelected(int position) {
                // The listener is registered before setupPager creates the adapter, so this guard
                // covers page events that arrive before the first show.
                if (pagerAdapter != null) {
                    indicator.update(pagerAdapter.getCount(), position);
                }
            }

            // page scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // scroll state changed
            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        indicator = findViewById(R.id.indicator);

        // Anchors the dialog at the bottom of the screen at full width and content height; a touch
        // outside cancels it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(true);
    }

    private void setupPager(){
        //select the button
        updateButtonVisibility();

        // A preset list takes precedence; otherwise targets are queried fresh on every show.
        List<ResolveInfo> targetList = resolveInfos == null ? queryShareTargets() : resolveInfos;

        // Without share content no adapter is set, so the pager stays empty and only an error is
        // logged; the dialog still shows.
        if (shareInfo != null) {
            pagerAdapter = new SharePagerAdapter(context, this, mode, targetList, shareInfo);
            viewPager.setAdapter(pagerAdapter);

            // Starts the dots on page 0. For example, 14 targets make 3 pages, so the indicator
            // shows 3 with the first selected.
            indicator.update(pagerAdapter.getCount(), 0);
        } else {
            Log.e("new shareDialog error","ShareDialog.java"
                   );
        }


    }


    // query all share targets
    private List<ResolveInfo> queryShareTargets() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> baseApps = null;

        if (ShareMode.ONLY_IMG == mode || ShareMode.IMAGE_NO_SDK_FOR_WEIXIN==mode) {
            intent.setType("image/*");
            baseApps = context.getPackageManager().queryIntentActivities(intent, 0);
            List<ResolveInfo> extraApps = ShareTargets.queryExtraActivities(context, 0, intent);
            if (extraApps != null && extraApps.size()>0) {
                for (ResolveInfo resolveInfo : extraApps) {
                    // Extra activities from package com.tencent.mm are skipped; every other extra
                    // is appended to the system list before sorting.
                    if (!"com.tencent.mm".equals(resolveInfo.activityInfo.packageName)) {
                        baseApps.add(resolveInfo);
                    }
                }
            }

            return ShareTargets.sortTargets(baseApps);
        } else {
            intent.setType("text/plain");
            baseApps = context.getPackageManager().queryIntentActivities(intent, 0);

            List<ResolveInfo> extraApps = ShareTargets.queryExtraActivities(context, 0, intent);
            if (extraApps != null && extraApps.size()>0) {
                for (ResolveInfo resolveInfo : extraApps) {
                    if (!"com.tencent.mm".equals(resolveInfo.activityInfo.packageName)) {
                        baseApps.add(resolveInfo);
                    }
                }
            }

            ResolveInfo oldShare = ShareTargets.getOldShareTarget(context);

            if (oldShare != null) {
                baseApps.add(oldShare);
            }

            return ShareTargets.sortTargets(baseApps);
        }
    }

    // select the button
    private void updateButtonVisibility() {
        final int oneHandMode;
        // Settings.Global needs API 17. Older devices and a missing setting both fall back to 1,
        // which shows the right button.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            oneHandMode = Settings.Global.getInt(context.getContentResolver(),
                    "one_hand_mode", 1);
        } else {
            oneHandMode = 1;
        }
        // A value of 0 shows only the left close button; any other value shows only the right one.
        // INVISIBLE keeps the hidden button's layout space.
        if (oneHandMode == 0) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both corner buttons share this listener; the analytics helper records the click before the
     * dialog closes.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            dismiss();
        }
    };

    @Override
    public void show(){
        // The pager is rebuilt on every show, so a new adapter replaces the previous one before
        // the window appears.
        setupPager();
        super.show();
    }

}

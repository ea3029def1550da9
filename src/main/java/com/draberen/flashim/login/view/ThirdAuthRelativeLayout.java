/*
 * A row of third-party sign-in icons that inflates its own layout, hides icons whose service is
 * not available on the device and forwards each click on a listed icon to a ThirdAuthPresenter.
 * The presenter must be supplied through setPresenter; until then clicks are logged and ignored.
 * Getters expose four of the five icons to callers.
 */
package com.draberen.flashim.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.R;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.social.SocialManager;
import com.draberen.flashim.login.thirdauth.ThirdAuthPresenter;
import smartisan.cloud.im.oauth.OauthClient;

public class ThirdAuthRelativeLayout extends RelativeLayout implements View.OnClickListener {


    private ImageView wechatImageView;
    private ImageView qqImageView;
    private ImageView weiboImageView;
    private ImageView smartisanImageView;
    private ImageView alipayImageView;

    private ThirdAuthPresenter presenter;

    public ThirdAuthRelativeLayout(Context context) {
        // Both shorter constructors delegate to the three-argument one, so inflation and wiring
        // happen once, whichever constructor code or XML uses.
        this(context,null);
    }

    public ThirdAuthRelativeLayout(Context context,  AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ThirdAuthRelativeLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true, the inflated views are added to this layout and the returned
        // root is this view itself, so the lookups below search its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.account_third_auth_layout,this,true);
        wechatImageView = rootView.findViewById(R.id.img_app_wx);
        qqImageView = rootView.findViewById(R.id.img_app_qq);
        weiboImageView = rootView.findViewById(R.id.img_app_wb);
        smartisanImageView = rootView.findViewById(R.id.img_app_smartisan);
        alipayImageView = rootView.findViewById(R.id.img_app_alipay);

        // GONE icons take no space and cannot be tapped, even though their click listeners are
        // still set below.
        if(!OauthClient.isOauthSupported(getContext())){
            smartisanImageView.setVisibility(GONE);
        }
        // The WeChat check runs once, when the view is built, through SocialManager's WeChat
        // component.
        if (!SocialManager.getInstance(context).getWXComponent().hasWechatApp()) {
            wechatImageView.setVisibility(GONE);
        }

        wechatImageView.setOnClickListener(this);
        qqImageView.setOnClickListener(this);
        weiboImageView.setOnClickListener(this);
        smartisanImageView.setOnClickListener(this);
        alipayImageView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported to the analytics helper before the presenter check, so clicks are
        // tracked even when they are ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(presenter == null){
            FlashimLog.logAttributes("ThirdAuthRelativeLayout presenter is null!");
            return;
        }
        // Each icon id maps to one presenter call, and the last one starts a login rather than a
        // bind; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_app_wx:
                presenter.bindWechat();
                break;
            case R.id.img_app_qq:
                presenter.bindQq();
                break;
            case R.id.img_app_smartisan:
                presenter.bindSmartisan();
                break;
            case R.id.img_app_wb:
                presenter.bindWeibo();
                break;
            case R.id.img_app_alipay:
                presenter.loginWithAlipay();
                break;
        }
    }


    public void setPresenter(ThirdAuthPresenter presenter){
        this.presenter = presenter;
    }

    public ImageView getWechatImageView() {
        return wechatImageView;
    }

    public ImageView getQqImageView() {
        return qqImageView;
    }

    public ImageView getWeiboImageView() {
        return weiboImageView;
    }

    public ImageView getSmarisanImageView() {
        return smartisanImageView;
    }
}

/*
 * Shows a connection-status strip and a multi-device strip, both driven by callbacks rather than
 * by direct calls. The child views are looked up only in onFinishInflate, so the fields stay null
 * until XML inflation has added the children. registerObservers then subscribes userStatusObserver
 * to login status changes and mClientListener to device-list updates, and both callbacks change
 * the same views.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.multi.MultiportHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.List;

public class MultiStatusBar extends LinearLayout {
    private View notifyBar;
    private TextView notifyBarText;
    private View notifyBarIcon;

    private ViewGroup mLlStatusBar;

    private View multiportBar;
    private boolean mHasMultiDevices;

    /**
     * Both strips start hidden and appear only when an event shows them.
     */
    private void inflateContentView() {
        notifyBar = findViewById(R.id.status_notify_bar);
        notifyBarText = (TextView) findViewById(R.id.status_desc_label);
        notifyBarIcon = findViewById(R.id.status_desc_icon);
        notifyBarIcon.setVisibility(GONE);
        notifyBar.setVisibility(GONE);
        mLlStatusBar = (ViewGroup) findViewById(R.id.ll_status_bar);
        multiportBar = findViewById(R.id.multiport_notify_bar);
        multiportBar.setVisibility(GONE);
    }

    private void init(Context context) {
        // Kept for the string lookup in mClientListener.
        this.context = context;
        inflateContentView();
        initVariable();
    }

    private void initVariable() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation has finished, which is why the lookup runs here
        // and not in the constructors.
        init(getContext());
    }

    private Context context;

    public MultiStatusBar(Context context) {
        super(context);
    }

    public MultiStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pass true to subscribe and false to unsubscribe. The listeners are fields, so the same
     * instances reach both calls.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        MultiportHelper.getInstance().register(mClientListener, register);
    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Codes for which wontAutoLogin is true leave the strip exactly as it was.
            if (!code.wontAutoLogin()) {
                // Only NET_BROKEN shows the icon; the other visible states hide it.
                if (code == StatusCode.NET_BROKEN) {
                    notifyBar.setVisibility(VISIBLE);
                    notifyBarIcon.setVisibility(VISIBLE);
                    notifyBarText.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    notifyBar.setVisibility(VISIBLE);
                    notifyBarText.setText(R.string.nim_status_unlogin);
                    notifyBarIcon.setVisibility(GONE);
                } else if (code == StatusCode.CONNECTING) {
                    notifyBar.setVisibility(VISIBLE);
                    notifyBarText.setText(R.string.nim_status_connecting);
                    notifyBarIcon.setVisibility(GONE);
                } else if (code == StatusCode.LOGINING) {
                    notifyBar.setVisibility(VISIBLE);
                    notifyBarText.setText(R.string.nim_status_logining);
                    notifyBarIcon.setVisibility(GONE);
                } else {
                    notifyBar.setVisibility(GONE);
                    notifyBarIcon.setVisibility(GONE);
                }
            }
        }
    };

    private MultiportHelper.MultiPortListener mClientListener = new MultiportHelper.MultiPortListener() {
        @Override
        public void onLineDevices(List<ListLoginedDevicesResponse.Device> devices) {
            // A null list and an empty list are treated the same and hide the multiport strip.
            if(devices != null && !devices.isEmpty()) {
                mHasMultiDevices = true;
                multiportBar.setVisibility(VISIBLE);
                LayoutParams lp = (LayoutParams) mLlStatusBar.getLayoutParams();
                // A bottom margin of -1dp, converted to pixels by dip2px, makes the status row
                // overlap the strip. bringToFront then moves the row to the end of the child list,
                // so it is drawn last, above the overlap.
                lp.setMargins(0,0,0,ScreenUtil.dip2px(-1));
                mLlStatusBar.setLayoutParams(lp);
                mLlStatusBar.bringToFront();
                ((TextView)(multiportBar.findViewById(R.id.multiport_desc_label))).setText(context.getString(R.string.multiport_manager));
            } else {
                multiportBar.setVisibility(GONE);
                mHasMultiDevices = false;
                LayoutParams lp = (LayoutParams) mLlStatusBar.getLayoutParams();
                // With the strip gone, the margin returns to zero so nothing overlaps.
                lp.setMargins(0,0,0,0);
                mLlStatusBar.setLayoutParams(lp);
                mLlStatusBar.bringToFront();
            }
        }

        // A failure leaves both strips and mHasMultiDevices unchanged.
        @Override
        public void onFailed() {
        }
    };
}

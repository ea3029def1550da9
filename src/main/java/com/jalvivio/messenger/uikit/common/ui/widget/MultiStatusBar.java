/*
 * Shows a banner that reports the NIM connection state and whether the account is signed in on
 * other devices. After inflation, findViews hides every row. registerObservers(true) subscribes
 * statusObserver to online-status events and deviceListListener to MultiportManager device lists,
 * and passing false removes both. Status events switch the status row and its icon. Device updates
 * switch the multiport row and the whole view, and store the current device's session id and
 * notification toggle in preferences.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.List;

public class MultiStatusBar extends LinearLayout {
    private View statusNotifyBar;
    private TextView statusDescLabel;
    private View statusDescIcon;
    private View multiportNotifyBar;

    /**
     * Static, so the latest device update from any instance sets it for every instance.
     */
    private static boolean hasOtherDevice = false;

    /**
     * Kept from initView so the device listener can resolve string resources.
     */
    private Context mContext;

    public MultiStatusBar(Context context) {
        super(context);
    }

    public MultiStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views exist only once the layout has been inflated, so lookups run here and not in
     * the constructors. Until then the fields used by both listeners are null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView(getContext());
    }

    private void initView(Context context) {
        this.mContext = context;
        findViews();
        initListeners();
    }

    private void findViews() {
        statusNotifyBar = findViewById(R.id.status_notify_bar);

        statusDescLabel = findViewById(R.id.status_desc_label);
        statusDescIcon = findViewById(R.id.status_desc_icon);

        // Every row starts hidden until a status event or device list arrives.
        statusDescIcon.setVisibility(View.GONE);
        statusNotifyBar.setVisibility(View.GONE);

        statusNotifyBar.setClickable(false);

        multiportNotifyBar = findViewById(R.id.multiport_notify_bar);

        multiportNotifyBar.setVisibility(View.GONE);
    }

    private void initListeners() {

    }

    /**
     * Both subscriptions use the same flag, so calling with true and later with false keeps them
     * paired.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(statusObserver, register);

        MultiportManager.getInstance().observe(deviceListListener, register);
    }

    /**
     * Codes for which the SDK will not log in again by itself are ignored, which leaves the bar
     * exactly as it was.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // nothing is shown when banned or kicked out
            if (!code.wontAutoLogin()) {
                // alert UI
                if (code == StatusCode.NET_BROKEN) {
                    // 断网
                    setVisibility(View.VISIBLE);

                    // Only the broken-network state shows the icon.
                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescIcon.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    // 未登录
                    setVisibility(View.VISIBLE);

                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_unlogin);

                    // Hides the icon in case an earlier NET_BROKEN event showed it.
                    statusDescIcon.setVisibility(View.GONE);
                } else if (code == StatusCode.CONNECTING) {
                    // 连接中
                    setVisibility(View.VISIBLE);

                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_connecting);

                    statusDescIcon.setVisibility(View.GONE);
                } else if (code == StatusCode.LOGINING) {
                    // 登录中
                    setVisibility(View.VISIBLE);

                    statusNotifyBar.setVisibility(View.VISIBLE);
                    statusDescLabel.setText(R.string.nim_status_logining);

                    statusDescIcon.setVisibility(View.GONE);
                } else {
                    // 正常状态下，隐藏状态栏
                    statusNotifyBar.setVisibility(View.GONE);

                    // Hides only the rows and leaves the outer view's visibility as an earlier
                    // event set it.
                    statusDescIcon.setVisibility(View.GONE);
                }
            }
        }
    };

    /** Whether the account's devices hold one besides this one. */
    public static boolean listsOtherDevice(List<ListLoginedDevicesResponse.Device> devices) {
        // A null or empty list gives false, and a single non-null entry marked current gives
        // false. A single null entry, a single entry not marked current, or two or more entries
        // all give true. For example, [current] gives false, [other] gives true, and [current,
        // other] gives true.
        return devices != null && devices.size() > 0 && (devices.size() != 1 || devices.get(0) == null || !devices.get(0).getIsCurrent());
    }

    // 多端登录的显示
    private MultiportManager.OnDevicesUpdatedListener deviceListListener = new MultiportManager.OnDevicesUpdatedListener() {
        // Updates the multiport row and the outer view from the list, then reads the first entry
        // marked current to set the label text and preferences. The upTime argument is not read.
        @Override
        public void onDevicesUpdated(List<ListLoginedDevicesResponse.Device> devices, long upTime) {

            // 是否有其他设备
            if (listsOtherDevice(devices)) {
                // Showing the multiport row also forces the outer view visible, even if no status
                // row is showing.
                hasOtherDevice = true;
                multiportNotifyBar.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
            } else {
                multiportNotifyBar.setVisibility(View.GONE);
                hasOtherDevice = false;
                // Hides the whole view, including any status row the status observer showed.
                setVisibility(View.GONE);
            }

            // 设置文案
            if (devices != null) {
                // Only the first entry marked current is used, because the loop breaks after
                // handling it. If no entry is current, the label and preferences are left
                // unchanged.
                for (ListLoginedDevicesResponse.Device device : devices) {
                    if (device.getIsCurrent()) {
                        MessengerPrefs.setSessionId(device.getSessionId());

                        // The label sits inside multiportNotifyBar, so it is looked up there on
                        // each update.
                        TextView labelView = multiportNotifyBar.findViewById(R.id.multiport_desc_label);

                        if (device.getMute()) {
                            labelView.setText(mContext.getString(R.string.multiport_manager_mute));
                        } else {
                            labelView.setText(mContext.getString(R.string.multiport_manager));
                        }

                        // Notifications are enabled exactly when the current device is not muted,
                        // so the preference mirrors the label chosen above.
                        AppPreferences.setNotificationToggle(!device.getMute());

                        break;
                    }
                }
            }
        }
    };
}

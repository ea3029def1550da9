/*
 * Shows the account's other logged-in devices and lets the user pick which to kick out before
 * entering the app. MultiportManager pushes device lists to deviceListener. While more devices
 * remain than countToLogout, the list goes to DeviceAdapter and updateCountText recomputes
 * minSelectable; otherwise the activity enters the app and finishes. Checking rows enables the
 * logout button once the selection reaches minSelectable, and a successful kick refreshes
 * MultiportManager, which loops back through the listener. A KickOutEvent finishes every tracked
 * activity.
 */
package com.draberen.flashim.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device;
import com.jalvivio.libcommonutil.event.KickOutEvent;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.lifecycle.ActivityTracker;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager.OnDevicesUpdatedListener;
import com.jalvivio.messenger.uikit.common.util.DeviceModelMapper;
import com.google.protobuf.Empty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutClientActivity extends UI {
    private static final String TAG = LoginRegisterActivity.class.getSimpleName();
    /**
     * Stays true unless the listener enters the app; onDestroy then quits the app, but only while
     * the network is available.
     */
    private boolean logoutOnDestroy = true;
    private TextView explainText;
    private TextView tipText;
    private Button logoutButton;
    private RecyclerView deviceList;
    private DeviceAdapter deviceAdapter;
    /**
     * Number of checked rows needed to enable the logout button. It is 1 until the first
     * updateCountText call.
     */
    private long minSelectable = 1;

    private OnDevicesUpdatedListener deviceListener = new OnDevicesUpdatedListener() {
        @Override
        public void onDevicesUpdated(List<Device> devices, long countToLogout) {
            // With 4 devices and countToLogout 2, the list is shown. With 2 devices, or a null
            // list, the else branch enters the app.
            if (devices != null && devices.size() > countToLogout) {
                deviceAdapter.setDevices(devices);
                updateCountText(devices.size(), countToLogout);
            } else {
                //自动进消息界面
                AppPreferences.setShouldLogoutToEnter(false);
                RouterLauncher.launch(LogoutClientActivity.this);
                logoutOnDestroy = false;
                EventBus.getDefault().post(new LoginFinishEvent());
                finish();
                AVChatKitApp.setReady(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setContentView(R.layout.activity_logout_client);
        initViews();
        initToolbar();
        // Must be paired with setDeviceListening(false) in onDestroy. The true preference flag
        // marks that logout is still required, and it is cleared only by the listener or by
        // onDestroy.
        setDeviceListening(true);
        EventBus.getDefault().register(this);
        AppPreferences.setShouldLogoutToEnter(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setDeviceListening(false);
        EventBus.getDefault().unregister(this);
        // Offline, the preference flag stays true and no quit is launched. Back navigation is
        // refused offline, so this path mainly covers other kinds of destruction.
        if (NetworkUtil.isNetworkAvailable(this)) {
            AppPreferences.setShouldLogoutToEnter(false);
            if (logoutOnDestroy) {
                RouterLauncher.launchAppQuit(getApplicationContext(), false);
            }
        }
    }

    private void initToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Finishing here runs onDestroy, which quits the app because logoutOnDestroy is
                // still true.
                if (NetworkUtil.isNetworkAvailable(LogoutClientActivity.this)) {
                    finish();
                } else {
                    ToastUtils.showToastRes(LogoutClientActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        }).setTopAction(new TitleBarTitleButton(this, getString(R.string.multiport_client_manage))).build();
        setToolBar(R.id.toolbar, actions);
    }

    @Override
    public void onBackPressed() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        explainText = findView(R.id.logout_explain);
        tipText = findView(R.id.logout_tip);
        logoutButton = findView(R.id.logout_btn);
        deviceList = findView(R.id.logout_device_list);

        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new DeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);

        logoutButton.setOnClickListener(v -> onLogoutClicked(v));
    }

    private void onLogoutClicked(View v) {
        List<Device> selected = deviceAdapter.getSelectedDevices();
        // An empty selection is ignored, even though the button is normally disabled below
        // minSelectable.
        if (!selected.isEmpty()) {
            kickOtherDevices(selected);
        }
    }

    private void updateCountText(int deviceCount, long minLeft) {
        if (explainText != null) {
            // With 5 devices and minLeft 2: maxSelectable = 4 and selectable = 4 - 1 = 3. In
            // general selectable = deviceCount - minLeft. It is at least 1 because the listener
            // calls this only when deviceCount > minLeft.
            int maxSelectable = deviceCount - 1;
            long selectable = maxSelectable - (minLeft - 1);
            explainText.setText(getResources().getString(R.string.logout_explain,
                    maxSelectable + "", selectable + ""));
            minSelectable = selectable;
        }
        if (tipText != null) {
            tipText.setText(getResources().getString(R.string.logout_tip, minLeft + ""));
        }
    }

    /**
     * 踢掉选中的其他设备
     */
    private void kickOtherDevices(List<Device> selected) {
        AccountService.getInstance().kickMultiLoginedDevices(selected, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty result) {
                // No direct UI change is made here. The refreshed list arrives through
                // deviceListener, which either redraws the rows or enters the app.
                MultiportManager.getInstance().refresh();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The selection is kept, so the user can retry. The server message is logged and
                // shown as a toast.
                super.onError(errCode, errMsg);
                FlashimLog.log(TAG, "kickOtherOut, code = " + errCode + ", errorMsg = " + errMsg);
                ToastUtils.showToastText(LogoutClientActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    class DeviceAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<Device> devices;
        private List<Device> selectedDevices;

        DeviceAdapter(Context context) {
            this.context = context;
            devices = new ArrayList<>();
            selectedDevices = new ArrayList<>();
        }

        public void setDevices(List<Device> devices) {
            this.devices.clear();
            // Selection is reset on every new list, so no stale device can be kicked.
            // updateLogoutButton(0) then disables the button, because minSelectable is always at
            // least 1.
            selectedDevices.clear();
            updateLogoutButton(selectedDevices.size());
            if (devices != null) {
                // 服务器会返回一条包含自己登录的记录，这里不显示
                for(Device d : devices){
                    // Rows exclude the current device. When exactly one entry is current,
                    // deviceCount - 1 in updateCountText equals the number of rows shown.
                    if(!d.getIsCurrent()) {
                        this.devices.add(d);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public List<Device> getSelectedDevices() {
            return selectedDevices;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createDeviceViewHolder(parent, viewType);
        }

        public DeviceViewHolder createDeviceViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.multiport_logout_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindDeviceViewHolder((DeviceViewHolder) holder, position);
        }

        public void bindDeviceViewHolder(@NonNull DeviceViewHolder holder, int position) {
            final Device device = devices.get(position);

            // Builds "os osVersion model" and skips empty parts. For example, os "Windows",
            // version "10" and an empty model give "Windows 10 " plus the mapped name of
            // getExtendMessage().
            StringBuilder builder = new StringBuilder();
            String os = device.getOs();
            builder.append(TextUtils.isEmpty(os) ? "" : os + " ");
            String osVersion = device.getOsVersion();
            builder.append(TextUtils.isEmpty(osVersion) ? "" : osVersion + " ");

            String cellphoneMode;
            if (TextUtils.isEmpty(device.getCellphoneModel())) {
                cellphoneMode = device.getExtendMessage();
            } else {
                cellphoneMode = device.getCellphoneModel();
            }
            builder.append(new DeviceModelMapper().displayName(cellphoneMode));

            holder.loginTimeText.setText(formatLoginTime(device.getLoginTime()));

            // Mobile rows show only the mapped model name. All other devices show the full built
            // string with the PC icon.
            if ("Android".equals(os) || "iOS".equals(os)) {
                //手机
                holder.clientName.setText(new DeviceModelMapper().displayName(cellphoneMode));
                holder.clientImage.setImageResource(R.drawable.multiport_mobile);
            } else {
                //pc
                holder.clientName.setText(builder.toString());
                holder.clientImage.setImageResource(R.drawable.multiport_pc);
            }
            // The checkbox is set from the selection with the old listener detached.
            holder.chooseCheckBox.setOnCheckedChangeListener(null);
            // contains uses Device.equals, and protobuf messages compare by field values. A row
            // therefore stays checked after rebinding as long as the device is still in
            // selectedDevices.
            holder.chooseCheckBox.setChecked(selectedDevices.contains(device));
            holder.chooseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    if (isChecked) {
                        selectedDevices.add(device);
                    } else {
                        selectedDevices.remove(device);
                    }
                    // The button state is recomputed on every toggle, including toggles made by
                    // tapping the row.
                    updateLogoutButton(selectedDevices.size());
                }
            });
        }

        @Override
        public int getItemCount() {
            // devices is assigned in the constructor and never set to null afterwards. The null
            // check only guards against that case.
            return devices != null ? devices.size() : 0;
        }

        private String formatLoginTime(long timeMs) {
            // The login time is in milliseconds and is rendered in the default time zone. The
            // fixed pattern and CHINA locale give output like 2000-01-31 13:05:09.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMs);
            Date date = calendar.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return dateFormat.format(date);
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView clientImage;
        private TextView clientName;
        private TextView loginTimeText;
        private CheckBox chooseCheckBox;

        DeviceViewHolder(View itemView) {
            super(itemView);
            clientImage = itemView.findViewById(R.id.client_image);
            clientName = itemView.findViewById(R.id.client_name);
            loginTimeText = itemView.findViewById(R.id.client_logintime);
            chooseCheckBox = itemView.findViewById(R.id.choose_client);

            // A row tap flips the checkbox, which fires the same OnCheckedChangeListener as a
            // direct checkbox tap.
            itemView.setOnClickListener(v -> toggleChecked(v));
        }

        private void toggleChecked(View v) {
            chooseCheckBox.setChecked(!chooseCheckBox.isChecked());
        }
    }

    private void updateLogoutButton(int selected) {
        if (logoutButton != null) {
            // For example, with minSelectable 3 the button is enabled only once 3 or more rows are
            // checked.
            logoutButton.setEnabled(selected >= minSelectable);
        }
    }

    private void setDeviceListening(boolean listening) {
        // The flag is passed to MultiportManager.observe. It is true from onCreate and false from
        // onDestroy.
        MultiportManager.getInstance().observe(deviceListener, listening);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//强制踢出
    public void onSubscribeKO(KickOutEvent event) {
        // Forced kick-out: every tracked activity is closed first. The kicked-out flow is then
        // launched with the application context, since this activity is finishing too.
        ActivityTracker.getInstance().finishAll();
        RouterLauncher.launchAppKo(AppContextHolder.getContext(), true);
    }
}

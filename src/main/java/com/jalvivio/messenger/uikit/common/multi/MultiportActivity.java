/*
 * Shows the account's logged-in devices and lets the user kick one out, mute it or unmute it. The
 * activity registers devicesListener with the MultiportManager singleton in onCreate and removes
 * it in onDestroy; each list the manager delivers goes into DeviceAdapter, whose DeviceViewHolder
 * rows draw one Device each and tag their action buttons with it. A button click reaches
 * onDeviceActionClick, opens a bottom confirmation dialog, and on confirm calls AccountService; a
 * successful call asks the manager to refetch, and the new list comes back through the listener.
 * Separately, CallbackRegistry's onChanged marks the list for a redraw on the next resume.
 */
package com.jalvivio.messenger.uikit.common.multi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager.OnDevicesUpdatedListener;
import com.jalvivio.messenger.uikit.common.ui.widget.NoEdgeEffectPullToRefreshListView;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.jalvivio.messenger.uikit.common.util.DeviceModelMapper;
import com.google.protobuf.Empty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.util.Analytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MultiportActivity extends UI implements CallbackRegistry.Callback2 {

    private NoEdgeEffectPullToRefreshListView deviceList;

    private DeviceAdapter adapter;

    /**
     * Set by onChanged and cleared in onResume, so changes reported through CallbackRegistry wait
     * for the next resume instead of redrawing at once.
     */
    private boolean pendingRefresh;

    /**
     * Shared by every row's three action buttons; onDeviceActionClick tells them apart by view id.
     */
    private OnClickListener clickListener = view -> MultiportActivity.this.onDeviceActionClick(view);

    /**
     * The limit argument is not used here. A null or empty list closes the screen; any other list
     * is copied into the adapter, which redraws.
     */
    private OnDevicesUpdatedListener devicesListener = new OnDevicesUpdatedListener() {
        @Override
        public void onDevicesUpdated(List<Device> items, long limit) {
            if (items == null || items.isEmpty()) {
                MultiportActivity.this.finish();
                return;
            }
            adapter.setDevices(items);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MultiportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiport_activity);
        initToolbar();
        // The adapter has to exist before observeDevices(true): when the manager already has
        // listeners it calls devicesListener at once, and that call uses adapter.
        initDeviceList();
        // As the manager's first listener it hears the devices fetched anew, else the ones it holds.
        observeDevices(true);
        Analytics.ActivityPageTracker.registerActivity(this);
        // Registered last and removed in onDestroy, so onChanged can set pendingRefresh only while
        // this activity is alive.
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws once after onChanged set the flag. With no rows it is skipped, and the flag
        // stays set for the next resume.
        if (pendingRefresh && adapter != null && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener lets the manager stop NIM observation once no screen listens, and
        // stops later fetches from calling finish or the adapter on a destroyed activity.
        observeDevices(false);
        CallbackRegistry.getInstance().removeListener(this);
    }

    private void initToolbar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        MultiportActivity.this.onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.multiport_manager))
                .build());
    }

    private void initDeviceList() {
        deviceList = findView(R.id.devices);
        // Pull-down refresh is off; the list changes only through the manager's listener.
        deviceList.setEnabledPullDownToRefresh(false);
        deviceList.resetState();
        adapter = new DeviceAdapter(this, clickListener);
        deviceList.setAdapter(adapter);
        deviceList.addHeader(LayoutInflater.from(this).inflate(R.layout.multiport_header, null));
    }

    private void onDeviceActionClick(View view) {
        // Only the three action buttons wired in DeviceViewHolder.bind reach here; any other id is
        // ignored.
        if (view.getId() == R.id.client_logout) {
            showLogoutDialog(view);
        } else if (view.getId() == R.id.client_mute) {
            showMuteDialog(view, true);
        } else if (view.getId() == R.id.client_mute_cancel) {
            showMuteDialog(view, false);
        }
    }

    /**
     * The view is the tapped button, kept so that the confirm callback can still read its Device
     * tag.
     */
    private void showLogoutDialog(final View view) {
        // 底部弹出确认框
        BulletButtonsBottomDialog.ButtonsBuilder dialog = new BulletButtonsBottomDialog.ButtonsBuilder(this);
        dialog.setTitle(getString(R.string.kickout_confirm));
        dialog.addButtonRes(R.string.ok, BulletButtonsBottomDialog.defaultButtonStyle, (di, v) -> onLogoutConfirmed(view, di, v))
                .build()
                .show();
    }

    private void onLogoutConfirmed(View view, DialogInterface di, View v) {
        kickOutDevice(view);
        // The event is logged as soon as the request is sent, before the server answers, so it
        // counts confirmations rather than successful kicks.
        Analytics.getInstance().onEvent("device_kickout_confirm");
    }

    private void showMuteDialog(final View view, final boolean mute) {
        // 底部弹出确认框
        BulletButtonsBottomDialog.ButtonsBuilder dialog = new BulletButtonsBottomDialog.ButtonsBuilder(this);
        // mute is true for the client_mute button and false for client_mute_cancel, and it picks
        // both this title and the request sent on confirm.
        dialog.setTitle(getString(mute ? R.string.mute_confirm : R.string.cancel_mute_confirm));
        dialog.addButtonRes(R.string.ok, BulletButtonsBottomDialog.defaultButtonStyle, (di, v) -> onMuteConfirmed(view, mute, di, v))
                .build()
                .show();
    }

    private void onMuteConfirmed(View view, boolean mute, DialogInterface di, View v) {
        muteDevice(view, mute);
    }

    private void kickOutDevice(View view) {
        // The tag is the Device that DeviceViewHolder.bind set on this row; with no tag no request
        // is sent.
        Device device = (Device) view.getTag();
        if (device == null) {
            return;
        }
        AccountService.getInstance().kickLoginedDevice(device, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty data) {
                // Success refetches the list; it arrives through devicesListener, which redraws
                // the rows or closes the screen if the list is empty.
                MultiportManager.getInstance().refresh();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // On failure the list is left as it was and the server's message is shown as a
                // toast.
                FlashimLog.log("MultiportActivity", "kickOtherOut, code = " + errorCode + ", errorMsg = " + errorMessage);
                ToastUtils.showToastText(MultiportActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void muteDevice(View view, boolean mute) {
        // Same tag lookup as in kickOutDevice.
        Device device = (Device) view.getTag();
        if (device == null) {
            return;
        }
        AccountService.getInstance().setDeviceMuteStatus(device, mute, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty data) {
                super.onSuccess(data);
                // As with a kick, success refetches, so the row swaps its mute and unmute buttons
                // once the new list arrives.
                MultiportManager.getInstance().refresh();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onMessage(errorMessage);
                FlashimLog.log("MultiportActivity", "muteOtherClient, code = " + errorCode + ", errorMessage = " + errorMessage);
                ToastUtils.showToastText(MultiportActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void observeDevices(boolean observe) {
        // true adds and false removes devicesListener; the manager treats the first and the last
        // listener specially.
        MultiportManager.getInstance().observe(devicesListener, observe);
    }

    @Override
    public void onChanged() {
        // Only marks the list stale; onResume redraws from the data the adapter already holds,
        // with no refetch.
        pendingRefresh = true;
    }

    /**
     * Keeps its own copy of the devices, filled by setDevices, so clearing or replacing the
     * manager's list does not change rows until the next delivery.
     */
    private static class DeviceAdapter extends BaseAdapter {

        private Context context;

        private OnClickListener clickListener;

        private List<Device> devices;

        private DeviceModelMapper formatter;

        public DeviceAdapter(Context context, OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
            devices = new ArrayList<>();
            formatter = new DeviceModelMapper();
        }

        public void setDevices(List<Device> devices) {
            // Clearing and then copying replaces every row; a null argument leaves the list empty.
            this.devices.clear();
            if (devices != null) {
                this.devices.addAll(devices);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices == null ? 0 : devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            DeviceViewHolder holder;
            // A new row creates its holder and keeps it in the row's tag; a recycled row takes the
            // holder back from that tag, and either way it is rebound to the device at this
            // position.
            if (view == null) {
                holder = new DeviceViewHolder(context, formatter);
                view = holder.itemView;
                view.setTag(holder);
            } else {
                holder = (DeviceViewHolder) view.getTag();
            }
            holder.bind(devices.get(position), clickListener);
            return view;
        }

    }

    private static class DeviceViewHolder {
        /**
         * The same mapper instance is shared by the adapter and every holder it creates.
         */
        private final DeviceModelMapper formatter;

        private View itemView;

        private ImageView iconView;

        private TextView nameView;

        private TextView loginTimeView;

        private LinearLayout logoutView;

        private LinearLayout currentView;

        private LinearLayout muteView;

        private LinearLayout muteCancelView;

        public DeviceViewHolder(Context context, DeviceModelMapper formatter) {
            itemView = View.inflate(context, R.layout.multiport_item, null);
            iconView = itemView.findViewById(R.id.client_image);
            nameView = itemView.findViewById(R.id.client_name);
            loginTimeView = itemView.findViewById(R.id.client_logintime);
            logoutView = itemView.findViewById(R.id.client_logout);
            currentView = itemView.findViewById(R.id.client_current);
            muteView = itemView.findViewById(R.id.client_mute);
            muteCancelView = itemView.findViewById(R.id.client_mute_cancel);
            this.formatter = formatter;
        }

        public void bind(Device device, OnClickListener clickListener) {
            // deviceName joins the non-empty OS and OS version, each followed by a space, with the
            // display name; for example os "Windows", osVersion "10" and model "M" give "Windows
            // 10 " followed by displayName("M").
            StringBuilder deviceName = new StringBuilder();
            String os = device.getOs();
            deviceName.append(TextUtils.isEmpty(os) ? "" : os + " ");
            String osVersion = device.getOsVersion();
            deviceName.append(TextUtils.isEmpty(osVersion) ? "" : osVersion + " ");
            // An empty phone model falls back to the extend message.
            String model = TextUtils.isEmpty(device.getCellphoneModel()) ? device.getExtendMessage() : device.getCellphoneModel();
            deviceName.append(formatter.displayName(model));
            loginTimeView.setText(formatLoginTime(device.getLoginTime()));
            // Only the exact strings "Android" and "iOS" count as mobile and show just the model
            // name with the mobile icon; any other os, an empty one included, shows the full name
            // with the PC icon.
            if ("Android".equals(os) || "iOS".equals(os)) {
                nameView.setText(formatter.displayName(model));
                iconView.setImageResource(R.drawable.multiport_mobile);
            } else {
                nameView.setText(deviceName.toString());
                iconView.setImageResource(R.drawable.multiport_pc);
            }
            // A muted device shows only the unmute button and an unmuted one only the mute button,
            // so each row shows exactly one of the two.
            if (device.getMute()) {
                muteCancelView.setVisibility(View.VISIBLE);
                muteView.setVisibility(View.GONE);
            } else {
                muteCancelView.setVisibility(View.GONE);
                muteView.setVisibility(View.VISIBLE);
            }
            // The current device shows a marker in place of the logout button, so it cannot be
            // kicked from this list.
            if (device.getIsCurrent()) {
                logoutView.setVisibility(View.GONE);
                currentView.setVisibility(View.VISIBLE);
            } else {
                logoutView.setVisibility(View.VISIBLE);
                currentView.setVisibility(View.GONE);
            }

            if (clickListener != null) {
                // Tags are reset on every bind because rows are recycled; without this a reused
                // row's buttons would act on the device it showed before.
                logoutView.setTag(device);
                muteView.setTag(device);
                muteCancelView.setTag(device);
                logoutView.setOnClickListener(clickListener);
                muteView.setOnClickListener(clickListener);
                muteCancelView.setOnClickListener(clickListener);
            }
        }

        private String formatLoginTime(long loginTime) {
            Calendar cal = Calendar.getInstance();
            // loginTime is read as epoch milliseconds and shown in the default time zone; for
            // example 0 gives "1970-01-01 00:00:00" when that zone is UTC.
            cal.setTimeInMillis(loginTime);
            Date loginDate = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return sdf.format(loginDate);
        }
    }
}

/*
 * Shows the account's other logged-in devices and lets the user sign one out. The activity
 * registers a listener with the MultiportHelper singleton in onCreate and removes it in onDestroy;
 * the helper pushes device lists that DevicesAdapt copies and renders through Holder rows. Tapping
 * a row's logout button opens a confirmation dialog, and confirming submits a kick-out task. On
 * success the helper is asked to refresh, which eventually calls back into the listener. When the
 * refreshed list is empty the activity finishes itself.
 */
package com.netease.nim.uikit.common.multi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.google.protobuf.Empty;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.IPhoneDeviceNameUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import smartisan.app.MenuDialog;
import smartisan.cloud.im.ApiCallback;
import smartisan.cloud.im.ClientRequests;
import smartisan.cloud.im.TaskDispatcher;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.tracking.PageLifecycleTracker;

public class MultiportActivity extends UI {
    private static final String TAG = "MultiportActivity";
    private ListView mDevices;
    private DevicesAdapt mAdapter;

    /**
     * Shared by every row; the tapped button carries its device as a view tag, which showDialog
     * passes on to kickOtherOut.
     */
    private View.OnClickListener mKickOut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(v);
        }
    };
    /**
     * Receives device lists from MultiportHelper. The helper already drops the current device, so
     * an empty list means no other device is online and the page closes.
     */
    private MultiportHelper.MultiPortListener mClientListener = new MultiportHelper.MultiPortListener() {
        @Override
        public void onFailed() {
        }

        @Override
        public void onLineDevices(List<ListLoginedDevicesResponse.Device> devices) {
            if (devices == null || devices.isEmpty()) {
                finish();
            } else {
                // The helper may pass an unmodifiable list; setDatas copies it into the adapter's
                // own list instead of keeping the reference.
                mAdapter.setDatas(devices);
            }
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
        initTitleBar();
        findViews();
        // Must be balanced by the unregister in onDestroy: the helper is a process-wide singleton,
        // so a listener left registered would keep this finished activity referenced and keep
        // receiving updates.
        registerObservers(true);
        PageLifecycleTracker.Tracker.track(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void findViews() {
        mDevices = (ListView) findView(R.id.devices);
        mAdapter = new DevicesAdapt(mKickOut);
        mDevices.setAdapter(mAdapter);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, and added as a list header, so it takes adapter position 0
        // ahead of the device rows.
        View headerView = inflater.inflate(R.layout.multiport_header, null);
        mDevices.addHeaderView(headerView);
    }

    private void initTitleBar() {
        TitleBarOptions options = new TitleBarOptions.Builder()
                .leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .titleAction(new DefaultTitleOptions(this, R.string.multiport_manager))
                .build();
        setTitleBar(R.id.toolbar, options);
    }

    /**
     * Reads the device from the tag that Holder.bind set on the logout button; a view without a
     * tag does nothing. Success does not edit the list locally; it triggers a server refresh whose
     * result reaches mClientListener.
     */
    private void kickOtherOut(View v) {
        final ListLoginedDevicesResponse.Device device = (ListLoginedDevicesResponse.Device) v.getTag();
        if (device != null) {
            ClientRequests clientRequests = ClientRequests.getInstance();
            ApiCallback<Empty> callback = new ApiCallback<Empty>() {
                @Override
                public void onFailed(int code, String errorMsg) {
                    super.onFailed(code, errorMsg);
                    ImLogger.log(TAG, "kickOtherOut, code = " + code + ", errorMsg = " + errorMsg);
                    // Shows the server's error text directly to the user.
                    NimToast.makeToast(MultiportActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Empty empty) {
                    MultiportHelper.getInstance().refreshLoginClients();
                }
            };
            TaskDispatcher.getInstance().submit(new ClientRequests.KickOutTask(clientRequests, device, callback));
        }

    }

    private void registerObservers(boolean register) {
        MultiportHelper.getInstance().register(mClientListener, register);
    }

    /**
     * Confirmation before signing a device out; the clicked button view is captured so that its
     * device tag is still available when the user confirms.
     */
    private void showDialog(final View v) {
        final smartisan.app.MenuDialog dialog = new smartisan.app.MenuDialog(this);
        dialog.setTitle("确认下线操作？");
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kickOtherOut(v);
            }
        };
        dialog.positiveButton.setVisibility(View.VISIBLE);
        dialog.positiveButton.setText("确认");
        // The positive action goes through MenuDialog.ButtonClickListener with the dialog, not
        // through the plain listener directly.
        dialog.positiveButton.setOnClickListener(new MenuDialog.ButtonClickListener(dialog, positiveListener));
        dialog.setPositiveRedBg(false);
        // Both title-bar buttons are labelled cancel and only dismiss the dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.titleBar.setRightButtonText("取消");
        dialog.titleBar.setOnRightButtonClickListener(onClickListener);
        dialog.titleBar.setLeftButtonText("取消");
        dialog.titleBar.setOnLeftButtonClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Owns its own ArrayList of devices, created empty in the constructor, so getCount returns 0
     * until the first setDatas.
     */
    private static class DevicesAdapt extends BaseAdapter {
        private List<ListLoginedDevicesResponse.Device> mDatas;
        private final IPhoneDeviceNameUtil deviceNameUtil;

        private View.OnClickListener mClickListener;

        public DevicesAdapt(View.OnClickListener listener) {
            mClickListener = listener;
            mDatas = new ArrayList<>();
            deviceNameUtil = new IPhoneDeviceNameUtil();
        }

        public List<ListLoginedDevicesResponse.Device> getDatas() {
            return mDatas;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every row reports 0.
            return 0;
        }

        /**
         * View-holder pattern: a new row is inflated only when there is no recycled view, and the
         * Holder is kept in the view's tag. Rows are inflated with the UIKit application context
         * rather than the activity.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder(NimUIKit.getContext(), deviceNameUtil);
                convertView = h.mRoot;
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            ListLoginedDevicesResponse.Device client = mDatas.get(position);
            h.bind(client, mClickListener);

            return convertView;
        }

        /**
         * Clears and refills the list rather than replacing it, so a caller's read-only list is
         * never stored or modified; null leaves the list empty.
         */
        public void setDatas(List<ListLoginedDevicesResponse.Device> datas) {
            mDatas.clear();

            if (datas != null) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }

    private static class Holder {
        private final IPhoneDeviceNameUtil deviceNameUtil;
        private View mRoot;
        private TextView mClientName;
        private TextView mLoginTime;
        private Button mLogOut;

        public Holder(Context context, IPhoneDeviceNameUtil deviceNameUtil) {
            mRoot = View.inflate(context, R.layout.multiport_item, null);
            mClientName = (TextView) mRoot.findViewById(R.id.client_name);
            mLoginTime = (TextView) mRoot.findViewById(R.id.client_logintime);
            mLogOut = (Button) mRoot.findViewById(R.id.client_logout);
            this.deviceNameUtil = deviceNameUtil;
        }

        /**
         * Formats with the default time zone and locale, using the spaced pattern "yyyy - MM - dd
         * HH : mm : ss".
         */
        private String formatTime(long l) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(l);
            Date date = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy - MM - dd HH : mm : ss");
            return sdf.format(date);
        }

        /**
         * Builds the label from the OS, the OS version and the model name, each followed by a
         * space only when present. With an empty OS and version, only the model name is shown. The
         * model falls back to the extend message when the cellphone model is empty, and is then
         * passed through IPhoneDeviceNameUtil.
         */
        public void bind(ListLoginedDevicesResponse.Device client, View.OnClickListener listener) {
            StringBuilder builder = new StringBuilder();
            String os = client.getOs();
            builder.append(TextUtils.isEmpty(os) ? "" : os + " ");
            String osVersion = client.getOsVersion();
            builder.append(TextUtils.isEmpty(osVersion) ? "" : osVersion + " ");
            String deviceModel = TextUtils.isEmpty(client.getCellphoneModel()) ? client.getExtendMessage() : client.getCellphoneModel();
            builder.append(deviceNameUtil.getIPhoneDeviceName(deviceModel));

            mClientName.setText(builder.toString());
            mLoginTime.setText(formatTime(client.getLoginTime()));

            // With a null listener the tag and click handler are left as they were, so a recycled
            // row would keep the previous device's binding.
            if (listener != null) {
                mLogOut.setTag(client);
                mLogOut.setOnClickListener(listener);
            }
        }
    }

}

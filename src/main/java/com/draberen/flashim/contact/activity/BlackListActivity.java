/*
 * Lists the accounts on the IM block list and lets the user unblock one or open their profile.
 * Each onStart empties the adapter and reloads. Accounts with locally cached user info are added
 * at once. The rest are fetched from the server in one batch and appended when the callback
 * reports code 200. Unblocking runs a network call behind a loading dialog. Its result handler
 * removes the row by the position captured when that row was bound. The empty view is re-evaluated
 * after each change to the list.
 */
package com.draberen.flashim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.api.MessengerUIKit;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends UI {

    private BlackListAdapter adapter;
    private View emptyView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_list_activity);
        initToolbar();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing before the reload keeps rows from being added twice when the screen returns to
        // the foreground.
        adapter.clearUsers();
        getData();
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.black_list))
                .build());
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.black_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(getResources().getDrawable(smartisan.slide.R.drawable.list_item_divider_drawable));
        recyclerView.addItemDecoration(dividerDecoration);

        adapter = new BlackListAdapter();
        recyclerView.setAdapter(adapter);

        // Callbacks are registered per view id; bindClickListeners later asks the registry for
        // listeners that carry each row's user and bound position.
        adapter.listenerRegistry
                .setClickCallback(smartisan.slide.R.id.cancel_btn, new ItemClickCallback<UserInfo>() {
                    @Override
                    public void onClick(@NonNull UserInfo item, int itemPosition) {
                        removeFromBlackList(item.getAccount(), itemPosition);
                    }
                })
                .setClickCallback(R.id.item_root, new ItemClickCallback<UserInfo>() {
                    @Override
                    public void onClick(@NonNull UserInfo item, int itemPosition) {
                        UserProfileActivity.start(BlackListActivity.this, item.getAccount());
                    }
                });

        emptyView = findView(smartisan.slide.R.id.empty_view);
    }

    private void removeFromBlackList(String accountId, int position) {
        // When the network check fails, the method returns before showing a dialog or sending a
        // request.
        if (!NetworkUtil.checkNetwork(this)) {
            return;
        }

        // The dialog is dismissed at the start of onRemoveResult, whatever the outcome.
        LoadingDialog.show(this, null, true);
        ImApi.getApiClient().removeFromBlackList(accountId, result -> {
            onRemoveResult(position, result);
        });
    }

    private void onRemoveResult(int position, ApiResult result) {
        LoadingDialog.dismiss();
        // Outcomes: success removes the row and updates the empty view; code 408 shows the
        // network-unavailable toast; code 1000 shows nothing; any other failure shows the server
        // message.
        if (result.isSuccess()) {
            ToastUtils.showToastRes(this, smartisan.slide.R.string.removed_black_list, Toast.LENGTH_SHORT).show();
            // The position comes from when the row was bound; removeUser ignores it if it is past
            // the end of the list.
            adapter.removeUser(position);
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (result.hasCode(408)) {
            ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        } else if (!result.hasCode(1000)) {
            String text= "on failed:" + result.getMessage();
            ToastUtils.showToastText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() { // load from IM
        // Read straight from the IM client without a callback, so only accounts missing from the
        // user-info cache need a server round trip.
        List<String> blackList = ImApi.getApiClient().getBlackList();
        List<String> needToQueryServer = new ArrayList<>();
        for (String account : blackList) {
            UserInfo userInfo = MessengerUIKit.getUserInfoProvider().getUserInfo(account);
            if (userInfo == null) {
                // request server
                needToQueryServer.add(account);
            } else {
                adapter.addUser(userInfo);
            }
        }

        // All uncached accounts go in a single request, so the list fills in two steps: cached
        // users now, fetched users when the callback returns.
        if (!needToQueryServer.isEmpty()) {
            MessengerUIKit.getUserInfoProvider().fetchUserInfos(needToQueryServer, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    handleUserInfos(success, (List<NimUserInfo>) result, code);
                }

                public void handleUserInfos(boolean success, List<NimUserInfo> result, int code) {
                    // Only code 200 adds rows; the success flag is not read, and on any other code
                    // the list and empty view stay as they were set below.
                    if (code == 200) {
                        adapter.addUsers(result);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }

        // This runs before the batch fetch returns. Example: three blocked accounts, none cached,
        // gives a count of 0 here, so the empty view shows until the callback adds three rows and
        // hides it.
        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        private HeadImageView avatarView;
        private TextView nameView;
        private TextView infoView;

        public static UserViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.black_list_item_layout, parent, false);
            return new UserViewHolder(view);
        }

        private UserViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(smartisan.slide.R.id.avatar);
            nameView = view.findViewById(R.id.user_name);
            infoView = view.findViewById(R.id.black_info);
        }

        /**
         * The local alias wins over the user's own name when it is non-empty. The account id text
         * and avatar come from the profile provider when it has a profile; otherwise the avatar
         * comes from the IM user info.
         */
        private void bind(UserInfo user, ItemListenerRegistry<UserInfo> listenerRegistry) {
            String alias = MessengerUIKit.getContactProvider().getAlias(user.getAccount());
            if (!TextUtils.isEmpty(alias)) {
                nameView.setText(alias);
            } else {
                nameView.setText(user.getName());
            }

            FlashIMUserInfo flashIMUserInfo = MessengerUIKit.getBulletUserProfileProvider().getUserProfile(user.getAccount());
            if (flashIMUserInfo != null) {
                infoView.setText(flashIMUserInfo.getLmId());
                avatarView.loadDefaultAvatar(flashIMUserInfo.getAvatar());
            } else {
                avatarView.loadDefaultAvatar(user.getAvatar());
            }

            bindClickListeners(user, listenerRegistry);
        }

        /**
         * Positions are captured at bind time; because removeUser triggers a full data refresh,
         * the remaining rows are rebound and get their new positions.
         */
        private void bindClickListeners(UserInfo user, ItemListenerRegistry<UserInfo> listenerRegistry) {
            if (listenerRegistry == null) {
                return;
            }
            itemView.findViewById(smartisan.slide.R.id.cancel_btn).setOnClickListener(
                    listenerRegistry.createClickListener(user, getAdapterPosition()));
            itemView.findViewById(R.id.item_root).setOnClickListener(
                    listenerRegistry.createClickListener(user, getAdapterPosition()));
        }
    }

    private static class BlackListAdapter extends RecyclerView.Adapter<UserViewHolder> {

        /**
         * Rows keep insertion order: cached users first, then users fetched from the server.
         */
        private List<UserInfo> users = new ArrayList<>();

        ItemListenerRegistry<UserInfo> listenerRegistry = new ItemListenerRegistry<>();

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createUserViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            bindUserViewHolder(holder, position);
        }

        public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
            return UserViewHolder.create(parent);
        }

        public void bindUserViewHolder(UserViewHolder holder, int position) {
            holder.bind(users.get(position), listenerRegistry);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Does not notify the view; callers call notifyDataSetChanged themselves.
         */
        private void addUsers(List<? extends UserInfo> users) {
            this.users.addAll(users);
        }

        private void addUser(UserInfo user) {
            this.users.add(user);
        }

        private void clearUsers() {
            if (users != null) {
                users.clear();
            }
        }

        /**
         * An out-of-range position is ignored. Otherwise the whole list is refreshed rather than
         * one item, which also rebinds click listeners with updated positions.
         */
        private void removeUser(int pos) {
            if (users.size() > pos) {
                users.remove(pos);
                notifyDataSetChanged();
            }
        }
    }
}

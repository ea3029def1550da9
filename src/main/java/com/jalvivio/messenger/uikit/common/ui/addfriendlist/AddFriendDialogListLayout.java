/*
 * Lays out a dialog body listing recommended phone contacts, with a select-all checkbox and a
 * selection summary. onFinishInflate finds the child views, and attachActivity must come after it.
 * attachActivity loads the contacts, fills the adapter and wires the row and select-all callbacks.
 * It also creates a FriendAddHelper whose callback writes checked and added changes back into the
 * adapter and refreshes the text and the select-all box. addCheckedFriends sends the checked,
 * not-yet-added ids through that helper, and the accountIds field keeps every loaded contact's id
 * for the select-all listener.
 */
package com.jalvivio.messenger.uikit.common.ui.addfriendlist;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.jalvivio.messenger.contact.provider.ContactProvider;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemCheckedCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ViewClickCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import smartisan.cloud.im.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class AddFriendDialogListLayout extends RelativeLayout {

    private AddFriendAdapter adapter = new AddFriendAdapter();
    private Activity activity;
    private FriendAddHelper friendAddHelper;

    private RecyclerView userListView;
    private TextView describeText;
    private CheckBox addAllCheckBox;
    private TextView checkAllDescView;
    private ArrayList<AddFriendItem> contactItems;
    private ArrayList<String> accountIds;
    private ContactProvider contactProvider;

    public AddFriendDialogListLayout(Context context) {
        // Every constructor gets the contact provider and creates empty lists; views are not
        // looked up until onFinishInflate.
        super(context);
        contactProvider = ContactManager.getInstance().getContactProvider();

        contactItems = new ArrayList<>();
        accountIds = new ArrayList<>();
    }

    public AddFriendDialogListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        contactProvider = ContactManager.getInstance().getContactProvider();
        contactItems = new ArrayList<>();
        accountIds = new ArrayList<>();
    }

    public AddFriendDialogListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contactProvider = ContactManager.getInstance().getContactProvider();
        contactItems = new ArrayList<>();
        accountIds = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        describeText = findViewById(R.id.describe_text);

        addAllCheckBox = findViewById(R.id.cb_add_all_friend);

        userListView = findViewById(R.id.user_list_view);

        checkAllDescView = findViewById(R.id.tv_check_all_desc);

        // Set before any listener is attached, so nothing fires; this matches the rows, which all
        // start checked.
        addAllCheckBox.setChecked(true);
    }


    public void attachActivity(Activity activity) {
        // A null activity returns before the helper, adapter and list are set up.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        friendAddHelper = new FriendAddHelper(this.activity, new FriendAddHelper.FriendAddCallback() {
            @Override
            public void onAdded(ArrayList<String> accountIds) {
                //1.更新添加框列表
                adapter.markAdded(accountIds);
                //2.更新勾选和描述
                updateSelectionText();
                //3. 如果所有用户都被添加了，更新文本
                if (adapter.isAllAdded()) {
                    describeText.setText(AddFriendDialogListLayout.this.activity.getString(R.string.added_all_recommend_tip));
                    // Select-all and its label are hidden once nothing is left to check; INVISIBLE
                    // keeps their space in the layout.
                    addAllCheckBox.setVisibility(View.INVISIBLE);
                    checkAllDescView.setVisibility(View.INVISIBLE);
                    if (allAddedListener != null) {
                        allAddedListener.onAllAdded();
                    }
                }
                Analytics.getInstance().onEvent("friend_request_sent_olduser");
            }

            @Override
            public void onCheckedChanged(ArrayList<String> accountIds, boolean isChecked) {
                //1. 更新adapter的被选状态
                adapter.setAccountsChecked(accountIds, isChecked);
                //2. 更新描述
                updateSelectionText();
                //3. 如果选择的数目变成了100%，勾选全选框
                if (adapter.getCheckedItemCount() == adapter.getCheckableItemCount()) {
                    // When every checkable row is checked, for example 4 of 4, the box is ticked
                    // with its listener detached so it doesn't push a check to all accounts again.
                    addAllCheckBox.setOnCheckedChangeListener(null);
                    addAllCheckBox.setChecked(true);
                    addAllCheckBox.setOnCheckedChangeListener(addAllCheckedListener);
                }
                if (addCallback != null) {
                    // Reports the current checked, not-yet-added ids after each change.
                    addCallback.onAddedAccounts(adapter.getCheckedItemList());
                }

            }
        });

        //1. 加载数据模型
        loadRecommendContacts(contactItems);

        //2. adapter数据填充
        adapter.clearItems();
        // Rows are built from contactItems right after loadRecommendContacts refilled it, so the
        // adapter starts from a fresh load.
        adapter.addItems(contactItems);
        adapter.listeners.setCheckCallback(R.id.cb_add_friend, new ItemCheckedCallback<AddFriendItem>() {
            @Override
            public void onChecked(@NonNull AddFriendItem item, int position, boolean isChecked) {
                ArrayList<String> accountIds = new ArrayList<String>();
                accountIds.add(item.getPhoneContactModel().getAccountId());
                // The row change goes through the helper as a one-id list rather than setting the
                // item directly.
                friendAddHelper.setChecked(accountIds, isChecked);

                // Unchecking any row clears select-all silently, because firing its listener would
                // uncheck every account.
                if (!isChecked) {
                    addAllCheckBox.setOnCheckedChangeListener(null);
                    addAllCheckBox.setChecked(false);
                    addAllCheckBox.setOnCheckedChangeListener(addAllCheckedListener);
                }


            }
        }).setViewClickCallback(R.id.contact_item_root_layout, new ViewClickCallback<AddFriendItem>() {
            @Override
            public void onViewClick(@NonNull AddFriendItem addFriendItem, int position, View view) {
                if (view == null) {
                    return;
                }
                // Tapping the row toggles its checkbox, which fires the change listener the view
                // holder installed.
                CheckBox cb = view.findViewById(R.id.cb_add_friend);
                if (cb != null) {
                    cb.setChecked(!cb.isChecked());
                }
            }
        });
        //3. 收集所有账号ID
        accountIds.clear();
        for (AddFriendItem item : contactItems) {
            accountIds.add(item.getPhoneContactModel().getAccountId());
        }


        // The adapter is attached only after it holds its rows and callbacks.
        userListView.setLayoutManager(new LinearLayoutManager(activity));
        userListView.setAdapter(adapter);
        //4. 绑定全选监听
        addAllCheckBox.setOnCheckedChangeListener(addAllCheckedListener);
        //5. 更新描述字符串
        updateSelectionText();

    }


    public void addCheckedFriends() {
        ArrayList<String> accountIds = adapter.getCheckedItemList();
        // Nothing is sent when no row is checked.
        if(accountIds == null || accountIds.size() == 0){
            return;
        }
        friendAddHelper.addFriends(accountIds, new FriendSourceType(6, null));
    }

    private void updateSelectionText() {
        int checkedSize = adapter.getCheckedItemCount();
        int totalSize = adapter.getCheckableItemCount();
        // Fills the summary string with the checked and checkable counts, for example 2 and 5 when
        // two of five unadded rows are checked.
        describeText.setText(activity.getString(R.string.selected_local_contacts, checkedSize, totalSize));
    }


    /**
     * Applies the select-all state to every loaded id through the helper, then redraws all rows
     * because setAccountsChecked doesn't notify the adapter.
     */
    private CompoundButton.OnCheckedChangeListener addAllCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            friendAddHelper.setChecked(accountIds, isChecked);
            adapter.notifyDataSetChanged();
        }
    };

    private void loadRecommendContacts(ArrayList<AddFriendItem> cacheItem) {
        // Cleared first so a repeated attachActivity doesn't duplicate rows.
        cacheItem.clear();

        //绑定数据
        List<PhoneContactModel> items = contactProvider.getRecommendContact();
        for (PhoneContactModel i : items) {
            // Each contact starts checked and not added.
            cacheItem.add(new AddFriendItem(i, true, false));
        }
    }


    private AllAddedListener allAddedListener;

    public void setAllAddedListener(AllAddedListener allAddedListener) {
        this.allAddedListener = allAddedListener;
    }

    public interface AllAddedListener {
        void onAllAdded();
    }

    private AddCallback addCallback;

    public void setAddCallbackAdapter(AddCallback addCallback) {
        this.addCallback = addCallback;
    }

    /**
     * A class with an empty method rather than an interface, so a caller can subclass it and
     * override only this method.
     */
    public static class AddCallback {
        public void onAddedAccounts(ArrayList<String> accountIds) {
        }
    }

    /**
     * Reads the checkbox itself, which keeps its state even while hidden after all rows are added.
     */
    public boolean isAllChecked() {
        return addAllCheckBox.isChecked();
    }
}

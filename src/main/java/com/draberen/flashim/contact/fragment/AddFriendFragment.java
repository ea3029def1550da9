/*
 * Shows recommended contacts as a checkable list with a select-all box, and lets the user add them
 * as friends one at a time or all checked ones at once. onViewCreated builds the FriendAddHelper,
 * the adapter and the click/check wiring. Check changes and add requests are passed to
 * friendAddHelper, and its Callback (onCheckChanged, onAdded) is what writes the new state into
 * the adapter and refreshes the counter text. The select-all box and the row checkboxes must stay
 * in sync without feeding back into each other, which is what setCheckedWithoutListener is for. A
 * profile screen opened from a row reports an added account back through onActivityResult.
 */
package com.draberen.flashim.contact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvivio.messenger.contact.provider.ContactManager;
import com.jalvivio.messenger.contact.provider.ContactProvider;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.common.ui.addfriendlist.AddFriendAdapter;
import com.jalvivio.messenger.uikit.common.ui.addfriendlist.AddFriendItem;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemCheckedCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.draberen.flashim.contact.activity.RecommendContactActivity;

import java.util.ArrayList;
import java.util.List;

import smartisan.slide.R;

public class AddFriendFragment extends Fragment {

    /**
     * Replaced in onViewCreated, so each new view hierarchy gets a fresh adapter rather than
     * reusing rows from an earlier view.
     */
    private AddFriendAdapter adapter = new AddFriendAdapter();

    private static final String TAG = AddFriendFragment.class.getName();
    private TextView describeText;
    private TextView checkAllDesc;
    private TextView addAllSelectedText;
    private CheckBox addAllCheckBox;
    private View recommendItemRoot;
    private ContactProvider contactProvider = ContactManager.getInstance().getContactProvider();
    private ArrayList<AddFriendItem> recommendContacts = new ArrayList<>();
    private FriendAddHelper friendAddHelper;
    /**
     * Account ids of every recommended contact, collected once per view; the select-all listener
     * passes this whole list to checkAccounts.
     */
    private ArrayList<String> accountIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.jalvivio.messenger.R.layout.add_friend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is rebuilt on every onViewCreated and released in onDestroyView, so its
        // lifetime matches the view's.
        friendAddHelper = new FriendAddHelper(getActivity(), new FriendAddHelper.Callback() {
            @Override
            public void onAdded(ArrayList<String> accountIds) {
                adapter.markAdded(accountIds);
                updateSelectionState();
                // Runs after updateSelectionState on purpose: when nothing is left to add, this
                // text overwrites the "selected x of y" counter and the select-all controls are
                // hidden.
                if (adapter.isAllAdded()) {
                    describeText.setText(getString(R.string.added_all_recommend_tip));
                    addAllCheckBox.setVisibility(View.INVISIBLE);
                    checkAllDesc.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCheckChanged(ArrayList<String> accountIds, boolean checked) {
                adapter.setAccountsChecked(accountIds, checked);
                // Counts are compared directly, e.g. 4 items with 4 checked gives true, 4 with 3
                // checked gives false; an empty list gives 0 == 0, so true.
                boolean allChecked =
                        adapter.getItemCount() == adapter.getCheckedItemCount() ? true : false;
                // Only mirrors the row state onto the box; going through the listener would
                // re-send a check or uncheck for every account.
                setCheckedWithoutListener(allChecked);
                updateSelectionState();
            }
        });
        // Both lists are cleared first because the fragment instance can outlive its view, and
        // onViewCreated would otherwise append the same contacts again.
        recommendContacts.clear();
        accountIds.clear();
        adapter = new AddFriendAdapter();
        loadRecommendContacts(recommendContacts);
        recommendItemRoot = view.findViewById(R.id.recommend_item_root);
        describeText = view.findViewById(R.id.describe_text);
        addAllSelectedText = view.findViewById(com.jalvivio.messenger.R.id.tv_add_all_selected);
        addAllCheckBox = view.findViewById(R.id.cb_add_all_friend);
        checkAllDesc = view.findViewById(R.id.tv_check_all_desc);
        // With no recommendations, the list header, select-all controls, divider and add button
        // are all hidden, leaving only the empty list.
        if(recommendContacts.isEmpty()) {
            recommendItemRoot.setVisibility(View.GONE);
            addAllCheckBox.setVisibility(View.GONE);
            checkAllDesc.setVisibility(View.GONE);
            view.findViewById(R.id.describe_text).setVisibility(View.GONE);
            view.findViewById(com.jalvivio.messenger.R.id.bottom_line_view).setVisibility(View.GONE);
            view.findViewById(com.jalvivio.messenger.R.id.tv_add_all_container).setVisibility(View.GONE);
            addAllSelectedText.setVisibility(View.GONE);
        }
        adapter.addItems(recommendContacts);
        // Registers three per-row handlers by view id: the add button, the row checkbox, and the
        // whole row.
        adapter.listeners
                .setClickCallback(R.id.add_friend_view, new ItemClickCallback<AddFriendItem>() {
                    @Override
                    public void onClick(@NonNull AddFriendItem data, int position) {
                        ArrayList<String> accountIds = new ArrayList<String>();
                        accountIds.add(data.getPhoneContactModel().getAccountId());
                        // A single-item list so the same addFriends path serves both one-row adds
                        // and the add-selected button.
                        friendAddHelper.addFriends(accountIds, new FriendSourceType(6, null));
                    }
                })
                .setCheckCallback(R.id.cb_add_friend, new ItemCheckedCallback<AddFriendItem>() {
                    @Override
                    public void onChecked(@NonNull AddFriendItem data, int position, boolean checked) {
                        ArrayList<String> accountIds = new ArrayList<String>();
                        accountIds.add(data.getPhoneContactModel().getAccountId());
                        friendAddHelper.checkAccounts(accountIds, checked);
                        // Unchecking any row means not all rows are checked, so the select-all box
                        // is cleared at once without triggering its listener.
                        if(!checked) {
                            setCheckedWithoutListener(false);
                        }
                    }
                })
                .setClickCallback(R.id.contact_item_root_layout, new ItemClickCallback<AddFriendItem>() {
                    @Override
                    public void onClick(@NonNull AddFriendItem data, int position) {
                        // Request code 1 here is the one onActivityResult checks for.
                        RecommendContactActivity.startForResult(getActivity(),
                                data.getPhoneContactModel().getAccountId(),
                                1);
                    }
                });
        for(AddFriendItem item:recommendContacts) {
            accountIds.add(item.getPhoneContactModel().getAccountId());
        }
        RecyclerView userListView = view.findViewById(R.id.user_list_view);
        userListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userListView.setAdapter(adapter);
        // Attached before the setChecked(true) at 144 so that that call goes through the listener.
        addAllCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        addAllSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> accountIds = adapter.getCheckedItemList();
                friendAddHelper.addFriends(accountIds, new FriendSourceType(6, null));
            }
        });
        updateSelectionState();
        // If the box was unchecked, this fires checkedChangeListener, which passes every
        // recommended account to checkAccounts as checked, so the list opens with everything
        // selected.
        addAllCheckBox.setChecked(true);
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    friendAddHelper.checkAccounts(accountIds, isChecked);
                    // Forces every row to rebind so row checkboxes reflect the bulk change.
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * Detaches the listener around setChecked so only the box's look changes; reattaching
     * afterwards keeps later user taps working.
     */
    private void setCheckedWithoutListener(boolean checked) {
        addAllCheckBox.setOnCheckedChangeListener(null);
        addAllCheckBox.setChecked(checked);
        addAllCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Fills the description with checked and checkable counts, e.g. 3 checked of 5 gives format
     * args 3 and 5, and enables the add-selected button only when at least one row is checked.
     */
    private void updateSelectionState() {
        int checkedCount = adapter.getCheckedItemCount();
        int checkableCount = adapter.getCheckableItemCount();
        describeText.setText(
                getString(R.string.selected_local_contacts, checkedCount, checkableCount));
        addAllSelectedText.setEnabled(checkedCount > 0);
    }

    /**
     * Appends one item per model with both boolean flags false; the caller clears the list
     * beforehand.
     */
    private void loadRecommendContacts(ArrayList<AddFriendItem> recommendContacts) {
        List<PhoneContactModel> phoneContactModels = contactProvider.getRecommendContact();
        for(PhoneContactModel model:phoneContactModels) {
            recommendContacts.add(new AddFriendItem(model, false, false));
        }
    }

    @Override
    public void onDestroyView() {
        // Must run before super so the helper is released while the view it works with still
        // exists.
        friendAddHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the profile screen started from a row with request code 1 is handled, and only on
        // RESULT_OK.
        if(requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            // The returned "account" extra is marked added in the adapter; an empty or missing
            // value leaves the list unchanged.
            String account = data.getStringExtra("account");
            if(!TextUtils.isEmpty(account)) {
                ArrayList<String> accounts = new ArrayList<String>();
                accounts.add(account);
                adapter.markAdded(accounts);
                updateSelectionState();
            }
        }
    }
}

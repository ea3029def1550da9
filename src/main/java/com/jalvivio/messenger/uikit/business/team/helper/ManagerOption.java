/*
 * Lists a team's members so the user can pick several to make managers, or one to hand the team
 * to, and sends that choice to the server. The type given at construction sets the mode, which
 * decides the title and the request that confirm makes. The member list and the search both read
 * the same data provider from getDataProvider, which filters by the team's id. The title-bar
 * button reads the checked accounts from MemberOptionListActivity and sends them. On success the
 * activity closes; on failure a toast is shown.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.im.api.ImApi;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.provider.ContactFilterHelper;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.viewholder.ContactHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.search.SearchEntryType;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.team.activity.MemberOptionListActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;

import java.util.List;

/**
 * Picks members to make managers (MemberOptionFactory.ADD_MANAGERS), or the one member to hand
 * the team to (TRANSFER).
 */
public class ManagerOption extends BaseMemberOption {
    /**
     * Only MemberOptionFactory.TRANSFER selects transfer mode; any other value, ADD_MANAGERS
     * included, selects adding managers.
     */
    private final int type;

    public ManagerOption(int type) {
        this.type = type;
    }

    public boolean isTransfer() {
        return type == MemberOptionFactory.TRANSFER;
    }

    @Override
    protected BaseItemAdapter createDataProvider() {
        return new BaseItemAdapter(ContactFilterHelper.TYPE_MEMBER) {
            @Override
            public List<ContactItem> searchItems(SearchKeyword keyword) {
                // Each search passes the keyword together with the team's id, so the team field
                // must already be set before any search runs.
                return ContactFilterHelper.filterContacts(keyword, team.getId());
            }
        };
    }

    @Override
    public ContactDataAdapter createAdapter(Context context, ContactLoadHandler handler) {
        ContactDataAdapter adapter = new ContactDataAdapter(context, handler, getDataProvider());
        adapter.registerItemType(ContactFilterHelper.TYPE_MEMBER, MemberOptionListActivity.MemberViewHolder.class);
        // Member rows use the activity's MemberViewHolder, and rows of item type -1 use
        // NicknameHolder.
        adapter.registerItemType(-1, NicknameHolder.class);
        return adapter;
    }

    @Override
    public SearchFragment initSearchView(Activity activity) {
        SearchFragment searchView = new SearchFragment();
        // The fragment's root view is looked up in the activity's layout by main_frame_view.
        searchView.setRootView(activity.findViewById(R.id.main_frame_view));
        searchView.setActivity(activity);
        searchView.setDataProvider(getDataProvider());
        searchView.registerItemType(ContactFilterHelper.TYPE_MEMBER, ContactHolder.class, SearchEntryType.NORMALSEARCH);
        // Search results get their own adapter and a new ContactLoadHandler, separate from the
        // list's adapter, but they read the same data provider.
        ContactDataAdapter contactAdapter = new ContactDataAdapter(activity, new ContactLoadHandler(), getDataProvider());
        contactAdapter.registerItemType(ContactFilterHelper.TYPE_MEMBER, ContactHolder.class);
        searchView.setContactAdapter(contactAdapter);
        return searchView;
    }

    @Override
    public int getTitleId() {
        return isTransfer() ? R.string.team_transfer_title : R.string.team_add_manager_title;
    }

    @Override
    public int getOptionId() {
        return R.string.ok;
    }

    @Override
    public TitleBarActions.Action createRemoveAction(MemberOptionListActivity activity) {
        // The button carries the getOptionId label in both modes; pressing it confirms whatever is
        // checked at that moment.
        return new TitleBarTextButton(activity, getOptionId()) {
            @Override
            public void onClick(View v) {
                confirm(activity, activity.getCheckedAccount());
            }
        };
    }

    private void confirm(MemberOptionListActivity activity, List<String> accounts) {
        // With nothing checked, no request is sent and the screen stays open.
        if (accounts.isEmpty()) {
            return;
        }
        if (isTransfer()) {
            // Only the first checked account receives the team and any others are ignored; for
            // example, if a and b are checked, the team goes to a.
            ImApi.getInstance().transferTeam(team.getId(), accounts.get(0), false, result -> onDone(activity, result.isSuccess()));
        } else {
            // All checked accounts are sent as managers in one request.
            ImApi.getInstance().getTeamManager().addManagers2(team.getId(), accounts, result -> onDone(activity, result.isSuccess()));
        }
    }

    /**
     * Both requests end here. On failure the activity stays open so the user can try again.
     */
    private static void onDone(MemberOptionListActivity activity, boolean success) {
        if (success) {
            activity.finish();
        } else {
            ToastUtils.showToastRes(activity, R.string.team_update_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

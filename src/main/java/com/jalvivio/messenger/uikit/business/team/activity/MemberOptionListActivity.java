/*
 * Multi-select list of team members for one team operation, chosen by an option type passed to
 * start. onCreate creates a MemberOption from that type, and the option supplies the title text,
 * confirm action, search fragment and main list adapter. A tap in the main list or in the search
 * results toggles the matching ContactItem2 in the main adapter. It then updates selectedCount,
 * the set of selected accounts and the title bar's right view, which updateSelection enables only
 * while something is selected. When the option is a ManagerOption, the title counts existing plus
 * selected managers, new selections stop at 10, and managers added to the team while the screen is
 * open are counted and filtered before a reload. checkMode is static so the static holder class
 * can pick its check image from it.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.business.contact.ContactIndexer;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.team.helper.ManagerOption;
import com.jalvivio.messenger.uikit.business.team.helper.MemberOption;
import com.jalvivio.messenger.uikit.business.team.helper.MemberOptionFactory;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBarEx2;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberOptionListActivity extends UI {

    // view
    private ListView memberListView;
    /**
     * Assigned after the adapter update callback that toggles its visibility is installed; that
     * callback reads this field whenever it runs.
     */
    private QuickBarEx2 quickBar;
    private SearchFragment searchFragment;
    /**
     * Re-fetched each time initTitleBar rebuilds the toolbar; its right view is the one
     * updateSelection enables and dims.
     */
    private NimTitleBar titleBar;

    // data
    private ContactDataAdapter contactAdapter;
    /**
     * Read from the intent and also given to the option; used to tell whether an added member is a
     * manager.
     */
    private Team team;
    // 成员操作类型
    private MemberOption option;
    // 标记除本次外的管理员人数
    private int managerNum = 0;
    // 已选择的联系人数
    private int selectedCount = 0;
    // the option type of the screen showing, which picks the holders' check image
    private static int checkMode;

    /**
     * Contact IDs currently checked. Whether it is empty decides if updateSelection enables the
     * right view, and the search adapter's check filter matches the accounts in it.
     */
    private Set<String> filteredAccounts = new HashSet<>();

    /**
     * fillterList must be non-null, since setUpDataFilter calls isEmpty on the list read back from
     * this extra; team is read back with getSerializableExtra.
     */
    public static void start(Context context, Team team, int optionType, ArrayList<String> fillterList, int managerCount) {
        Intent intent = new Intent(context, MemberOptionListActivity.class);
        intent.putExtra("TEAM_KEY", team);
        intent.putExtra("OPTION_TYPE_KEY", optionType);
        intent.putStringArrayListExtra("FILLTER_MEMBERS_KEY", fillterList);
        intent.putExtra("MANAGER_NUM_KEY", managerCount);
        context.startActivity(intent);
    }

    /**
     * Same launch with a manager count of 0.
     */
    public static void start(Context context, Team team, int optionType, ArrayList<String> fillterList) {
        start(context, team, optionType, fillterList, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_option_list_activity);
        managerNum = getIntent().getIntExtra("MANAGER_NUM_KEY", 0);
        team = (Team) getIntent().getSerializableExtra("TEAM_KEY");
        // Set before any holder binds, because MemberViewHolder reads this static value to choose
        // its check image; the last screen created decides it for all holders.
        checkMode = getIntent().getIntExtra("OPTION_TYPE_KEY", 0);
        option = MemberOptionFactory.create(checkMode);
        option.setTeam(team);

        // Needs option already created, since the title and confirm action come from it.
        initTitleBar();
        // Registered here and unregistered in onDestroy.
        setTeamObserverEnabled(true);
        searchFragment = option.createSearchFragment((Activity) this);
        contactAdapter = option.createContactAdapter(this, new OptionLoadHandler());

        // filter for search list. 设置搜索结果的过滤逻辑
        searchFragment.getContactDataAdapter().setCheckfilter(new ContactFilter() {
            @Override
            public boolean filter(ContactItem item) {
                // Reports true for search items whose account is in the selected set.
                String accound = item.getContactId();
                return filteredAccounts.contains(accound);
            }
        });

        // Search results are mapped back to the main adapter by contact ID, so toggling a result
        // changes the main list's item and the shared counters.
        searchFragment.setResultItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                Object tmpItem = searchFragment.getContactDataAdapter().getItem(position);

                // Rows that are not ContactItem2 are ignored.
                if (!(tmpItem instanceof ContactItem2)) {
                    return;
                }

                ContactItem2 item = (ContactItem2) tmpItem;
                // Blocks only checking a new member once the manager limit is reached; unchecking
                // always passes.
                if (reachedManagerLimit(item)) {
                    return;
                }

                // 从源头数据中寻找可修改的对象
                for (int i = 0; i < contactAdapter.getCount(); i++) {
                    Object listAdapetrObj = contactAdapter.getItem(i);

                    // 我们假定底层item没有修改顺序。
                    if (listAdapetrObj instanceof ContactItem2 &&
                            TextUtils.equals(item.getContact().getContactId(), ((ContactItem2) listAdapetrObj).getContact().getContactId())) {

                        final ContactItem2 listAdapterItem = (ContactItem2) contactAdapter.getItem(i);
                        // The main list's item is toggled, then both lists are refreshed so each
                        // shows the new state.
                        listAdapterItem.setChecked(!listAdapterItem.isChecked());

                        // 作用在搜索列表上
                        searchFragment.refreshList();
                        // 底层数据作用在背后列表上
                        contactAdapter.notifyDataSetChanged();
                        final int targetPosition = i;
                        // Posted so the scroll runs after the list has handled
                        // notifyDataSetChanged; it brings the toggled member into view in the list
                        // behind the search.
                        memberListView.post(new Runnable() {
                            @Override
                            public void run() {
                                memberListView.setSelection(targetPosition);
                            }
                        });

                        // 更新数字
                        if (listAdapterItem.isChecked()) {
                            // add
                            selectedCount = selectedCount + 1;
                        } else {
                            // remove
                            selectedCount = selectedCount - 1;
                        }

                        // 更新标题
                        if (isManagerMode()) {
                            // initTitleBar rebuilds the toolbar with the new count and also resets
                            // the right view to disabled, so updateSelection must run after it to
                            // restore the enabled state.
                            initTitleBar();
                        }

                        // 更新完成按钮
                        updateSelection(listAdapterItem);

                        // finished if matched
                        return;
                    }
                }
            }
        });

        // filter for list. 列表筛选条件
        setUpDataFilter(null);

        // Shows the quick bar only when the row count minus the index entries exceeds 15. For
        // example, 20 rows with 4 index entries gives 16 and shows it, while 19 rows with 4 gives
        // 15 and hides it.
        contactAdapter.setUpdateCallback(new ContactDataAdapter.UpdateCallback() {
            @Override
            public void onUpdate() {
                // show quick bar when the list has more than 15 items
                if ((contactAdapter.getCount() - contactAdapter.getIndexes().size()) > 15) {
                    quickBar.setVisibility(View.VISIBLE);
                } else {
                    quickBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // bind data set to list
        memberListView = findViewById(R.id.member_list_view);
        memberListView.setAdapter(contactAdapter);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                Object item = contactAdapter.getItem(position);
                if (!(item instanceof ContactItem2)) {
                    return;
                }

                ContactItem2 contactItem2 = (ContactItem2) item;
                // Same limit check as for search results; an already checked item can always be
                // unchecked.
                if (reachedManagerLimit(contactItem2)) {
                    return;
                }

                // Toggles the tapped item in place and redraws the main list.
                contactItem2.setChecked(!contactItem2.isChecked());
                contactAdapter.notifyDataSetChanged();

                // 更新数字
                if (contactItem2.isChecked()) {
                    // add
                    selectedCount = selectedCount + 1;
                } else {
                    // remove
                    selectedCount = selectedCount - 1;
                }

                // 更新标题
                if (isManagerMode()) {
                    // Rebuilt before updateSelection for the same reason as in the search click:
                    // initTitleBar disables the right view again.
                    initTitleBar();
                }

                // 更新完成按钮
                updateSelection(contactItem2);
            }
        });

        // init quick bar
        quickBar = findViewById(R.id.quick_bar);
        quickBar.refreshLetters();
        // Gives the quick bar the adapter and a way to scroll the member list.
        quickBar.setSurnameListener(new ContactIndexer() {
            @Override
            public ListAdapter getTargetListAdapter() {
                return contactAdapter;
            }

            @Override
            public void scrollToPosition(int pos) {
                memberListView.setSelection(pos);
            }
        });
        quickBar.setQBListener(new QuickBarEx2.QuickBarListener() {
            @Override
            public void onCollapseStart() {
            }

            @Override
            public void onExpanded() {
            }

            @Override
            public boolean onLetterClick(String letter, int height) {
                // Looks up the first row for the letter; a missing index map or a missing letter
                // returns false.
                Map<String, Integer> indexes = contactAdapter.getIndexes();
                if (indexes == null) {
                    return false;
                }

                int position = -1;
                if (indexes.containsKey(letter)) {
                    position = indexes.get(letter);
                }

                if (position < 0) {
                    return false;
                }

                // offset by the list's header views
                position += memberListView.getHeaderViewsCount();

                // The index has been shifted by the header rows before this range check; for
                // example, letter index 7 with one header selects list row 8. Positions outside
                // the list count are refused.
                if (position < 0 || position >= memberListView.getCount()) {
                    return false;
                }

                // Puts the letter's first row at the top edge of the list.
                memberListView.setSelectionFromTop(position, 0);
                return true;
            }
        });

        // Starts loading only after the filter, the callbacks and the quick bar are in place.
        contactAdapter.load(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the member listener registered in onCreate.
        setTeamObserverEnabled(false);
        if (searchFragment != null) {
            searchFragment.initViews();
        }
    }

    /**
     * Load handler for the main list; its constructor adds one ("?", -1, "") entry and sets mode 0
     * before the adapter is built with it.
     */
    private static final class OptionLoadHandler extends ContactLoadHandler {
        private OptionLoadHandler() {
            add("?", -1, "");
            setMode(0);
        }
    }

    // ----------------------- 群人数变化监听 ---------------------------
    MemberListener memberListener = new MemberListener() {
        @Override
        public void onMembersAdded(List<TeamMember> members) {
            if (!isManagerMode()) {
                return;
            }

            // 新增的管理员需要计入管理员人数，并从列表中过滤
            List<String> managers = new ArrayList<>();
            for (TeamMember m : members) {
                int position = findMemberIndex(contactAdapter, m);
                boolean isManager = TeamNameHelper.isManager(team, m.getAccount());
                if (position > -1 && isManager) {
                    managers.add(m.getAccount());
                }
            }

            // Raising managerNum makes the title count and the limit of 10 include these managers.
            managerNum += managers.size();
            setUpDataFilter(managers);
            contactAdapter.load(true);
        }

        @Override
        public void onMembersRemoved(List<TeamMember> members) {

        }
    };

    private void setTeamObserverEnabled(boolean enabled) {
        // The same listener object is switched on or off by the enabled flag.
        AppContextHolder.getTeamChangedObservable().setMemberListener(memberListener, enabled);
    }

    /**
     * Returns the first position whose ContactItem2 contact ID equals the member's account, or -1
     * if none matches or either argument is null.
     */
    private int findMemberIndex(ContactDataAdapter adapter, TeamMember m) {
        if (adapter == null || m == null) {
            return -1;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = contactAdapter.getItem(i);
            if (item instanceof ContactItem2 && TextUtils.equals(((ContactItem2) item).getContactId(), m.getAccount())) {
                return i;
            }
        }

        return -1;
    }

    // ----------------------- 数据状态更新 ---------------------------
    /**
     * 判断被点击的item是否可以操作。管理员模式下，选择人数达到上限时返回true
     */
    private boolean reachedManagerLimit(ContactItem2 item) {
        // An already checked item is about to be unchecked, which is never limited.
        if (item.isChecked()) {
            return false;
        }

        // Existing managers plus current picks may not go past 10. With managerNum 8 and 2
        // selected, 10 >= 10 shows the tip and refuses; with 8 and 1, the pick is allowed and
        // reaches 10.
        if (isManagerMode() && (selectedCount + managerNum) >= 10) {
            ToastUtils.showToastRes(this, R.string.manager_number_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * 设置listView数据过滤条件
     */
    private void setUpDataFilter(List<String> filterMembers) {
        // Starts from the account list passed to start and appends any extra accounts given here.
        ArrayList<String> fillterList = getIntent().getStringArrayListExtra("FILLTER_MEMBERS_KEY");
        if (filterMembers != null) {
            fillterList.addAll(filterMembers);
        }

        // With an empty combined list no filter is set, which leaves each adapter's current filter
        // unchanged.
        if (!fillterList.isEmpty()) {
            ContactFilter filter = new ContactFilter() {
                @Override
                public boolean filter(ContactItem item) {
                    if (item instanceof ContactItem2) {
                        // Matches ContactItem2 rows whose contact ID is in the list; other row
                        // types never match.
                        return fillterList.contains(((ContactItem2) item).getContact().getContactId());
                    }

                    return false;
                }
            };

            // The same filter goes to both the main and search adapters, so both lists treat these
            // accounts alike.
            contactAdapter.setFilter(filter);
            searchFragment.getContactDataAdapter().setFilter(filter);
        }
    }

    private void updateSelection(ContactItem2 contactItem2) {
        // Keeps filteredAccounts in step with the item's checked state; adding an ID twice or
        // removing an absent one leaves the set unchanged.
        if (contactItem2.isChecked()) {
            filteredAccounts.add(contactItem2.getContactId());
        } else {
            filteredAccounts.remove(contactItem2.getContactId());
        }

        // Enabled and fully opaque when at least one account is selected; otherwise disabled and
        // drawn at 30 percent alpha.
        boolean enabled = !filteredAccounts.isEmpty();
        titleBar.getRightView().setEnabled(enabled);
        titleBar.getRightView().setAlpha(enabled ? 1F : 0.3F);
    }

    // ----------------------- 标题栏 ----------------------
    /**
     * 管理员转移界面Title需要显示已选择人数
     */
    private void initTitleBar() {
        String titleText;
        // In manager mode the title's format argument is existing plus selected managers; for
        // example, managerNum 3 and 2 picks give 5.
        if (isManagerMode()) {
            titleText = getString(option.getTitleId(), managerNum + selectedCount);
        } else {
            titleText = getString(option.getTitleId());
        }

        setToolBar(R.id.toolbar,
                new TitleBarActions.Builder()
                .setBottomAction(option.createConfirmAction(this))
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        MemberOptionListActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, titleText))
                .build());

        // Looked up after setToolBar so the field points at the freshly built toolbar; the right
        // view starts disabled on every rebuild.
        titleBar = findViewById(R.id.toolbar);
        titleBar.getRightView().setEnabled(false);
        titleBar.getRightView().setAlpha(0.3F);
    }

    private boolean isManagerMode() {
        // Manager mode is decided only by the option created from the type in the intent.
        return (option instanceof ManagerOption);
    }

    /**
     * Reads checked items from the main adapter, which also holds selections made from the search
     * results, since those toggle main items.
     */
    public List<String> getCheckedAccount() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < contactAdapter.getCount(); i++) {
            Object item = contactAdapter.getItem(i);
            if (!(item instanceof ContactItem2)) {
                continue;
            }
            ContactItem2 c = (ContactItem2) item;
            if (c.isChecked()) {
                selected.add(((ContactItem2) item).getContact().getContactId());
            }
        }

        return selected;
    }

    // ----------------------- ViewHolder ----------------------
    public static class MemberViewHolder extends
            AbsContactViewHolder<ContactItem2> {

        private HeadImageView avatarView;
        private TextView nameView;
        private ImageView checkImage;
        private ImageView checkImageFake;

        @Override
        public View createView(LayoutInflater inflater) {
            View root = inflater.inflate(R.layout.member_list_view_holder, null);
            avatarView = root.findViewById(R.id.member_avatar);
            nameView = root.findViewById(R.id.member_name);
            checkImage = root.findViewById(R.id.check_image);
            checkImageFake = root.findViewById(R.id.check_image_fake);

            return root;
        }

        @Override
        public void bindData(ContactDataAdapter adapter, int position, ContactItem2 cell) {
            // Loads the avatar and display name for the row's contact ID.
            avatarView.loadAccountAvatar(cell.getContact().getContactId());
            nameView.setText(cell.getContact().getDisplayName());

            // 设置checkbox图标
            if (cell.isChecked()) {
                // Unchecked rows show no image at all rather than an empty box.
                getCheckImageView().setImageResource(R.drawable.add_friend_check_box_checked);
            }else {
                getCheckImageView().setImageBitmap(null);
            }
        }

        /**
         * 根据checkMode选择展示的checkbox
         */
        private ImageView getCheckImageView() {
            // Types above 3 draw the check on the alternate image view and hide the normal one,
            // and types 0 to 3 do the reverse, so only one of the two is visible at a time.
            if (checkMode > 3) {
                checkImageFake.setVisibility(View.VISIBLE);
                checkImage.setVisibility(View.INVISIBLE);

                return checkImageFake;
            }

            checkImageFake.setVisibility(View.INVISIBLE);
            checkImage.setVisibility(View.VISIBLE);

            return checkImage;
        }
    }

}

/*
 * Lets the user pick team members from a letter-grouped list for an action described by a
 * MemberListOption, which is chosen from the intent's option type. Checked ids are tracked in
 * checkContactIds, and the title bar's right action is enabled only while that set is non-empty.
 * Tapping a search result toggles the matching row in the main list. An optional account list from
 * the intent builds a filter that is shared by the main adapter and the search adapter. A letter
 * quick bar jumps through the adapter's indexes. onCreate must init memberOption before
 * initToolBar, because the toolbar reads the option's actions and title. The data load starts only
 * after all listeners are attached.
 */
package com.netease.nim.uikit.business.team.activity;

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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.SurnameListenerWrapper;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.search.SearchBarModel;
import com.netease.nim.uikit.business.team.helper.MemberListOption;
import com.netease.nim.uikit.business.team.helper.MemberListOptionFactory;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.NimTitleBar;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smartisan.widget.letters.QuickBarEx;

public class MemberOptionListActivity extends UI {
    private NimTitleBar titleBar;

    private SearchBarModel searchBarModel;

    private QuickBarEx quickBarEx;

    private ContactDataAdapter contactDataAdapter;

    private ListView membersView;

    private MemberListOption memberOption;

    private Team team;

    /**
     * Goes up or down on each tap in the main list, but nothing in this class reads it; the check
     * state itself lives in checkContactIds.
     */
    private int checkedCount = 0;
    private static final String FILLTER_MEMBERS_KEY = "FILLTER_MEMBERS_KEY";

    private static final String OPTION_TYPE_KEY = "OPTION_TYPE_KEY";
    private static final String TEAM_ID_KEY = "TEAM_ID_KEY";
    private static final String TEAM_KEY = "TEAM_KEY";
    /**
     * Alpha applied to the right title action while it is disabled.
     */
    private static final float DISABEL_ALPHA = 0.3f;

    private Set<String> checkContactIds = new HashSet<String>();

    /**
     * Builds the title bar from memberOption, so memberOption must already be created and
     * initialised. The right action starts disabled and dimmed because nothing is checked yet.
     */
    private void initToolBar() {
        TitleBarOptions.TextViewOption leftTextViewOption = new TitleBarOptions.TextViewOption(R.drawable.nim_titlebar_back_button_selector,
                getResources().getString(R.string.btn_back),
                getResources().getDimensionPixelSize(R.dimen.title_bar_btn_text_size)) {
            @Override
            public void onClick(View view) {
                MemberOptionListActivity.this.finish();
            }
        };

        setTitleBar(R.id.toolbar, new TitleBarOptions.Builder()
                .rightAction(memberOption.getActionOptions(this))
                .leftAction(leftTextViewOption)
                .titleAction(new DefaultTitleOptions(this, memberOption.getTitleId()))
                .build());

        titleBar = (NimTitleBar)findViewById(R.id.toolbar);
        titleBar.getRightView().setEnabled(false);
        titleBar.getRightView().setAlpha(DISABEL_ALPHA);
    }

    /**
     * Puts the Team as a serializable extra, the option type and the account list into the intent;
     * onCreate reads all three back.
     */
    public static void starter(Context context, Team team, int optionTypeKey,
                               ArrayList<String> fillterAccounts) {
        Intent intent = new Intent(context, MemberOptionListActivity.class);
        intent.putExtra(TEAM_KEY, team);
        intent.putExtra(OPTION_TYPE_KEY, optionTypeKey);
        intent.putStringArrayListExtra(FILLTER_MEMBERS_KEY, fillterAccounts);
        context.startActivity(intent);
    }

    /**
     * Keeps the set in step with one item's checked flag and then re-derives the right action's
     * state. Example: checking A gives {A}, so the action is enabled at alpha 1.0; unchecking A
     * empties the set, so it goes back to disabled at 0.3. Because it is a Set, adding an id twice
     * has no effect.
     */
    private void updateCheckedList(ContactItem item) {
        if (item.isChecked()) {
            checkContactIds.add(item.getContactId());
        } else {
            checkContactIds.remove(item.getContactId());
        }
        boolean enable = !checkContactIds.isEmpty();
        titleBar.getRightView().setEnabled(enable);
        titleBar.getRightView().setAlpha(enable?1.0f:DISABEL_ALPHA);
    }

    /**
     * Rebuilds the result by scanning the adapter's rows rather than reading checkContactIds. It
     * skips every row that is not a ContactItem, such as labels, and returns ids in list order.
     */
    public List<String> getCheckedAccount() {
        List<String> accounts = new ArrayList<String>();
        for (int i = 0; i < contactDataAdapter.getCount(); i++) {
            Object object = contactDataAdapter.getItem(i);
            if (object instanceof ContactItem
                    && ((ContactItem) object).isChecked() ) {
                accounts.add(((ContactItem) object).getContact().getContactId());
            }
        }

        return accounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_option_list_activity);

        team = (Team)getIntent().getSerializableExtra(TEAM_KEY);

        // An intent without an option type falls back to 0 before the factory picks the option.
        memberOption = MemberListOptionFactory.create(getIntent().getIntExtra(OPTION_TYPE_KEY,0));
        memberOption.init(team);

        initToolBar();

        searchBarModel = memberOption.createSearchBarModel(this);
        contactDataAdapter = memberOption.createContactDataAdapter(this, new ContactsGroupStrategy());

        // Lets the search adapter test each result against the ids checked in the main list, so a
        // result's check state follows checkContactIds.
        searchBarModel.getContactDataAdapter().setCheckfilter(new ContactItemFilter() {
            @Override
            public boolean filter(AbsContactItem item) {
                return checkContactIds.contains(item.getContactId());
            }
        });

        // Maps a tapped search result back to the main list by a linear scan for the same contact
        // id. It toggles that row, ends the search, refreshes the list and updates the checked
        // set. It stops at the first match; if no row matches, nothing changes.
        searchBarModel.setResultItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = searchBarModel.getContactDataAdapter().getItem(position);
                if (object instanceof ContactItem) {
                    ContactItem searchContactItem = (ContactItem)object;
                    for (int i=0; i<contactDataAdapter.getCount(); i++) {
                        object = contactDataAdapter.getItem(i);
                        if (object instanceof ContactItem && TextUtils.equals(searchContactItem.getContact().getContactId(),
                                ((ContactItem) object).getContact().getContactId())) {
                            ContactItem contactItem = (ContactItem)contactDataAdapter.getItem(i);
                            contactItem.setChecked(!contactItem.isChecked());
                            searchBarModel.searchEnd();

                            contactDataAdapter.notifyDataSetChanged();
                            final int tempIndex = i;
                            // setSelection is posted so that it runs after the list has processed
                            // notifyDataSetChanged; calling it directly could scroll against the
                            // old layout.
                            membersView.post(new Runnable() {
                                @Override
                                public void run() {
                                    membersView.setSelection(tempIndex);
                                }
                            });

                            updateCheckedList(contactItem);
                            break;
                        }
                    }
                }
            }
        });

        final ArrayList<String> fillter = getIntent().getStringArrayListExtra(FILLTER_MEMBERS_KEY);
        // The filter is installed only for a non-empty list, and the same instance goes to both
        // adapters so the main list and the search results apply identical rules.
        if (!fillter.isEmpty()) {
            ContactItemFilter mFilter = new ContactItemFilter() {
                @Override
                public boolean filter(AbsContactItem item) {
                    // Matches only ContactItem rows whose contact id is in the passed list; labels
                    // and other item types never match.
                    return (item instanceof ContactItem)
                            && fillter.contains(((ContactItem) item).getContact().getContactId());
                }
            };

            contactDataAdapter.setFilter(mFilter);
            searchBarModel.getContactDataAdapter().setFilter(mFilter);
        }

        contactDataAdapter.setUpdateCallback(new ContactDataAdapter.UpdateCallback() {
            @Override
            public void onUpdate() {
                // Shows the quick bar only when rows minus index entries exceed 15. Example: 20
                // rows with 4 index letters gives 16, so the bar is visible; 19 rows with 4
                // letters gives 15, so it is hidden.
                if (contactDataAdapter.getCount() - contactDataAdapter.getIndexes().size() > 15) {
                    quickBarEx.setVisibility(View.VISIBLE);
                }
                else {
                    quickBarEx.setVisibility(View.INVISIBLE);
                }
            }
        });

        membersView = (ListView)findViewById(R.id.member_list_view);
        membersView.setAdapter(contactDataAdapter);

        membersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a label or any row that is not a ContactItem is ignored.
                Object object = contactDataAdapter.getItem(position);
                if (object instanceof ContactItem) {
                    ContactItem contactItem = (ContactItem) object;
                    contactItem.setChecked(!contactItem.isChecked());

                    // The adapter is refreshed right after the flag flips, so the holder redraws
                    // the check image before the title bar updates.
                    contactDataAdapter.notifyDataSetChanged();

                    if (contactItem.isChecked()) {
                        checkedCount++;
                    } else {
                        checkedCount--;
                    }

                    updateCheckedList(contactItem);
                }
            }
        });

        quickBarEx = (QuickBarEx) findViewById(R.id.quick_bar);
        quickBarEx.a();
        quickBarEx.setSurnameListener(new SurnameListenerWrapper() {
            @Override
            public ListAdapter getTargetListAdapter() {
                return contactDataAdapter;
            }

            @Override
            public void onSurnameClicked(int position) {
                membersView.setSelection(position);
            }
        });
        // Returning true means the list jumped; false means the letter had no group or the target
        // was out of range.
        quickBarEx.setQBListener(new QuickBarEx.b_2() {
            @Override
            public boolean onLetterChanged(String letter, int index) {

                Map<String, Integer> indexes = contactDataAdapter.getIndexes();
                if (null != indexes) {
                    int destPos = -1;
                    // A letter missing from the indexes leaves destPos at -1, so no jump happens.
                    if (indexes.containsKey(letter)) {
                        destPos = indexes.get(letter);
                    }

                    if (destPos >= 0) {
                        // Index positions count adapter rows only, so the number of header views
                        // is added to get a ListView position. The bounds check then keeps
                        // setSelectionFromTop inside the list.
                        destPos = destPos + membersView.getHeaderViewsCount();
                        if (destPos >= 0 && destPos < membersView.getCount()) {
                            membersView.setSelectionFromTop(destPos, 0);
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onLetterGridShow() {

            }

            @Override
            public void onLetterGridHidden() {

            }

        });

        // The load is started last so that the update callback, the filters and the listeners are
        // all in place when data arrives.
        contactDataAdapter.load(true);
    }

    /**
     * Groups contacts under a "?" group registered with -1 and an empty value, followed by the
     * alphabetic groups that addABC(0) adds.
     */
    private static final class ContactsGroupStrategy extends ContactGroupStrategy {

        private ContactsGroupStrategy() {
            add("?", -1, "");
            addABC(0);
        }
    }

    /**
     * Row holder for a selectable member, showing the avatar, display name and a check mark.
     */
    public static class CheckFriendHolder extends AbsContactViewHolder<ContactItem> {
        private HeadImageView avatarView;
        private TextView memberNameView;
        private ImageView checkImageView;
        private ImageView checkImageView2;


        /**
         * Chooses which of the two check images to use from the inherited count: above 3 it uses
         * the second image, otherwise the first. Both visibilities are set on every call, so a
         * reused view never shows both images.
         */
        private ImageView getCheckImageView() {
            if (count > 3) {
                checkImageView2.setVisibility(View.VISIBLE);
                checkImageView.setVisibility(View.INVISIBLE);
                return checkImageView2;
            }
            checkImageView2.setVisibility(View.INVISIBLE);
            checkImageView.setVisibility(View.VISIBLE);
            return checkImageView;
        }

        @Override
        public View inflate(final LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.member_list_view_holder, null);

            avatarView = (HeadImageView) view.findViewById(R.id.member_avatar);
            memberNameView = (TextView) view.findViewById(R.id.member_name);
            checkImageView = (ImageView) view.findViewById(R.id.check_image);
            checkImageView2 = (ImageView) view.findViewById(R.id.check_image_fake);

            return view;
        }

        @Override
        public void refresh(ContactDataAdapter contactAdapter, int position, ContactItem item) {
            // Avatar and name are reloaded on every refresh because holders are rebound to
            // different positions.
            avatarView.loadBuddyAvatar(item.getContact().getContactId());

            memberNameView.setText(item.getContact().getDisplayName());

            // An unchecked row clears the bitmap on the visible image instead of hiding it, so the
            // row keeps the same layout whether checked or not.
            if (item.isChecked()) {
                ImageView checkImageView = getCheckImageView();
                checkImageView.setImageResource(R.drawable.contacts_checkbox);
            } else {
                ImageView checkImageView = getCheckImageView();
                checkImageView.setImageBitmap(null);
            }
        }
    }
}

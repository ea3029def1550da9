/*
 * Add-friend screen that hosts AddFriendFragment and an animated search bar for finding a person
 * or a group by typed text. Each keystroke rebuilds a two-row option list (person, group), and
 * tapping a row starts the matching lookup. Submitting the query always goes to the person lookup.
 * Person lookups go through AccountManager.getProfile and open a profile page, while group lookups
 * go through ImApi's team API and open either the group chat or its brief info page. A loading
 * dialog is shown before each remote lookup and dismissed in its result handler.
 */
package com.draberen.flashim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.team.activity.TeamBriefInfoActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.search.SearchAnimator;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.team.model.Team;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.contact.fragment.AddFriendFragment;
import com.draberen.flashim.util.ValidatorUtils;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.ErrorMessages;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.util.Analytics;

/**
 * 添加好友入口界面
 */

public class AddFriendActivity extends UI {
    /**
     * Upper bound on query length, applied below as an InputFilter.LengthFilter so the search
     * field accepts at most 21 characters.
     */
    private final int maxQueryLength = 21;
    private AddFriendFragment friendFragment;

    //点击应用是弹出搜索栏
    private SearchAnimator searchView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        setupToolbar();

        // Typing only refreshes the option rows, while submitting goes straight to the person
        // lookup without going through the options.
        searchView = new SearchAnimator(this, findViewById(smartisan.slide.R.id.main_frame_view), new SearchAnimator.SearchTextListener() {
            @Override
            public void onQueryChanged(String query) {
                FlashimLog.debug("AddFriendActivity", "query");
                performSearch(query);
            }

            @Override
            public void onQuerySubmitted(String query) {
                FlashimLog.debug("AddFriendActivity", "queryEnd");
                searchUser(query);
            }
        });
        searchView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxQueryLength)});
        searchView.setSearchVisibleListener(new SearchAnimator.SearchVisibleListener() {
            @Override
            public void onSearchShown() {
                // INVISIBLE rather than GONE hides the fragment behind the search results while
                // keeping its layout space.
                findViewById(smartisan.slide.R.id.fragment_container).setVisibility(View.INVISIBLE);

            }

            @Override
            public void onSearchHidden() {
                findViewById(smartisan.slide.R.id.fragment_container).setVisibility(View.VISIBLE);
            }
        });


        friendFragment = new AddFriendFragment();
        // commit is asynchronous, so the fragment may not be attached yet right after this line;
        // onActivityResult checks isAdded before forwarding.
        getSupportFragmentManager().beginTransaction().add(smartisan.slide.R.id.fragment_container, friendFragment).commit();
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    @Override
    public void onSlide(View slideView, float slideOffset) {
        // Cancelling an active search first means a slide gesture leaves the search bar closed
        // before the base class handles the slide.
        if (searchView.isSearching()) {
            searchView.cancelSearch();
        }
        super.onSlide(slideView, slideOffset);
    }

    /**
     * Rebuilds the option list for the current query. An empty query clears the adapter, and any
     * other query gets exactly two rows. Their order matters, because the click listener maps
     * position 0 to the person lookup and position 1 to the group lookup.
     */
    private void performSearch(String query) {
        ListView options = searchView.getSearchResultsListView();
        if (TextUtils.isEmpty(query)) {
            options.setAdapter(null);
        } else {
            final SearchResult searchUserResult = buildResult(getString(R.string.search_person), query);
            final SearchResult searchTeamResult = buildResult(getString(R.string.search_team), query);
            List<SearchResult> datas = new ArrayList<>();
            datas.add(searchUserResult);
            datas.add(searchTeamResult);

            SearchResultAdapter adapter = new SearchResultAdapter(this, datas);
            options.setAdapter(adapter);
        }
        // The listener is replaced on each call and captures this call's query, so a tap searches
        // the text that built the visible rows. With a null adapter there are no rows to tap.
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                if (!NetworkUtil.checkNetworkAvailable(AddFriendActivity.this)) {
                    return;
                }
                if (position==0) {
                    searchUser(query);
                } else if (position ==1) {
                    searchTeam(query);
                }
            }
        });
    }


    /**
     * Row model for the option list: an icon and a description whose query part is colored.
     */
    public class SearchResult {
        public Drawable icon;
        public SpannableStringBuilder description;
    }

    /**
     * @return 标红的search string
     */
    private SearchResult buildResult(String prefix, String key) {
        // Builds "prefix key" and colors the key in red. lastIndexOf picks the copy of the key
        // that follows the prefix even when the prefix contains it: for prefix "Find" and key
        // "in", the text "Find in" holds "in" at 1 and 5, so the span covers indices 5 to 7. The
        // key is never empty here because performSearch clears the list for an empty query.
        SearchResult result = new SearchResult();
        result.icon = getResources().getDrawable(com.jalvivio.feed.R.drawable.icon_search);
        String search = String.format("%s %s", prefix, key);
        SpannableStringBuilder style = new SpannableStringBuilder(search);
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(com.jalvivio.feed.R.color.high_light_red)),
                search.lastIndexOf(key),
                search.lastIndexOf(key) + key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        result.description = style;
        return result;
    }

    /**
     * BaseAdapter over the SearchResult list. getCount and getItem treat a null list as empty, and
     * getItemId is 0 for every row, so clicks rely on position alone.
     */
    public class SearchResultAdapter extends BaseAdapter {
        private List<SearchResult> items;
        private Context context;

        public SearchResultAdapter(Context context, List<SearchResult> items) {
            this.context = context;
            this.items = items;
        }

        public void setList(List<SearchResult> m) {
            items = m;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return  items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchResult item = items.get(position);
            View v = LayoutInflater.from(context).inflate(smartisan.slide.R.layout.search_option_list_bottom_item, null);
            ImageView icon = v.findViewById(com.jalvivio.feed.R.id.icon);
            icon.setImageDrawable(item.icon);
            TextView desc = v.findViewById(smartisan.slide.R.id.describe);
            desc.setText(item.description);
            return v;
        }
    }

    // 搜索群
    private void searchTeam(String query) {
        // Group lookup. It rejects an empty query, and it reports any query with a non-digit
        // character as a nonexistent group without contacting the server: "12a" gets the not-exist
        // toast, while "1234" is sent.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToastRes(this, smartisan.slide.R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isDigitsOnly(query)) {
            ToastUtils.showToastRes(this, smartisan.slide.R.string.team_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog opened here is dismissed in handleTeamResult on both the success and
        // failure paths.
        LoadingDialog.show(this, null, false);
        ImApi.getTeamApi().searchTeam(query, (result) -> handleTeamResult(result));
    }

    /**
     * Handles the searchTeam reply. Success with a Team opens the group chat if TeamNameHelper
     * reports the current user as a member, and the group's brief info page otherwise. Success
     * with no data means no such group.
     */
    private void handleTeamResult(ApiResult result) {
        if (result.isSuccess()) {
            LoadingDialog.dismiss();
            Team team = (Team) result.getData();
            if (team != null) {
                if (team != null && TeamNameHelper.isTeamMember(team.getId())) {
                    AppContextHolder.startTeamSession(this, team.getId(), null);
                } else {
                    TeamBriefInfoActivity.start(this, team);
                }
            } else {
                ToastUtils.showToastRes(this, smartisan.slide.R.string.team_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            LoadingDialog.dismiss();
            // Failure code 1000 is left silent, and every other failure code is turned into a
            // message by ErrorMessages.getErrorMessage.
            if (!result.hasCode(1000)) {
                ToastUtils.showToastText(this, ErrorMessages.getErrorMessage(result.getCode()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 搜索用户
    private void searchUser(String query) {
        // Person lookup; an empty query is rejected before any dialog is shown.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToastRes(this, smartisan.slide.R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.show(this, null, false);

        String phoneNumber = null;
        String flashId = null;
        // The query is lower-cased first and then classified. If ValidatorUtils.isMobileNumber
        // accepts it, it is sent as the phone number; otherwise it is sent as the flash id. The
        // other identifier argument of getProfile stays null.
        query = query.toLowerCase();
        if (ValidatorUtils.isMobileNumber(query)) {
            phoneNumber = query;
        } else {
            flashId = query;
        }
        final String finalFlashId = flashId;
        final String finalPhoneNumber = phoneNumber;
        AccountManager.getInstance().getProfile(phoneNumber, null, flashId, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                LoadingDialog.dismiss();
                // A profile with INACTIVE status is reported the same way as a missing user.
                if (userProfile.getUserStatus() == UserProfile.UserStatus.INACTIVE) {
                    ToastUtils.showToastRes(AddFriendActivity.this, smartisan.slide.R.string.not_found_flash_im_user,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The account id becomes a string by concatenation, and exactly one of
                    // finalFlashId and finalPhoneNumber is non-null, namely the identifier that
                    // was searched.
                    UserProfileActivity.start(AddFriendActivity.this, userProfile.getAccid()+"", finalFlashId,
                            finalPhoneNumber, null, null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                FlashimLog.error("getProfile query " + errorCode + " errorMsg " + errorMsg);
                // The user-not-exists code gets the localized not-found message, and any other
                // error shows the server's errorMsg text as is. On this path the dialog is
                // dismissed after the toast.
                if (ErrorCode.ERROR_USER_NOT_EXISTS.getNumber()== errorCode) {
                    ToastUtils.showToastRes(AddFriendActivity.this, smartisan.slide.R.string.not_found_flash_im_user,
                            Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(AddFriendActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.dismiss();
            }
        });
    }

    private void setupToolbar() {
        TitleBarActions.Builder actionBuilder = new TitleBarActions.Builder();
        actionBuilder.setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        });
        actionBuilder.setTopAction(new TitleBarTitleButton(this, R.string.add_buddy));
        setToolBar(smartisan.lstablet.R.id.toolbar, actionBuilder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the fragment is attached, after the base class has
        // handled them.
        if (friendFragment != null && friendFragment.isAdded()) {
            friendFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

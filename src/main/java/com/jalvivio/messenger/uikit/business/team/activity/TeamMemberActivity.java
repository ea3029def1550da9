/*
 * Shows every member of a team in a five-column grid and filters it with a search bar. loadMembers
 * fills the shared members list once the provider returns a non-empty result. The Rx chain built
 * in bindSearch debounces input on the main thread and restores the full list for an empty query.
 * It matches members on the computation scheduler with TeamMemberMatcher, then shows the results
 * or the no-result text back on the main thread. The active subscription is held in disposable and
 * disposed in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.search.match.TeamMemberMatcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.team.adapter.TeamMemberAdapter2;
import com.jalvivio.messenger.uikit.business.team.helper.SearchBarTextObservable;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.netease.nimlib.sdk.team.model.TeamMember;
import smartisan.cloud.im.util.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 群-成员管理-所有成员 二级页面
 */

public class TeamMemberActivity extends UI {

    private final TeamMemberAdapter2 adapter = new TeamMemberAdapter2();
    private TextView describeView;
    private SearchBar searchBar;

    /**
     * The full member list from the provider. Search results are drawn from it, and clearing the
     * query or completing the stream puts it back in the grid.
     */
    List<TeamMember> members = null;

    /**
     * The live search subscription. onSubscribe replaces it each time bindSearch subscribes a new
     * chain.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);

        RecyclerView listView = findViewById(R.id.member_list);
        // Five items per row.
        listView.setLayoutManager(new GridLayoutManager(this, 5));
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(adapter);
        adapter.getVhEventConfig()
                .setClickCallback(R.id.root_layout, new ItemClickCallback<TeamMember>() {
                    @Override
                    public void onClick(@NonNull TeamMember item, int position) {
                        UserProfileActivity.start(TeamMemberActivity.this, item.getAccount()
                                , new FriendSourceType(4, getTeamName()));
                    }
                });

        // initViews must run before initSearch, because bindSearch and the clear button both use
        // searchBar.
        initToolbar();
        loadMembers();
        initViews();
        initSearch();

        Analytics.ActivityPageTracker.registerActivity(this);
    }

    private void initSearch() {
        bindSearch();

        // Tapping the clear icon cancels the search through the search bar rather than just
        // emptying the text field.
        searchBar.getClearView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.cancelSearch(true);
            }
        });
    }

    private void bindSearch() {
        // Only the latest text after 400 ms without changes goes on. For example, typing "a" and
        // then "ab" within 400 ms produces a single search for "ab".
        new SearchBarTextObservable(searchBar)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence query) throws Exception {
                        boolean isEmpty = TextUtils.isEmpty(query);
                        onSearchEmptyChanged(isEmpty);
                        return !isEmpty;
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object query) throws Exception {
                        onSearchStart((CharSequence) query);
                    }

                    private void onSearchStart(CharSequence query) throws Exception {
                        adapter.clearItems();
                        describeView.setVisibility(View.GONE);
                    }
                })
                .observeOn(Schedulers.computation())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object query) throws Exception {
                        return searchObservable((CharSequence) query);
                    }

                    private ObservableSource<List<TeamMember>> searchObservable(CharSequence query) throws Exception {
                        return Observable.just(searchMembers(query));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<TeamMember>>() {
                    @Override
                    public boolean test(List<TeamMember> teamMembers) throws Exception {
                        boolean empty = teamMembers.size() == 0;
                        if (empty) {
                            describeView.setVisibility(View.VISIBLE);
                            adapter.clearItems();
                        }
                        return !empty;
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object results) {
                        showResults((List<TeamMember>) results);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes any previous subscription before storing the new one, so
                        // re-binding after an error leaves a single live chain.
                        disposeSearch(disposable);
                        disposable = d;
                    }

                    private void showResults(List<TeamMember> results) {
                        adapter.addItems(results);
                        adapter.notifyDataSetChanged();
                    }

                    // An error ends the Rx chain for good, so bindSearch subscribes a fresh chain
                    // to keep the search bar working.
                    @Override
                    public void onError(Throwable e) {
                        bindSearch();
                    }

                    // On completion the grid is refilled with the full member list and the
                    // no-result text is hidden.
                    @Override
                    public void onComplete() {
                        adapter.addItems(members);
                        adapter.notifyDataSetChanged();
                        describeView.setVisibility(View.GONE);
                    }
                });
    }

    @NonNull
    private List<TeamMember> searchMembers(CharSequence query) {
        List<TeamMember> results = new ArrayList<>();
        SearchKeyword keyword = new SearchKeyword(query.toString());
        for (TeamMember member : members) {
            if (TeamMemberMatcher.matches(member, keyword)) {
                results.add(member);
            }
        }
        return results;
    }

    /**
     * Acts only when the query is empty: it replaces the grid contents with the full list.
     * Non-empty queries are handled further down the chain.
     */
    private void onSearchEmptyChanged(boolean isEmpty) {
        if (isEmpty) {
            describeView.setVisibility(View.GONE);
            adapter.clearItems();
            adapter.addItems(members);
            adapter.notifyDataSetChanged();
        }
    }


    private void initViews() {
        searchBar = findViewById(R.id.search_bar);
        describeView = (TextView) findView(R.id.describe);
    }

    /**
     * The team count is passed as a String and inserted as-is into the title format.
     */
    public static void start(Context context, String teamId, String teamName, String teamCount) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("TEAM_ID_KEY", teamId);
        intent.putExtra("TEAM_NAME_KEY", teamName);
        intent.putExtra("TEAM_COUNT_KEY", teamCount);
        context.startActivity(intent);
    }

    private String getTeamId() {
        return getIntent().getStringExtra("TEAM_ID_KEY");
    }

    private String getTeamName() {
        return getIntent().getStringExtra("TEAM_NAME_KEY");
    }

    private String getTeamCount() {
        return getIntent().getStringExtra("TEAM_COUNT_KEY");
    }

    private void loadMembers() {
        // Only a successful, non-null and non-empty result sets members and fills the grid. A
        // failure or an empty list leaves both untouched.
        AppContextHolder.getTeamProvider().requestTeamMembers(getTeamId(), new ResultCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && result != null && !result.isEmpty()) {
                    members = result;
                    adapter.addItems(result);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, String.format(getString(R.string.team_member_all), getTeamCount())))
                .build();
        setToolBar(R.id.toolbar, actions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeSearch(disposable);
    }

    /**
     * Does nothing for a null or already disposed subscription. It takes the subscription as a
     * parameter so onSubscribe and onDestroy can share it.
     */
    public void disposeSearch(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

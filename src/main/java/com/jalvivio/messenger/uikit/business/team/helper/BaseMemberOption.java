/*
 * Holds one team for a member option screen. setTeam must be called before getDataProvider. The
 * provider is then made once through the subclass and shared by the list and its search. The
 * interface's create methods pass straight to the subclass's abstract counterparts.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;

import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.team.activity.MemberOptionListActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * A member option over one team's members: setTeam must come first, and the data provider is
 * made once and shared by the list and its search.
 */
public abstract class BaseMemberOption implements MemberOption {
    protected Team team;
    /**
     * Made on first request and reused, so the list and the search see the same data.
     */
    private BaseItemAdapter dataProvider;

    @Override
    public void setTeam(Team team) {
        this.team = team;
    }

    protected abstract BaseItemAdapter createDataProvider();

    public abstract ContactDataAdapter createAdapter(Context context, ContactLoadHandler handler);

    public abstract SearchFragment initSearchView(Activity activity);

    public abstract TitleBarActions.Action createRemoveAction(MemberOptionListActivity activity);

    /**
     * The text of the confirm button.
     */
    public abstract int getOptionId();

    public BaseItemAdapter getDataProvider() {
        // Without a team the provider cannot be built, so calling this too early fails at once.
        if (team == null) {
            throw new IllegalStateException("setTeam() first");
        }
        // Only the first call builds the provider; calling setTeam again later does not rebuild
        // it.
        if (dataProvider == null) {
            dataProvider = createDataProvider();
        }
        return dataProvider;
    }

    @Override
    public SearchFragment createSearchFragment(Activity activity) {
        // MemberOption's factory methods map one to one onto the subclass's abstract methods.
        return initSearchView(activity);
    }

    @Override
    public ContactDataAdapter createContactAdapter(Context context, ContactLoadHandler handler) {
        return createAdapter(context, handler);
    }

    @Override
    public TitleBarActions.Action createConfirmAction(MemberOptionListActivity activity) {
        return createRemoveAction(activity);
    }
}

/*
 * Base for the add and remove member screens: concrete options supply the provider, search bar,
 * adapter, title-bar action and string ids, while this class holds the team set by init() and
 * guards provider creation against a missing team. Callers must call init() before asking for the
 * adapter or search bar.
 */
package com.netease.nim.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.search.SearchBarModel;
import com.netease.nim.uikit.business.team.activity.MemberOptionListActivity;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public abstract class MemberListOption {
    protected Team team;

    public abstract void configOption(Activity activity, List<String> accounts);

    protected abstract ContactDataProvider createProvider();

    public abstract SearchBarModel createSearchBarModel(Activity activity);

    public abstract ContactDataAdapter createContactDataAdapter(Context context, ContactGroupStrategy strategy);

    public abstract TitleBarOptions.ActionOptions getActionOptions(MemberOptionListActivity activity);

    public abstract int getTitleId();

    public abstract int getOptionId();

    public void init(Team team) {
        this.team = team;
    }

    /**
     * Package-private path the subclasses use; a null team means init() was skipped, so it fails
     * fast instead of building a provider with no team id.
     */
    ContactDataProvider createContactDataProvider() {
        if (team == null) {
            throw new IllegalArgumentException("must call init()!");
        }
        return createProvider();
    }
}

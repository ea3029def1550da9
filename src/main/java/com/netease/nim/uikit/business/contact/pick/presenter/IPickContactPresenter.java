/*
 * Presenter contract for a contact picker: callers set the text query, whether teams are included,
 * label visibility, a numeric source type and an item filter.
 */
package com.netease.nim.uikit.business.contact.pick.presenter;

import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.common.mvp.IPresenter;

public interface IPickContactPresenter extends IPresenter {

    void setQuery(TextQuery query);

    void setIncludeTeam(boolean includeTeam);

    void setShowLabel(boolean showLabel);

    void setSourceType(int type);

    void setContactItemFilter(ContactItemFilter filter);
}

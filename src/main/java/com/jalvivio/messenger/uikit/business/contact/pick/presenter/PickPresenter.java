package com.jalvivio.messenger.uikit.business.contact.pick.presenter;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.common.listener.ActionListener;

/**
 * 好友选择发消息模式
 */

public interface PickPresenter extends ActionListener {


    /**
     * 数据来源类型
     */
    void setSourceType(int type);
    /**
     * 联系人item类型
     */
    void setItemTypes(int... types);

    /**
     * 是否显示首个item
     */
    void setShowLabel(boolean showLabel);

    /**
     * 设置列表项过滤
     */
    void setContactItemFilter(ContactFilter filter);

    /**
     * 设置已勾选列表过滤
     */
    void setContactCheckedItemFilter(ContactFilter filter);

    /**
     * 查询条件
     */
    void setQuery(SearchKeyword query);

    /**
     * 星标联系人列表是否包含手机联系人
     */
    void setIncludePhoneContactInStar(boolean include);
}

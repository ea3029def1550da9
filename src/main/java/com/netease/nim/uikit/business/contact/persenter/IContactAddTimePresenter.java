package com.netease.nim.uikit.business.contact.persenter;

import java.util.Map;

/**
 * 通讯录添加人员时间(Extension)
 */

public interface IContactAddTimePresenter {

    /**
     * 更新
     * @param account 账户
     * @param keyMap key times map
     */
    void updateAddTime(String account, Map keyMap);
}

package com.jalvivio.messenger.uikit.business.contact.addtime;

import java.util.Map;

/**
 * 描述　：添加时间更新接口
 */
public interface AddTimeUpdater {

    /**
     *
     * @param account 要更新的账号
     * @param params 键值对对象，具体用什么key，由实现的类自行定义
     *               比如，如果使用时间参数，可以用 “at”, 毫秒数的时间戳
     */
    void updateAddTime(String account, Map params);
}

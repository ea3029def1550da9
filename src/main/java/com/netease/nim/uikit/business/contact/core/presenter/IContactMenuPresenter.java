package com.netease.nim.uikit.business.contact.core.presenter;

import android.content.Context;

import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.mvp.IPresenter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 菜单操作
 */

public interface IContactMenuPresenter extends IPresenter{

    /** 处理黑名单操作 */
    void handleBlackList(Context activity, IContact contact);

    /** 处理精聊（添加到精聊）操作 */
    void handleContact(Context activity, IContact contact, Map extension);

    /** 处理消息分类 */
    void handleMessage(Context activity, IMMessage message);

    /** 处理编辑精聊备注操作 */
    void handleEditFriendAlias(final Context context, final IContact contact);


    /** 处理编辑智能通讯录好友备注操作 */
    void handlePhoneRecommendAlias(final Context context, final IContact contact);

    /** 处理编辑智能通讯录好友常用操作 */
    void handlePhoneRecommendStar(final Context context, final IContact contact);
}

package com.netease.nim.uikit.business.contact.core.view;

import com.netease.nim.uikit.common.mvp.IView;

public interface IContactMenuView extends IView {

    void refreshTodoList();

    void showFaildTips(int count);

}

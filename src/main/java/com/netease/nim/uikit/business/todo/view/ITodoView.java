/*
 * Callbacks a presenter uses to drive the to-do screen: replace the list with given items, request
 * a reload, or show a tip by string resource.
 */
package com.netease.nim.uikit.business.todo.view;

import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.common.mvp.IView;

import java.util.List;

public interface ITodoView extends IView {

    void refreshTodoList(List<TodoModel> messages);

    void refreshTodoList(boolean needRefresh);

    void showFailedTips(int msgResId);

    void showSuccessTips(int msgResId);

}

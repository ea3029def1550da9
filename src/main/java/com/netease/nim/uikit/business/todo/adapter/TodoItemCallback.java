package com.netease.nim.uikit.business.todo.adapter;

import android.support.v7.util.DiffUtil;

import com.netease.nim.uikit.business.todo.model.TodoModel;

import java.util.List;

public class TodoItemCallback extends DiffUtil.Callback {

    private List<TodoModel> mOldData;
    private List<TodoModel> mNewData;

    public TodoItemCallback(List<TodoModel> oldData, List<TodoModel> newData) {
        this.mOldData = oldData;
        this.mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        return mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData.size();
    }

    // 新旧数据是否是同一个
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TodoModel oldTodo = mOldData.get(oldItemPosition);
        TodoModel newTodo = mNewData.get(newItemPosition);

        return oldTodo.getId() == (newTodo.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // Always false, so DiffUtil reports every matched pair as changed and the adapter rebinds
        // it.
        return false;
    }
}

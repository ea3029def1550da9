/*
 * Records one to-do operation that the server refused with code 22: the action code, the items and
 * the caller's callback. Running it posts the matching PostponeManager2 call back onto the worker.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;

import java.util.List;

public class PostponeTask implements Runnable {
    public static final int TASK_ADD = 1;
    public static final int TASK_UPDATE_STATUS = 2;
    public static final int TASK_DELETE = 3;
    public static final int TASK_WITHDRAW = 4;
    public static final int TASK_UPDATE_MODEL = 5;

    private PostponeManager2.Callback2 callback;
    private int action;
    /**
     * Single-item actions read only the first element. TASK_UPDATE_MODEL sends the whole list.
     */
    private List<TodoMessage> models;


    public PostponeTask(int action, List<TodoMessage> models, PostponeManager2.Callback2 callback) {
        this.action = action;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Posts the call again and returns. An unknown action code does nothing.
     */
    @Override
    public void run() {
        switch (action) {
            //添加
            case TASK_ADD:
                PostponeManager2.getInstance().enqueueAdd(models.get(0), callback);
                break;
            //更新状态
            case TASK_UPDATE_STATUS:
                PostponeManager2.getInstance().enqueueStatusUpdate(models.get(0), callback);
                break;
            case TASK_DELETE:
                PostponeManager2.getInstance().enqueueDelete(models.get(0), callback);
                break;
            case TASK_WITHDRAW:
                PostponeManager2.getInstance().enqueueWithdrewUpdate(models.get(0));
                break;
            case TASK_UPDATE_MODEL:
                PostponeManager2.getInstance().updateAttachments(models);
                break;

        }
    }
}

/*
 * View model for the to-do screen: it exposes the to-do list held by the PostponeManager2
 * singleton and wraps the manager's update and delete calls in RxJava Observables that emit no
 * items, only completion or an error. Each Observable does nothing until subscribed. On
 * subscription it checks connectivity, fails at once with the localized no-network message when
 * offline, and otherwise calls the manager and maps the callback's result code to completion or
 * error. Sending a reply goes through MessageSender with toast feedback, and refresh only asks the
 * manager to sync.
 */
package com.jalvivio.messenger.uikit.business.todo.viewmodule;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager2;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.NetworkUtil;

import java.util.List;

public class TodoViewModule extends AndroidViewModel {
    public TodoViewModule(@NonNull Application application) {
        super(application);
    }

    /**
     * The LiveData comes straight from the manager, so observers see whatever the manager posts to
     * it, including data that arrives after a refresh.
     */
    public LiveData<List<TodoMessage>> getTodoList() {
        return PostponeManager2.getInstance().getTodoList();
    }

    /**
     * Each subscription runs a fresh connectivity check and a fresh updateStatus call, so
     * subscribing twice sends two updates.
     */
    public Observable<Void> postpone(final TodoMessage todoMessage) {
        return Observable.create(emitter -> doUpdate(todoMessage, emitter));
    }

    private void doUpdate(TodoMessage todoMessage, ObservableEmitter<Void> emitter)
            throws Exception{

        // The check happens before the manager is touched, so an offline subscriber gets its error
        // at once instead of waiting on a callback that might never come.
        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getContext())) {
            Throwable throwable = new Throwable(AppContextHolder.getContext().getResources().getString(R.string.error_no_net));
            emitter.onError(throwable);
            return;
        }

        PostponeManager2
                .getInstance()
                .updateStatus(todoMessage, new PostponeManager2.Callback2() {
                    @Override
                    protected void onResult(int rescode, String resdesc, Throwable exception) {
                        // 300 signals a successful update
                        if (rescode == 300) {
                            emitter.onComplete();
                        } else {
                            // The failure string is a format template and resdesc is put into it;
                            // the exception argument of the callback is not read.
                            String errormsg = String.format(AppContextHolder.getContext().getResources().getString(R.string.todo_msg_process_failed), resdesc);
                            Throwable throwable = new Throwable(errormsg);
                            emitter.onError(throwable);
                        }
                    }
                });
    }

    public Observable<Void> cancelPostpone(final TodoMessage todoMessage) {
        // Same lazy pattern as postpone: nothing is deleted until the Observable is subscribed.
        return Observable.create(emitter -> doDelete(todoMessage, emitter));
    }

    private void doDelete(TodoMessage todoMessage, ObservableEmitter<Void> emitter)
            throws Exception{

        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getContext())) {
            Throwable throwable = new Throwable(AppContextHolder.getContext().getResources().getString(R.string.error_no_net));
            emitter.onError(throwable);
            return;
        }

        PostponeManager2
                .getInstance()
                .deleteFromMessage(todoMessage, new PostponeManager2.Callback2() {
                    @Override
                    protected void onResult(int rescode, String resdesc, Throwable exception) {
                        // 400 signals a successful delete
                        if (rescode == 400) {
                            emitter.onComplete();
                        } else {
                            // Unlike the update path, this message is fixed and does not include
                            // resdesc.
                            String errormsg = AppContextHolder.getContext().getResources().getString(R.string.todo_msg_delete_failed);
                            Throwable throwable = new Throwable(errormsg);
                            emitter.onError(throwable);
                        }
                    }
                });
    }

    public void sendMessage(IMMessage message) {
        // Only one failure code gets feedback; success always shows the sent toast.
        MessageSender.sendMessage(message, null, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                MessageSender.showToastRes(R.string.send_success);
            }

            @Override
            public void onFailed(int code) {
                // 7101: the receiver has blacklisted the sender
                if (code == 7101) {
                    MessageSender.showToastRes(R.string.black_list_send_tip);
                }
            }

            // An exception from the send produces no toast or other feedback.
            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    public void refresh() {
        // Returns at once and hands no result back itself.
        PostponeManager2.getInstance().requestSync();
    }
}

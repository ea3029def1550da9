package com.jalvivio.messenger.uikit.business.todo.data;

import android.util.Log;

import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.message.MessageHistoryLoader;
import com.jalvivio.messenger.uikit.common.message.ResultCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class TodoMessageQuery {

    /**
     * 从本地查
     */
    public static List<IMMessage> queryByUuids(List<TodoMessage> todoMessages){
        // Returns null rather than an empty list when no entry needs loading, and also when
        // anything throws, including a null input list.
        try {
            List<String> messageIDs = collectMessageUuids(todoMessages);
            if(messageIDs == null || messageIDs.size() < 1){
                return null;
            }
            return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(messageIDs);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从网络获取
     */
    public static void queryFromServer(TodoMessage model, ResultCallback<List<IMMessage>> callback){
        try{
            // The anchor is an empty message at the entry's session and send time; a session type
            // equal to the P2P value selects P2P and any other value selects Team.
            final IMMessage anchor = MessageBuilder.createEmptyMessage(model.getSession_id(),
                    model.getSession_type() == SessionTypeEnum.P2P.getValue() ? SessionTypeEnum.P2P : SessionTypeEnum.Team,
                    model.getSend_at()
            );
            MessageHistoryLoader.pullMessageHistoryFrom(anchor, 0L, 1, true, true, callback);
        }catch (Exception e){
            // If building the anchor or starting the pull throws, the callback is never invoked.
            Log.i("todo","queryTodoMessageFromServer exception :"+e);
        }
    }

    private static List<String> collectMessageUuids(List<TodoMessage> todoMessages) {
        List<String> result = new ArrayList<>();
        for (TodoMessage model : todoMessages) {
            // Only entries that have no attached message yet and whose delete status is not 2 are
            // collected, so loaded entries are not queried again.
            if (model.getMessage() == null && model.getDelete_status() != 2) {
                result.add(model.getMessage_id());
            }
        }

        return result;
    }

}

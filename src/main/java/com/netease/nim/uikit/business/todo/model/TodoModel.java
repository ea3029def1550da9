/*
 * A serializable to-do record for a postponed chat message, built either from a local IMMessage or
 * from a PostponeProto. Its fields mirror the proto using snake-case names. The message field
 * holds the IM message itself, and only the IMMessage factory sets it. compare orders records by
 * updated_at.
 */
package com.netease.nim.uikit.business.todo.model;

import com.jalvivio.chat.grpc.PostponeProto;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TodoModel implements Serializable{
    public static final int CODE_ID_LABEL = -2;
    private long id;
    private long version;
    private String session_id;
    private int session_type;//0：P2P 1：非P2P
    private String message_id;
    private long postpone_time;//clock_time
    private int delete_status;//0：未移除 1：移除
//                 2：彻底移除
    private long created_at;
    private long updated_at;
    private long send_at;
    private boolean isWithdrew;
    private IMMessage message;

    /**
     * Returns -1, 0 or 1 comparing updated_at in ascending order, so it can serve as a comparator;
     * for example, 5000 against 3000 gives 1.
     */
    public static int compare(TodoModel first, TodoModel second) {
        long compare = first.getUpdated_at() - second.getUpdated_at();
        if (compare == 0) {
            return 0;
        }
        return compare > 0 ? 1 : -1;
    }


    /**
     * A null message gives null. The id is set to clockTime, while postpone_time and version stay
     * 0. delete_status is only ever 0 or 1 here, and session_type is 0 for P2P and 1 otherwise.
     * created_at and updated_at come from two separate clock reads.
     */
    public static TodoModel createTodoModelFromMessage(IMMessage message,long clockTime,boolean isDelete) {
        if(message == null){
            return  null;
        }
        TodoModel model = new TodoModel();
        model.setId(clockTime);
        model.setMessage_id(message.getUuid());
        model.setSession_id(message.getSessionId());
        model.setSession_type(message.getSessionType() == SessionTypeEnum.P2P ? 0: 1);
        model.setDelete_status(isDelete ? 1 : 0);
        model.setCreated_at(System.currentTimeMillis());
        model.setUpdated_at(System.currentTimeMillis());
        model.setMessage(message);
        model.setSend_at(message.getTime());
        model.setWithdrew(false);

        return model;
    }

    /**
     * Copies each proto field directly; session_type and delete_status take the enums' raw numeric
     * values. message stays null, so callers must set it before holders read it.
     */
    public static TodoModel createTodoModelFromPostponeProto(PostponeProto postponeProto) {
        if(postponeProto == null){
            return  null;
        }
        TodoModel model = new TodoModel();
        model.setId(postponeProto.getId());
        model.setVersion(postponeProto.getVersion());
        model.setSession_id(postponeProto.getSessionId());
        model.setSession_type(postponeProto.getSessionTypeValue());
        model.setMessage_id(postponeProto.getMessageId());
        model.setPostpone_time(postponeProto.getPostponeTime());
        model.setDelete_status(postponeProto.getDeleteStatusValue());
        model.setCreated_at(postponeProto.getCreatedAt());
        model.setUpdated_at(postponeProto.getUpdatedAt());
        model.setSend_at(postponeProto.getSendAt());
        model.setWithdrew(postponeProto.getIsWithdrew());

        return model;
    }

    /**
     * A null list gives null and an empty list gives an empty one. Entries whose delete status
     * value is 2 are skipped; for example, statuses 0, 2 and 1 yield two models.
     */
    public static ArrayList<TodoModel> createTodoModelFromPostponeProto(List<PostponeProto> protos) {
        if(protos == null){
            return  null;
        }

        ArrayList<TodoModel> models = new ArrayList<>();
        for(PostponeProto postponeProto : protos){
            if (postponeProto.getDeleteStatusValue() != 2) { //排除永久删除的消息
                TodoModel model = TodoModel.createTodoModelFromPostponeProto(postponeProto);
                models.add(model);
            }
        }
        return models;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public long getId() {
        return id;
    }

    /**
     * Null for models built from a PostponeProto until setMessage is called.
     */
    public IMMessage getMessage() {
        return message;
    }

    public String getMessage_id() {
        return message_id;
    }

    public long getPostpone_time() {
        return postpone_time;
    }

    public long getSend_at() {
        return send_at;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getSession_type() {
        return session_type;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public long getVersion() {
        return version;
    }

    public boolean isWithdrew() {
        return isWithdrew;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setPostpone_time(long postpone_time) {
        this.postpone_time = postpone_time;
    }

    public void setSend_at(long send_at) {
        this.send_at = send_at;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSession_type(int session_type) {
        this.session_type = session_type;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setWithdrew(boolean withdrew) {
        isWithdrew = withdrew;
    }
}

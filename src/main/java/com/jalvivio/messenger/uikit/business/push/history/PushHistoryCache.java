/*
 * Converts push messages between their protocol form and a database row, and renders a row as one
 * line of preview text. In a row, the message bodies are kept as a JSON string holding a
 * "pushBodyList" array, and the readers parse that array back into Article objects. The storage
 * methods reach the DAO of the database for the current account through FlashAppDatabaseHelper.
 * They catch and log every failure instead of throwing, so callers must handle null results.
 */
package com.jalvivio.messenger.uikit.business.push.history;

import com.jalvivio.chat.model.Article;
import com.jalvivio.chat.model.Message2;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.push.PushBodyListEntity;
import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.executor.TaskRunner;

public class PushHistoryCache {

    /**
     * Copies the scalar fields directly and serializes the body list through
     * PushBodyListEntity.toString(), which produces the JSON that toProto and toText later parse.
     */
    public static PushHistoryEntity toEntity(Message2 remote) {
        PushHistoryEntity result = new PushHistoryEntity();

        result.setAccountId(remote.getAccountId());

        result.setCreatedAt(remote.getCreatedAt());
        result.setUpdatedAt(remote.getUpdatedAt());

        result.setId(remote.getId());
        result.setType(remote.getTypeValue());
        result.setMessageBodys(new PushBodyListEntity(remote.getMessageBodysList()).toString());

        return result;
    }

    /**
     * Parses the stored JSON, deserializes each element of "pushBodyList" with Gson into an
     * Article, and rebuilds the message. The stored type is a long and is narrowed to int for the
     * builder.
     */
    public static Message2 toProto(PushHistoryEntity entity) {
        List<Article> messageBodys = new ArrayList<>();

        String messageBodyJson = entity.getMessageBodys();
        JsonObject jsonParser = new JsonParser().parse(messageBodyJson).getAsJsonObject();
        JsonArray array = jsonParser.getAsJsonArray("pushBodyList");
        for (JsonElement element : array) {
            Article body = new Gson().fromJson(element, Article.class);
            messageBodys.add(body);
        }

        FlashimLog.logDebug("PushHistoryCacheManager", "messageBodyJson\uff1a" + messageBodyJson);
        FlashimLog.logDebug("PushHistoryCacheManager", "list size" + "\uff1a" + messageBodys.size());

        return Message2.newBuilder()
                .setAccountId(entity.getAccountId())
                .setId(entity.getId())
                .setCreatedAt(entity.getCreatedAt())
                .setUpdatedAt(entity.getUpdatedAt())
                .setType((int)entity.getType())
                .addAllMessageBodys(messageBodys)
                .build();
    }

    /**
     * Builds preview text from the first body only. If the JSON has no "pushBodyList" array, it
     * returns an empty string. If the list is empty, or the first body has a type other than those
     * handled, it falls back to the unknown-type resource string.
     */
    public static String toText(PushHistoryEntity entity) {
        List<Article> messageBodys = new ArrayList<>();

        String messageBodyJson = entity.getMessageBodys();
        JsonObject jsonParser = new JsonParser().parse(messageBodyJson).getAsJsonObject();
        JsonArray array = jsonParser.getAsJsonArray("pushBodyList");
        if (array == null) {
            return "";
        }

        for (JsonElement element : array) {
            Article body = new Gson().fromJson(element, Article.class);
            messageBodys.add(body);
        }

        if (CollectionUtil.isNotEmpty(messageBodys)) {
            Article messageBody = messageBodys.get(0);
            int type = messageBody.getTypeValue();
            // type 0 shows the body text, 1 an image placeholder, 4 the title
            if (type == 0) {
                return messageBody.getBody();
            } else if (type == 1) {
                return AppContextHolder.getContext().getString(R.string.push_type_image_default_desc);
            } else if (type == 4) {
                return messageBody.getTitle();
            }
        }
        return AppContextHolder.getContext().getString(R.string.push_type_unknown_default_desc);
    }

    /**
     * Hands the insert to the TaskRunner, so the caller does not wait and never sees whether the
     * write succeeded.
     */
    public static void saveAsync(final PushHistoryEntity entity) {

        TaskRunner.getInstance().execute(() -> insertEntity(entity));

    }

    /**
     * Runs on the TaskRunner thread. Any exception from opening the database or inserting is
     * logged and swallowed.
     */
    private static void insertEntity(PushHistoryEntity entity) {
        try {
            FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).getPushHistoryDao().insert(entity);
            FlashimLog.logError("PushHistoryCacheManager", "insert push history entity success");
        } catch (Exception e) {
            FlashimLog.logError("PushHistoryCacheManager", "insert push history entity failed");
            e.printStackTrace();
        }
    }

    /**
     * Returns rows ordered by created_at ascending, or null if the lookup throws.
     */
    public static List<PushHistoryEntity> getAll() {
        List<PushHistoryEntity> list = null;

        try {
            list = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).getPushHistoryDao().getAll();
            FlashimLog.logError("PushHistoryCacheManager", "get all push history entity success");
        } catch (Exception e) {
            FlashimLog.logError("PushHistoryCacheManager", "get all push history entity failed");
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the row with the newest created_at. It returns null both when the table is empty and
     * when the lookup throws.
     */
    public static PushHistoryEntity getLastPushEntity() {

        PushHistoryEntity entity = null;

        try {
            entity = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).getPushHistoryDao().getLastMessage();
            FlashimLog.logError("PushHistoryCacheManager", "get last push history entity success");
        } catch (Exception e) {
            FlashimLog.logError("PushHistoryCacheManager", "get last push history entity failed");
            e.printStackTrace();
        }

        return entity;
    }
}

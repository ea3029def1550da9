/*
 * Copies NIM SDK system messages into the local redPacketCheckerDao table and reads them back.
 * syncSystemMessages queries all messages from the SDK, keeps one per sender and target, and hands
 * the resulting records to saveSystemMessages, which upserts them on a thread pool. The upsert
 * looks each record up by sender plus either target or tid, then inserts, updates or overwrites
 * depending on the stored row's version. Reads run on the calling thread against the current
 * account's database.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.ContactMessageUtils;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper;
import com.jalvivio.messenger.uikit.impl.database.RedPacketCheckerDao;
import com.jalvivio.messenger.uikit.impl.database.SystemMessage2;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemMessageCache {
    private static final String TAG = "f";

    static class SystemMessageCacheHolder {
        static final SystemMessageCache INSTANCE = new SystemMessageCache();
    }

    public static void syncSystemMessages() {
        // Offset 0 and limit Integer.MAX_VALUE request every stored system message.
        List<SystemMessage> systemMessages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, Integer.MAX_VALUE);

        if (systemMessages == null || systemMessages.size() == 0) {
            return;
        }
        FlashimLog.info(TAG,"查询到的数据size = "+systemMessages.size());

        // 处理相同的系统消息
        Map<String, SystemMessage> resultMap = new HashMap<>(systemMessages.size());
        List<SystemMessageRecord> records = new ArrayList<>();

        for (int i = 0; i < systemMessages.size(); i++) {
            SystemMessage systemMessage = systemMessages.get(i);
            String key = systemMessage.getFromAccount() + systemMessage.getTargetId();

            // For a repeated key, a kept ApplyJoinTeam message with status expired is never
            // replaced; otherwise the newer time wins, and on equal times the later message in the
            // list replaces the kept one. Example: times 200 then 100 keep 200; times 100 then 200
            // also keep 200.
            if (resultMap.containsKey(key)) {
                SystemMessage systemMessage1 = resultMap.get(key);
                if (systemMessage1.getType() == SystemMessageType.ApplyJoinTeam && systemMessage1.getStatus() == SystemMessageStatus.expired) {
                    continue;
                } else {
                    if (systemMessage1.getTime() > systemMessage.getTime()) {
                        // 走这个判断说明重复的数据 较小
                        continue;
                    }
                }
            }
            resultMap.put(key, systemMessage);
        }

        if(resultMap.size()==0){
            return;
        }

        // HashMap iteration order is unspecified, so records are saved in no particular order.
        Iterator<SystemMessage> iterator = resultMap.values().iterator();
        while (iterator.hasNext()) {
            SystemMessage systemMessage = iterator.next();
            SystemMessageRecord recorder = new SystemMessageRecord(systemMessage);
            records.add(recorder);
            FlashimLog.info(TAG,"存储的数据 "+recorder);
        }

        // Returns before the rows are written; the save runs on ThreadPoolUtils.
        saveSystemMessages(records);
    }

    private static List<SystemMessage2> getSystemMessageEntities() {
        // The current account selects both the database and the findRecordsByAccount filter.
        return FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).redPacketCheckerDao().findRecordsByAccount(AppContextHolder.getAccount());
    }

    /**
     * Runs on the calling thread; each entity is converted by ContactMessageUtils, then given the
     * entity's content as its attachment.
     */
    public static List<SystemMessage> getSystemMessageList() {
        List<SystemMessage2> entities = getSystemMessageEntities();
        List<SystemMessage> elements = new ArrayList<SystemMessage>();
        SystemMessage element;
        for (SystemMessage2 entity : entities) {
            element = ContactMessageUtils.toSystemMessage(entity);
            element.setAttach(entity.getContent());
            elements.add(element);
        }
        return elements;
    }

    public static SystemMessageCache getInstance() {
        return SystemMessageCacheHolder.INSTANCE;
    }

    /**
     * Returns at once; the worker later reads these records and may call setId on them.
     */
    public static void saveSystemMessages(final List<SystemMessageRecord> records) {
        ThreadPoolUtils.execute(() -> upsertSystemMessages(records));
    }

    /**
     * 将系统消息记录插入或更新到数据库
     */
    private static void upsertSystemMessages(List<SystemMessageRecord> records) {
        RedPacketCheckerDao redPacketCheckerDao = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).redPacketCheckerDao();

        for (SystemMessageRecord record : records) {
            SystemMessageRecord oldmessage = null;
            // 查找已存在的记录

            if (record.isTidEmpty()) {
                // Records without a tid are matched by sender and targetId; records with one by
                // sender and tid.
                oldmessage = redPacketCheckerDao.findCheckerByAccount(record.getFromAccount(), record.getTargetId());
            } else {
                oldmessage = redPacketCheckerDao.findFirstChecker(record.getFromAccount(), record.getTid());
            }

            if (oldmessage == null) {
                // 不存在则直接插入
                redPacketCheckerDao.insertChecker(record);
                FlashimLog.info(TAG,"addBulletSystemMessage add = " + record.toString());
                continue;
            }

            // 已存在且 version 为 -1
            if (oldmessage.getVersion() == -1) {

                // When the stored row has version -1, the new record is inserted unless its
                // deleteStatus is 2, the stored row is passed to updateChecker, and if the record
                // has a tid while the stored row's deleteStatus is 4,
                // ContactRequestManager.deleteRecord is called for the record afterwards.
                boolean needno = false;
                if (!record.isTidEmpty() && oldmessage.getDeleteStatus() == 4) {
                    needno = true;
                }

                if (record.getDeleteStatus() != 2)
                    redPacketCheckerDao.insertChecker(record);

                redPacketCheckerDao.updateChecker(oldmessage);

                if (needno) {
                    ContactRequestManager.getInstance().deleteRecord(record,null);
                }

                FlashimLog.info(TAG,"addBulletSystemMessage add  = " + record.toString());
                continue;
            } else {
                // 覆盖原的信息,沿用原记录的 id.
                record.setId(oldmessage.getId());

                // For any other version, the record takes the stored row's id and is passed to
                // deleteChecker, whose int result is only logged.
                int update = redPacketCheckerDao
                        .deleteChecker(record);

                FlashimLog.info(TAG,"addBulletSystemMessage update result = " + update + record.toString());
                continue;
            }

        }
    }

    /**
     * Never returns null: an empty or null DAO result becomes a new empty list.
     */
    public static List<SystemMessageRecord> getAllMessage() {
        List<SystemMessageRecord> elements = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount())
        .redPacketCheckerDao().getAllCheckers();
        if (CollectionUtil.isEmpty(elements)) {
            elements = new ArrayList<SystemMessageRecord>();
        }
        return elements;
    }

    /**
     * Same null handling as getAllMessage, using getAllCheckerRecords.
     */
    public static List<SystemMessageRecord> getNimMessage(){
        List<SystemMessageRecord> elements = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).redPacketCheckerDao().getAllCheckerRecords();
        if (CollectionUtil.isEmpty(elements)) {
            elements = new ArrayList<SystemMessageRecord>();
        }
        return elements;
    }

    /**
     * Queues deleteAllCheckers on the pool for the database of the account current when the task
     * runs.
     */
    public static void clearSystemMessages() {
        ThreadPoolUtils.execute(() -> deleteAllMessages());
    }

    private static void deleteAllMessages() {
        FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).redPacketCheckerDao().deleteAllCheckers();
    }

    public static void saveMessage(final SystemMessageRecord record) {
        ThreadPoolUtils.execute(() -> upsertMessage(record));
    }

    private static void upsertMessage(SystemMessageRecord record) {
        RedPacketCheckerDao redPacketCheckerDao = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).redPacketCheckerDao();

        // An id of 0 marks a record without a local row id; the stored row with the same
        // messageId, if any, supplies it.
        if (record.getId() == 0) {// 没有 id 时按 messageId 查出本地记录
            SystemMessageRecord tmp = redPacketCheckerDao.findCheckerById(record.getMessageId());
            if (tmp != null) {
                record.setId(tmp.getId());
            }
        }

        int update = redPacketCheckerDao.deleteChecker(record);

        // When deleteChecker returns 0 the record is inserted; any other result ends the call
        // there.
        if (update == 0) {// 没有更新的话在插入数据
            redPacketCheckerDao.insertChecker(record);
        }

        FlashimLog.info(TAG,"update = " + update);
    }
}

/*
 * Declares the operations a storage layer offers for SystemMessageRecord rows: list all of them,
 * find one by auto id, by account and message id, or by account and checker, and insert, update or
 * delete them.
 */
package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

public interface RedPacketCheckerDao {

    List<SystemMessageRecord> getAllCheckers();

    SystemMessageRecord findCheckerById(long autoId);

    List<SystemMessage2> findRecordsByAccount(String account);

    SystemMessageRecord findCheckerByAccount(String account, String msgId);

    void insertChecker(SystemMessageRecord systemMessageRecord);

    int deleteChecker(SystemMessageRecord systemMessageRecord);

    int updateChecker(SystemMessageRecord systemMessageRecord);

    void deleteAllCheckers();

    SystemMessageRecord findFirstChecker(String account, String checker);

    List<SystemMessageRecord> getAllCheckerRecords();
}

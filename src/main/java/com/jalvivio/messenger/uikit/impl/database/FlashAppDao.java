/*
 * Declares per-account queries and batch updates for red-packet records in three schema shapes
 * (the V9, V13 and V14 types) and for red-packet checker rows; the checker insert returns a long,
 * and the update methods take varargs.
 */
package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

/**
 * 本地数据库熟悉DAO
 *
 */

public interface FlashAppDao {

    List<RedPacketInfo> querySchemaV9ByAccount(String account);

    List<RedPacketInfoV2> querySchemaV13ByAccount(String account);

    void updateSchemaV9(RedPacketInfo... info);

    void updateSchemaV13(RedPacketInfoV2... info);

    List<RedPacketReceived> querySchemaV14ByAccount(String account);

    void updateSchemaV14(RedPacketReceived ... receivedList);

    List<RedPacketCheckerEntity> queryCheckersByAccount(String account);

    long insert(RedPacketCheckerEntity entity);

    void updateCheckers(RedPacketCheckerEntity ... entities);
}

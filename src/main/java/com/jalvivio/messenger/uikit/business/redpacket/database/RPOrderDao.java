/*
 * Inserts order rows and reads every stored row back.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

import java.util.List;

public interface RPOrderDao {
    void insert(RPOrderEntity... entities);

    List<RPOrderEntity> getAllOrders();
}

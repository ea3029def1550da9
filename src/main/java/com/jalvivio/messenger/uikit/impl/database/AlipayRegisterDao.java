/*
 * Contract for inserting register rows and listing them by fromType.
 */
package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

public interface AlipayRegisterDao {
    void insert(AlipayRegisterEntity entity);

    List<AlipayRegisterEntity> findByFromType(int fromType);
}

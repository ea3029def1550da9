package com.jalvivio.messenger.uikit.business.redpacket

import java.math.BigDecimal

// Falls back to zero when the amount is missing or not a number
fun ReceivedData?.getAmount(): BigDecimal =
    this?.run { originData.amount?.toBigDecimalOrNull() } ?: "0".toBigDecimal()

/**
 * A null receiver yields 0, mirroring the zero fallback of getAmount.
 */
fun ReceivedData?.getCreateTime(): Long =
    this?.run { originData.createTime } ?: 0

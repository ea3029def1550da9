/*
 * Wraps one received-list entry with winner and loser flags that can change after it is built.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.redpacket.c2c.v2.grpc.GetReceivedListResponse

class ReceivedData(
    val originData: GetReceivedListResponse.ReceivedList,
    var isWinner: Boolean,
    var isLoser: Boolean
) {
    /**
     * Rounds to two decimals, so a missing or non-numeric amount prints as 0.00.
     */
    fun getFormatAmount(): String = String.format("%.2f", getAmount())
}

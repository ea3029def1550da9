/*
 * Reads the per-type check record from the account's local database on the calling thread and
 * reports whether it is recent, storing the current time when it is not.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import android.text.format.DateUtils
import com.jalvivio.messenger.uikit.impl.database.AlipayRegisterEntity
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper
import com.jalvivio.messenger.uikit.app.AppContextHolder
import java.util.concurrent.Callable

internal class DailyCheckCallable(private val type: RedPacketSource) : Callable<Boolean> {
    override fun call(): Boolean {
        return isCheckedToday()
    }

    // Returns true if the last recorded check lies within one day; otherwise records now.
    fun isCheckedToday(): Boolean {
        val now = System.currentTimeMillis()
        val alipayRegisterDao = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).alipayRegisterDao()
        var isToday: Boolean
        // Rows are keyed by RedPacketSource.ordinal, so reordering the enum constants changes
        // which row a type reads.
        alipayRegisterDao.findByFromType(type.ordinal).firstOrNull().let {
            if (it == null) {
                alipayRegisterDao.insert(AlipayRegisterEntity(now, type.ordinal))
                return false
            }
            // This is a rolling 24-hour window: with the last check at 10:00 yesterday, now at
            // 09:00 gives true with no write, while now at 11:00 gives false and stores now.
            isToday = now - it.lastTime <= DateUtils.DAY_IN_MILLIS
            if (!isToday) {
                it.lastTime = now
                alipayRegisterDao.insert(it)
            }
        }
        return isToday
    }
}

/*
 * Builds and reads Intents that carry an ActivityAction number. createIntent stores the number
 * under two keys, while getTaskType reads only the type key and falls back to TALK.
 * toMainViewAndSwitchTab passes such an Intent to the LocationPicker service's openMain and does
 * nothing if that service is not found.
 */
package com.jalvivio.messenger.uikit.business.redpacket.router

import android.content.Context
import android.content.Intent
import com.jalvivio.invite.ActivityAction
import smartisan.router.RouterAPI
import smartisan.router.service.LocationPicker

object B2CTaskRouter {
    const val IS_B2C_TASK_KEY = "IS_B2C_TASK_KEY"
    private const val IS_B2C_TASK_TYPE_KEY = "IS_B2C_TASK_TYPE_KEY"

    fun toMainViewAndSwitchTab(context: Context, action: ActivityAction) {
        RouterAPI.getLocalService(LocationPicker::class.java)?.openMain(context, createIntent(action.number))
    }


    fun getActivityAction(intent: Intent): ActivityAction? {
        // The result is nullable; a number with no matching ActivityAction gives null.
        return ActivityAction.forNumber(getTaskType(intent))
    }

    fun createIntent(type: Int): Intent {
        return Intent().apply {
            putExtra(IS_B2C_TASK_KEY, type)
            putExtra(IS_B2C_TASK_TYPE_KEY, type)
        }
    }

    fun getTaskType(intent: Intent): Int {
        // An Intent without this extra resolves to TALK.
        return intent.getIntExtra(IS_B2C_TASK_TYPE_KEY, ActivityAction.TALK.number)
    }
}

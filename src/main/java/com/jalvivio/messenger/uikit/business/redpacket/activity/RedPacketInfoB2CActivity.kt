/*
 * Hosts a `RedPacketInfoB2CFragment` that shows an amount, with a flag that marks an invite.
 * `start` passes both values as extras under private keys, and the lazy fragment reads them back
 * when `onCreate` adds it on first creation only.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.fragment.RedPacketInfoB2CFragment
import com.jalvivio.messenger.uikit.common.activity.UI

class RedPacketInfoB2CActivity : UI() {

    companion object {
        private const val AMOUNT_KEY = "AMOUNT_KEY"
        private const val IS_INVITE_KEY = "IS_INVITE_KEY"
        @JvmStatic
        fun start(context: Context, amount: String, isInvite: Boolean) {
            val intent = Intent(context, RedPacketInfoB2CActivity::class.java)
            intent.putExtra(AMOUNT_KEY, amount)
            intent.putExtra(IS_INVITE_KEY, isInvite)
            context.startActivity(intent)
        }
    }

    private val redPacketInfoFrag by lazy {
        // A missing amount extra becomes an empty string below, and a missing invite flag defaults
        // to false.
        val amount = intent.getStringExtra(AMOUNT_KEY)
        val invite = intent.getBooleanExtra(IS_INVITE_KEY, false)
        // This screen is never opened from a session chat, so it is never shown for the opening animation.
        RedPacketInfoB2CFragment.newInstance(amount ?: "", forAnimation = false, isInvite = invite)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rp_info)

        // `commitAllowingStateLoss` lets the add go through even if state has already been saved,
        // instead of throwing.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.containerLayout, redPacketInfoFrag)
                    .commitAllowingStateLoss()
        }
    }
}

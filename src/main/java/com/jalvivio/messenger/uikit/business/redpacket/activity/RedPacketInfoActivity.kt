/*
 * Shows the details of one red packet by hosting a `RedPacketInfoFragment`. `starter` stores the
 * `RedPacketInfoV2` as a Serializable extra together with a flag for the detail button. Lazy
 * properties read both extras back, and the fragment is built from them only when `onCreate` first
 * adds it.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.fragment.RedPacketInfoFragment
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2

import java.io.Serializable

class RedPacketInfoActivity : UI() {

    companion object {
        fun starter(context: Context, redPacketInfoV2: RedPacketInfoV2, showDetailBtn: Boolean) {
            val intent = Intent(context, RedPacketInfoActivity::class.java)
            // The keys "redPacket" and "showBtn" must match the ones the lazy properties read
            // below.
            intent.putExtra("redPacket", redPacketInfoV2 as Serializable)
            intent.putExtra("showBtn", showDetailBtn)
            context.startActivity(intent)
        }
    }

    private val redPacketInfo by lazy {
        // Casting a missing extra to the non-null `RedPacketInfoV2` type throws.
        intent.getSerializableExtra("redPacket") as RedPacketInfoV2
    }

    private val showDetailBtn by lazy {
        // Falls back to true, so the detail button is shown when the extra is absent.
        intent.getBooleanExtra("showBtn", true)
    }

    private val redPacketInfoFrag by lazy {
        RedPacketInfoFragment.newInstance(redPacketInfo, showDetailBtn)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rp_info)

        // Adds the fragment on first creation only; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.containerLayout, redPacketInfoFrag)
                    .commitAllowingStateLoss()
        }
    }
}

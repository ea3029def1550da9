/*
 * Shows the details of a red packet from a one-to-one chat by hosting RedPacketInfoC2CFragment.
 * start puts the packet info and two flags into an Intent. The activity hands those extras
 * unchanged to the fragment as its arguments, and it adds the fragment only when the activity is
 * first created.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.fragment.RedPacketInfoC2CFragment
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfo
import java.io.Serializable

class RedPacketInfoC2CActivity : UI() {
    companion object {
        @JvmStatic @JvmOverloads
        fun start(context: Context, redPacketInfo: RedPacketInfo, reGetInfo: Boolean = false, showDetailBtn: Boolean = true) {
            Intent(context, RedPacketInfoC2CActivity::class.java).apply {
                // The cast picks the Serializable overload of putExtra, so the fragment has to
                // read this extra back as a Serializable.
                putExtra("extra_red_packet_info", redPacketInfo as Serializable)
                putExtra("extra_reget_red_packet_info", reGetInfo)
                putExtra("showBtn", showDetailBtn)
                context.startActivity(this)
            }
        }
    }

    /**
     * This is lazy so the intent's extras are read only when onCreate first uses the fragment.
     */
    private val redPacketInfoC2CFragment by lazy { RedPacketInfoC2CFragment().apply { arguments = intent.extras } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rp_info_c2c)
        // After recreation the fragment manager restores the fragment it already had, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.containerLayout, redPacketInfoC2CFragment).commitAllowingStateLoss()
        }
    }
}

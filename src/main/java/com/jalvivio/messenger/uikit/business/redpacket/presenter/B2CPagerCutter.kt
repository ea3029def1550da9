/*
 * Opens a B2C invite red packet from a chat message. openRedPacket fetches the packet's status.
 * Status 1 or 2 shows a RedPacketDialog, and any other status flags the message as done and goes
 * straight to RedPacketInfoB2CActivity. Tapping open in the dialog calls open, which claims the
 * packet off the main thread. On success it runs openSuccessAnimation, which overlays an info
 * fragment. That fragment's callbacks drive the dialog's opening effect, then dismiss the dialog,
 * start the activity and remove the fragment. redPacketDialog is the state these steps share, and
 * each subscription is handed to addDisposable.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.graphics.Rect
import android.widget.Toast
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketDialog
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoB2CActivity
import com.jalvivio.messenger.uikit.business.redpacket.fragment.BaseRedPacketInfoFragment
import com.jalvivio.messenger.uikit.business.redpacket.fragment.RedPacketInfoB2CFragment
import com.jalvivio.messenger.uikit.business.redpacket.request.B2CRedPacketSender
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.redpacket.proto.RedPacketState
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.rx.ErrorConsumer
import java.util.concurrent.TimeUnit

class B2CPagerCutter(
        openRedPacketView: OpenRedPacketPresenter2.OpenRedPacketView
) : OpenRedPacketPresenter2(openRedPacketView) {
    /**
     * This is set only by showRpDialog. Every later use goes through ?., so those calls do nothing
     * if the dialog was never built.
     */
    private var redPacketDialog: RedPacketDialog? = null

    override fun openRedPacket(imMessage: IMMessage, redPacketAttachment: RedPacketAttachment) {
        if (redPacketAttachment is B2CRedPacketAttachment) {
            // Loading is cleared in two places: at the start of the success callback and in the
            // error toast path.
            setLoading(true)
            val redPacketId = redPacketAttachment.redPacketId
            val disposable = B2CRedPacketSender.getInviteRedPacketInfo(redPacketId)
                    .subscribe({
                        setLoading(false)
                        when (it.status) {
                            // Packet can still be opened: show the open dialog
                            1, 2 -> {
                                showRpDialog(imMessage, redPacketAttachment)
                            }
                            else -> {
                                RedPacketAttachment.setIsGetDone(imMessage, true)
                                notifyRedPacketGetDone(imMessage, true)

                                RedPacketInfoB2CActivity.start(activity, it.amount, redPacketAttachment.isInviter)
                            }
                        }
                    }, object : ErrorConsumer(activity) {
                        override fun showToast(code: Int, msg: String?) {
                            super.showToast(code, msg)
                            setLoading(false)
                        }
                    })
            // Registering the disposable lets the presenter dispose the request along with its
            // own.
            disposable?.let { addDisposable(it) }
        } else {
            ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
        }
    }

    private fun showRpDialog(imMessage: IMMessage, redPacketAttachment: B2CRedPacketAttachment) {
        redPacketDialog = RedPacketDialog.Builder(activity).apply {
            this.message = redPacketAttachment.message
            // The dialog only calls back here; the claim request is made by open.
            this.open = {
                open(imMessage, redPacketAttachment)
            }
            redPacketStatus = RedPacketState.CREATE
            type = redPacketAttachment.redPacketType
        }.build()
        redPacketDialog?.show()
    }

    private fun open(imMessage: IMMessage, redPacketAttachment: B2CRedPacketAttachment) {
        // The dialog shows loading until the request ends; on error it is dismissed instead.
        redPacketDialog?.startLoading()
        val disposable = B2CRedPacketSender.getInviteRedPacket(redPacketAttachment)
                .delay(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    RedPacketAttachment.setIsGetDone(imMessage, true)
                    notifyRedPacketGetDone(imMessage, true)
                    openSuccessAnimation(it.amount, redPacketAttachment)
                }, object : ErrorConsumer(activity) {
                    override fun showToast(code: Int, msg: String?) {
                        super.showToast(code, msg)
                        redPacketDialog?.dismiss()
                    }
                })
        disposable?.let { addDisposable(it) }
    }

    private fun openSuccessAnimation(amount: String?, redPacketAttachment: B2CRedPacketAttachment) {
        // A null amount falls back to the default_money string resource.
        val realAmount = amount ?: activity.getString(R.string.default_money)
        val newInstance = RedPacketInfoB2CFragment.newInstance(realAmount, true, redPacketAttachment.isInviter).apply {
            rpInfoFragLifeCallback = object : BaseRedPacketInfoFragment.RpInfoFragLifeCallback() {
                // The animation starts as soon as the fragment's view exists.
                override fun onViewCreated(frag: BaseRedPacketInfoFragment) {
                    frag.startAnimation()
                }

                override fun onAnimationStart(frag: BaseRedPacketInfoFragment, avatarRect: Rect) {
                    // The dialog's opening effect uses the avatar bounds that the fragment
                    // reports.
                    redPacketDialog?.startOpening(avatarRect)
                }

                override fun onAnimationEnd(frag: BaseRedPacketInfoFragment) {
                    redPacketDialog?.dismiss()
                    // This is called right after startActivity, so the transition into the info
                    // screen uses fake_anim for both enter and exit.
                    RedPacketInfoB2CActivity.start(this@B2CPagerCutter.activity, realAmount, redPacketAttachment.isInviter)
                    this@B2CPagerCutter.activity.overridePendingTransition(R.anim.fake_anim, R.anim.fake_anim)
                    // Removal waits 100 ms and is not done immediately. The ?. chain skips it if
                    // the activity or its fragment manager is null by then.
                    HandlerUtils.postDelayed(Runnable {
                        this@B2CPagerCutter.activity?.supportFragmentManager?.beginTransaction()?.remove(frag)?.commitAllowingStateLoss()
                    }, 100L)
                }
            }
        }
        // The fragment is added over android.R.id.content, so it covers the current activity's
        // whole content. Allowing state loss keeps this from throwing if state was already saved.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, newInstance).commitAllowingStateLoss()
    }
}

/*
 * Declares a presenter that keeps a view to notify once a newcomer fund has been received.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import com.jalvivio.messenger.uikit.common.presenter.HandleStatusPresenter

/**
 * Keeps infoView for its lifetime.
 */
class NewcomerFundPresenter(private val infoView: InfoView) : HandleStatusPresenter() {

    interface InfoView {
        fun receiveNewcomerFundSuccess()
    }
}

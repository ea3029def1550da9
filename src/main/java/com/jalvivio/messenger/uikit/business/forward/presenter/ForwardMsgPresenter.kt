package com.jalvivio.messenger.uikit.business.forward.presenter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.jalvivio.chat.grpc.ImGrpc
import com.jalvivio.chat.grpc.TransferMFRequest
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer
import com.jalvivio.messenger.uikit.business.forward.model.ForwardObjects
import com.jalvivio.messenger.uikit.business.forward.model.OtherMsgModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.account.GrpcClientManager

/**
 * Loads the messages of a multi-forward from the server (Im.TransferMF by the forward's id) and
 * hands them to the viewer as forward objects, one per message.
 */
class ForwardMsgPresenter(private val forwardMsgView: ForwardMsgView) {

    interface ForwardMsgView {
        fun dataLoaded(data: MutableList<out Any>)
        fun loadDataFailed()
    }

    /** A null or empty id does nothing; an id that is not a number fails at once. */
    fun loadData(msgId: String?) {
        if (msgId.isNullOrEmpty()) {
            return
        }
        val id = msgId.toLongOrNull()
        if (id == null) {
            forwardMsgView.loadDataFailed()
            return
        }
        Observable.fromCallable {
            val stub = GrpcClientManager.getInstance().newImStub(false) as ImGrpc.ImBlockingStub
            val response = stub.transferMF(TransferMFRequest.newBuilder().setId(id).build())
            val containers: List<ForwardContainer> = JSON.parseObject(response.data,
                    object : TypeReference<List<ForwardContainer>>() {})
            containers.map { ForwardObjects.firstObject(it) ?: OtherMsgModel() }.toMutableList<Any>()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ forwardMsgView.dataLoaded(it) }, { forwardMsgView.loadDataFailed() })
    }
}

/*
 * Loads the messages inside a forwarded bundle by its id. The id string is parsed to a Long, and a
 * blocking gRPC transferMF call runs on the io scheduler. Its data field is parsed as a JSON list
 * of ForwardContainer. Back on the main thread, each container becomes its first known object, or
 * an OtherMsgModel, and the list goes to the view. The subscription is registered through
 * collectDisposable, and any failure ends in loadDataFailed.
 */
package com.jalvivio.messenger.uikit.business.forward.presenter

import com.jalvivio.chat.grpc.ImGrpc
import com.jalvivio.chat.grpc.TransferMFRequest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer
import com.jalvivio.messenger.uikit.business.forward.model.ForwardObjects
import com.jalvivio.messenger.uikit.business.forward.model.OtherMsgModel
import com.jalvivio.messenger.uikit.common.presenter.HandleDisposablePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.account.GrpcClientManager

class ForwardMsgPresenter(private val forwardMsgView:ForwardMsgView):
    HandleDisposablePresenter() {

    interface ForwardMsgView{
        fun dataLoaded(fragments: MutableList<out Any>)
        fun loadDataFailed()
    }

    /**
     * A null or empty id returns at once with no callback, so the view hears neither dataLoaded
     * nor loadDataFailed. A non-numeric id reports failure at once, on the caller's thread.
     */
    fun loadData(msgId:String?){
        if (msgId.isNullOrEmpty()) {
            return
        }
        val id = try{
            msgId.toLong()
        } catch (ex:NumberFormatException){
            forwardMsgView.loadDataFailed()
            return
        }
        collectDisposable {
            Observable.fromCallable {
                // The stub is created and called inside fromCallable, so the network call runs on
                // the io thread chosen below and not on the caller's thread.
                val stub = GrpcClientManager.getInstance().newImStub(false) as ImGrpc.ImBlockingStub
                stub.transferMF(TransferMFRequest.newBuilder().apply {
                        setId(id)
                    }.build())
            }.map {
                // A JSON parse failure here goes to the error callback, as a failed call does. The
                // keys are the containers' NIM-named accessors, which fastjson reads.
                JSON.parseObject<List<ForwardContainer>>(it.data, object : TypeReference<List<ForwardContainer>>() {})
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A model that holds none of the known kinds is shown as an other-message row.
                    it.mapNotNull {
                        // The fallback is never null, so mapNotNull drops nothing here. The
                        // resulting list keeps the same count and order as the parsed containers.
                        ForwardObjects.firstObject(it) ?: OtherMsgModel()
                    }.toMutableList().let {
                            list ->
                        forwardMsgView.dataLoaded(list)
                    }
                },{
                    // An error from the gRPC call or from JSON parsing arrives here on the main
                    // thread.
                    forwardMsgView.loadDataFailed()
                })
        }
    }

}

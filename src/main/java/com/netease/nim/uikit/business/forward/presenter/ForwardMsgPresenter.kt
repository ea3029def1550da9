package com.netease.nim.uikit.business.forward.presenter

import com.jalvivio.chat.grpc.ImGrpc
import com.jalvivio.chat.grpc.TransferMFRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.business.forward.data.ForwardModel
import com.netease.nim.uikit.business.forward.data.ForwardModelHelper
import com.netease.nim.uikit.common.presenter.HandleDisposablePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.j

class ForwardMsgPresenter(private val forwardMsgView:ForwardMsgView):
    HandleDisposablePresenter() {

    interface ForwardMsgView{
        fun dataLoaded(fragments: List<Any>)
        fun loadDataFailed()
    }

    /**
     * A null or empty id returns without telling the view. A non-numeric id reports
     * loadDataFailed.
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
            // The blocking call runs on the io scheduler. Results and errors are delivered on the
            // main thread.
            Observable.fromCallable {
                val stub = j.getInstance().a(false) as ImGrpc.ImBlockingStub
                stub.transferMF(TransferMFRequest.newBuilder().apply {
                        setId(id)
                    }.build())
            }.map {
                // A JSON parse failure here goes to the error callback, as a failed call does.
                Gson().fromJson<List<ForwardModel>>(it.data, object : TypeToken<List<ForwardModel>>() {}.type)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Models that getAnyNotNull maps to null are dropped, so the view may get
                    // fewer items or an empty list.
                    it.mapNotNull {
                        ForwardModelHelper.getAnyNotNull(it)
                    }.toList().let {
                            list ->
                        forwardMsgView.dataLoaded(list)
                    }
                },{
                    forwardMsgView.loadDataFailed()
                })
        }
    }

}

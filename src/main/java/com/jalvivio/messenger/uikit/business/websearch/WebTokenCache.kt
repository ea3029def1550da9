/*
 * Hands out a temporary access token for web search, fetching a fresh one from the account gRPC
 * service at most once every five minutes and otherwise returning the token stored in
 * MessengerPrefs. getToken first calls checkTime, which both tests and renews the stored
 * timestamp, and only when it returns true does TempTokenFetcher run the request off the main
 * thread. A successful response is written to preferences before the callback runs, and a failure
 * falls back to the token stored earlier. The token and the timestamp are shared through
 * preferences under the companion keys.
 */
package com.jalvivio.messenger.uikit.business.websearch

import com.jalvivio.chat.grpc.DeviceType
import com.jalvivio.chat.grpc.GenerateTempTokenRequest
import com.jalvivio.chat.grpc.GenerateTempTokenResponse
import com.jalvivio.libcommonutil.log.base.LogBootstrap
import com.jalvivio.messenger.preference.MessengerPrefs
import com.jalvivio.messenger.uikit.common.presenter.HandleDisposablePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.ErrorConsumer
import smartisan.cloud.im.rx.NetworkSubscriber

class WebTokenCache : HandleDisposablePresenter() {

    fun getToken(resultCallback: (String?) -> Unit) {
        // Within the refresh interval the cached token is handed back as is
        if (!checkTime())
            return resultCallback(getTokenFromCache())

        // The network call runs on the gRPC client's executor and the result is delivered on the
        // main thread. On error ErrorConsumer runs and resultCallback gets the cached token.
        val disposable: Disposable? = Observable.create(TempTokenFetcher())
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response: GenerateTempTokenResponse ->
                    saveToken(response.accessToken)
                    resultCallback(response.accessToken)
                    LogBootstrap.logInfo(TAG, "token success!")
                }, Consumer { error: Throwable ->
                    ErrorConsumer().accept(error)
                    resultCallback(getTokenFromCache())
                })
        if (disposable != null) addDisposable(disposable)
    }

    private class TempTokenFetcher : NetworkSubscriber<GenerateTempTokenResponse>() {

        /**
         * Runs as a direct call on the stub, on the thread chosen by subscribeOn in getToken.
         */
        override fun fetchData(): GenerateTempTokenResponse {
            val request = GenerateTempTokenRequest.newBuilder().setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).build()
            return GrpcClientManager.getInstance().accountStub.generateTempToken(request)
        }
    }

    private fun getLastTime(): Long {
        return MessengerPrefs.getLong(LAST_TIME_KEY)
    }

    private fun setLastTime(time: Long) {
        MessengerPrefs.saveLong(LAST_TIME_KEY, time)
    }

    private fun saveToken(token: String) {
        MessengerPrefs.putString(TOKEN_KEY, token)
    }

    private fun getTokenFromCache(): String? {
        return MessengerPrefs.getString(TOKEN_KEY)
    }

    // True (and the timestamp is renewed) once five minutes have passed since the last refresh
    private fun checkTime(): Boolean {
        val temp = System.currentTimeMillis()
        // Example: a last refresh at 1,000,000 ms and a current time of 1,200,000 ms give 200,000,
        // which is not above 300,000, so this returns false and the cached token is used. Because
        // the timestamp is renewed here, before any request is made, a failed fetch still delays
        // the next attempt by five minutes.
        if (temp - getLastTime() > (5 * 60 * 1000)) {
            setLastTime(temp)
            return true
        }

        return false
    }

    companion object {
        private val TAG = WebTokenCache::class.java.simpleName
        private const val TOKEN_KEY = "TOKEN_KEY"
        private const val LAST_TIME_KEY = "LAST_TIME_KEY"
    }


}

/*
 * Emits either one value from fetchData or one error per subscription, running on whatever thread
 * the Observable is subscribed on, optionally after a connectivity check. Every emission first
 * checks whether the subscriber has disposed, so a cancelled subscription receives nothing.
 */
package smartisan.cloud.im.rx;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public abstract class NetworkSubscriber<T> implements ObservableOnSubscribe<T> {
    private boolean checkNetwork = false;
    private Context context;

    public NetworkSubscriber() {

    }

    public NetworkSubscriber(Context context, boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // The check runs only when checkNetwork was set and a context exists; the no-argument
        // constructor skips it entirely.
        if (checkNetwork) {
            if (null != context && !isNetworkAvailable(context)) {
                if (!emitter.isDisposed()) {
                    // No network is reported as a gRPC UNAVAILABLE status whose description
                    // carries the code as text, the same exception type that failing gRPC calls
                    // raise.
                    emitter.onError(new StatusRuntimeException(Status.UNAVAILABLE.withDescription(String.valueOf(-2))));
                    emitter.onComplete();
                }
                return;
            }
        }
        if (emitter.isDisposed()) {
            return;
        }
        T ret;
        try {
            ret = fetchData();
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
                emitter.onComplete();
            }
            return;
        }
        if (!emitter.isDisposed()) {
            // fetchData must not return null, because RxJava 2 rejects null values passed to
            // onNext.
            emitter.onNext(ret);
            emitter.onComplete();
        }
    }

    private boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    @SuppressLint("MissingPermission")
    private NetworkInfo getActiveNetworkInfo(final Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract T fetchData() throws IOException;
}

package smartisan.cloud.im.rx;

import a.a.aw;
import a.a.ay;
import a.c.r;
import a.c.s;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

public abstract class NetworkSubscriber<T> implements s<T> {
    /**
     * Off by default, so the no-arg constructor never checks the network.
     */
    private boolean checkNetwork = false;
    private Context context;

    public NetworkSubscriber() {

    }

    public NetworkSubscriber(Context context, boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
        this.context = context;
    }

    @Override
    public void subscribe(r<T> emitter) throws Exception {
        if (checkNetwork) {
            // A null context skips the check even when checking is enabled.
            if (null != context && !isNetworkAvailable(context)) {
                if (!emitter.isDisposed()) {
                    // The no-network case emits code -2 and returns without calling fetchData.
                    emitter.a(new ay(aw.p.a(String.valueOf(-2))));
                    emitter.a();
                }
                return;
            }
        }
        // Every emission is guarded by isDisposed so nothing is emitted after disposal. Checking
        // here also skips fetchData entirely.
        if (emitter.isDisposed()) {
            return;
        }
        T ret;
        try {
            ret = fetchData();
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.a(e);
                emitter.a();
            }
            return;
        }
        if (!emitter.isDisposed()) {
            emitter.a(ret);
            emitter.a();
        }
    }

    private boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one that is not available, counts as offline.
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

    /**
     * Called synchronously inside subscribe, on whatever thread subscribes.
     */
    public abstract T fetchData() throws IOException;
}

package smartisan.cloud.im.rx;

import com.jalvivio.libcommonutil.log.FlashimLog;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava set-up for the app: an error that reaches no subscriber (a gRPC call failing after its
 * screen has gone) is logged instead of crashing the process.
 */
public class RxHelper {

    public static void init() {
        RxJavaPlugins.setErrorHandler(e -> FlashimLog.logGrpc("undelivered rx error: " + e));
    }
}

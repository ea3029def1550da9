/*
 * Runs blocking RPC work off the main thread and delivers the outcome on the main thread. A caller
 * wraps work in an RpcRequest, and execute hands it to a named ThreadPool inside a RequestTask.
 * The task's run invokes call() and posts the result or exception to a Handler on the main looper.
 * There the request's UserCallback gets onSuccess, or onMessage followed by onError, with text and
 * code from ErrorHelper. The singleton builds its pool and handler once; AppContext.init must run
 * before the first getInstance, because the handler takes its looper from that context.
 */
package smartisan.cloud.im;

import com.jalvivio.libcommonutil.log.FlashimLog;

import android.os.Handler;
import android.util.Log;

import smartisan.cloud.im.executor.ThreadPool;

import java.util.concurrent.RejectedExecutionException;

public class GrpcClient {
    private ThreadPool executor;
    private Handler handler;
    private boolean initialized = false;

    private static GrpcClient instance;

    private GrpcClient() {
        init();
    }

    public static synchronized GrpcClient getInstance() {
        if (instance == null) {
            synchronized (GrpcClient.class) {
                instance = new GrpcClient();
            }
        }
        return instance;
    }

    /**
     * Guarded by initialized, so repeated calls keep the first pool and handler; the constructor
     * already calls this method.
     */
    public void init() {
        if (initialized) {
            return;
        }
        executor = new ThreadPool("GRPC_TASK_EXECUTOR");
        handler = new Handler(AppContext.getContext().getMainLooper());
        initialized = true;
    }

    /**
     * A request the pool refuses never runs. The caller is told at once on the calling thread, not
     * through the handler, with code -4 and the busy text from ErrorHelper.
     */
    public void execute(RpcRequest request) {
        if(!initialized) {
            FlashimLog.logGrpc("GrpcClient初始化异常!");
            return;
        }
        try {
            executor.execute(new RequestTask(request));
        } catch (RejectedExecutionException e) {
            if (request == null) {
                return;
            }
            String messageTip = ErrorHelper.describeException(e);
            request.getUserCallback().onMessage(messageTip);
            request.getUserCallback().onError(ErrorHelper.getErrorCode(e),messageTip);
        }
    }

    public ThreadPool getExecutor() {
        return executor;
    }

    public class RequestTask<T> implements Runnable {
        private RpcRequest<T> request;

        public RequestTask(RpcRequest<T> request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (request == null) {
                FlashimLog.logGrpc("callback null!");
                return;
            }
            T result = null;
            Exception e = null;
            try {
                result = request.call();
            } catch (Exception localException) {
                e = localException;
            } finally {
                // 结果和异常统一回调到主线程
                final T resultCopy = result;
                final Exception eCopy = e;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FlashimLog.logGrpc("result:"+resultCopy+", e:"+Log.getStackTraceString(eCopy));
                        if (request.getUserCallback() == null) {
                            FlashimLog.logGrpc("user callback is null!");
                            return;
                        }
                        // A null result without an exception also takes the error path, with the
                        // code and text ErrorHelper gives for a null exception.
                        if (resultCopy != null && eCopy == null) {
                            request.getUserCallback().onSuccess(resultCopy);
                        } else {
                            String messageTip = ErrorHelper.describeException(eCopy);
                            request.getUserCallback().onMessage(messageTip);
                            request.getUserCallback().onError(ErrorHelper.getErrorCode(eCopy),messageTip);
                        }
                    }
                });
            }
        }
    }

    public interface RpcRequest<T> {
        T call();

        UserCallback<T> getUserCallback();
    }
}

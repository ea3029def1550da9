/*
 * Maps the value emitted by getStub through a caller's function. mapAsync subscribes on
 * GrpcClient's executor and delivers on the Android main thread, while mapSync leaves threading to
 * the subscriber.
 */
package smartisan.cloud.im.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import smartisan.cloud.im.GrpcClient;

public abstract class BaseRepository<T> {
    public abstract Observable<T> getStub();

    public <R> Observable<R> mapAsync(Function<T, R> mapper) {
        return applySchedulers(getStub().map(mapper));
    }

    public <R> Observable<R> mapSync(Function<T, R> mapper) {
        return getStub().map(mapper);
    }

    // 在GrpcClient的线程池中执行，在主线程接收结果
    protected <R> Observable<R> applySchedulers(Observable<R> observable) {
        return observable
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread());
    }

}

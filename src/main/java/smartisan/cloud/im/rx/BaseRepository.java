package smartisan.cloud.im.rx;

import a.c.d.h;
import a.c.p;

import smartisan.cloud.im.GrpcClient;

/**
 * Subclasses supply getStub. mapAsync is mapSync plus applySchedulers.
 */
public abstract class BaseRepository<T> {
    public abstract p<T> getStub();

    public <R> p<R> mapAsync(h<T, R> mapper) {
        return applySchedulers(getStub().map(mapper));
    }

    public <R> p<R> mapSync(h<T, R> mapper) {
        return getStub().map(mapper);
    }

    // 在GrpcClient的线程池中执行，在主线程接收结果
    protected <R> p<R> applySchedulers(p<R> observable) {
        return observable
                .subscribeOn(a.c.j.a_2.a(GrpcClient.getInstance().getExecutor()))
                .observeOn(a.c.a.b.a_2.a());
    }

}

// Stand-in for an unknown reactive helper library's disposable container: hands on to RxJava's CompositeDisposable.
package reactive.common.disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableContainer {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** Disposes every held disposable; the container stays usable. */
    public void clear() {
        disposables.clear();
    }
}

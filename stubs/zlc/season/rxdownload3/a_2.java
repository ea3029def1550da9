// Stand-in for rxdownload3, under the name part of the code uses (a_2, its instance a): as RxDownload.
package zlc.season.rxdownload3;

import java.io.File;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    /** As RxDownload.create. */
    public Flowable<Status> a(Mission mission, boolean autoStart) {
        return RxDownload.INSTANCE.create(mission, autoStart);
    }

    /** As RxDownload.file. */
    public Maybe<File> c(Mission mission) {
        return RxDownload.INSTANCE.file(mission);
    }
}

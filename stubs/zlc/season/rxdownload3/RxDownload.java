// Stand-in for rxdownload3: downloads a mission's url to its file with OkHttp and reports each
// mission's status as a stream.
package zlc.season.rxdownload3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.subjects.BehaviorSubject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * Downloads each mission's url to its file on a shared fixed pool of daemon threads, keeping one
 * status subject per url-and-path pair so that callers naming the same mission share one stream. A
 * download writes a .part file and renames it on success. On stop or error, the part file is
 * deleted and the next start fetches from byte zero in a single request. This is unlike
 * rxdownload3, which resumes a suspended mission from the bytes it already has.
 */
public final class RxDownload {
    public static final RxDownload INSTANCE = new RxDownload();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Task> tasks = new HashMap<>();
    private ExecutorService executor;

    private RxDownload() {
    }

    private final class Task {
        final Mission mission;
        final BehaviorSubject<Status> status = BehaviorSubject.create();
        Call call;
        boolean stopped;

        Task(Mission mission) {
            this.mission = mission;
            File file = mission.file();
            status.onNext(file.isFile() ? new Succeed(file.length(), file.length()) : new Normal(0, 0));
        }
    }

    private synchronized Task task(Mission mission) {
        String key = mission.getUrl() + "|" + mission.file().getAbsolutePath();
        Task task = tasks.get(key);
        if (task == null) {
            task = new Task(mission);
            tasks.put(key, task);
        }
        return task;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(DownloadConfig.INSTANCE.maxMission(), runnable -> {
                Thread thread = new Thread(runnable, "RxDownload");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /** The mission's status: its current one, then every change. */
    public Flowable<Status> create(Mission mission, boolean autoStart) {
        Task task = task(mission);
        if (autoStart) {
            start(task);
        }
        return task.status.toFlowable(BackpressureStrategy.LATEST);
    }

    public Maybe<Object> start(final Mission mission) {
        return Maybe.fromCallable(() -> {
            start(task(mission));
            return mission;
        });
    }

    public Maybe<Object> stop(final Mission mission) {
        return Maybe.fromCallable(() -> {
            Task task = task(mission);
            synchronized (task) {
                task.stopped = true;
                if (task.call != null) {
                    task.call.cancel();
                }
            }
            return mission;
        });
    }

    /** The downloaded file; an error while the mission has not succeeded. */
    public Maybe<File> file(final Mission mission) {
        return Maybe.fromCallable(() -> {
            if (!(task(mission).status.getValue() instanceof Succeed)) {
                throw new IllegalStateException("mission not downloaded: " + mission.getUrl());
            }
            return mission.file();
        });
    }

    private void start(final Task task) {
        synchronized (task) {
            Status current = task.status.getValue();
            if (current instanceof Succeed || current instanceof Downloading || current instanceof Waiting) {
                return;
            }
            task.stopped = false;
            task.status.onNext(new Waiting(current.getDownloadSize(), current.getTotalSize()));
        }
        executor().execute(() -> download(task));
    }

    private void download(Task task) {
        File file = task.mission.file();
        File part = new File(file.getPath() + ".part");
        long done = 0;
        long total = 0;
        try {
            Call call;
            synchronized (task) {
                if (task.stopped) {
                    task.status.onNext(new Suspend(0, 0));
                    return;
                }
                call = client.newCall(new Request.Builder().url(task.mission.getUrl()).build());
                task.call = call;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                total = body.contentLength();
                File folder = file.getParentFile();
                if (folder != null) {
                    folder.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        task.status.onNext(new Downloading(done, total));
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            task.status.onNext(new Succeed(done, done));
        } catch (IOException | RuntimeException e) {
            part.delete();
            synchronized (task) {
                task.status.onNext(task.stopped ? new Suspend(done, total) : new Failed(done, total));
            }
        }
    }
}

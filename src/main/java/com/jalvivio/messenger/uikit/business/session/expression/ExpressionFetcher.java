/*
 * Glide data fetcher that delivers an emoji, or its thumbnail, as a stream read from
 * ExpressionFileStore. loadData tries the stored file first, then copies in the file at the key's
 * source path, and finally downloads through the wrapped URL loader. A download is saved and then
 * reopened from the store, so successful loads hand Glide a stream opened from the store. With a
 * progress callback, saving reports 0 to 0.9 and reading the stored file reports 0.9 to 1.0. Every
 * load is reported as DATA_DISK_CACHE, which ExpressionDatabase checks when counting failures.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.lucene.util.IOUtils;

public class ExpressionFetcher implements DataFetcher<InputStream> {
    /**
     * Replaced by the record found in EmojiManager when a remote URL is resolved, so the save
     * after a download uses that record.
     */
    private EmojiInfo emoji;
    private final ModelLoader<GlideUrl, InputStream> loader;
    /**
     * True when the key asks for a thumbnail rather than the original.
     */
    private final boolean thumbnail;
    private InputStream currentStream;
    /**
     * Fetcher built from the wrapped loader for a remote download. It stays null until a download
     * starts and is what cancel and cleanup act on.
     */
    private DataFetcher<InputStream> delegate;
    private int width;
    private int height;
    private Options options;
    private String sourcePath;
    /**
     * Null when no progress is wanted; streams are then not wrapped.
     */
    private EmojiLoadKey.ProcessCallback processCallback;

    public ExpressionFetcher(ModelLoader<GlideUrl, InputStream> loader,
            EmojiLoadKey key, int width, int height, Options options) {
        this.emoji = key.getEmojiProto();
        this.thumbnail = !key.isOriginal();
        this.loader = loader;
        this.width = width;
        this.height = height;
        this.options = options;
        this.sourcePath = key.getSourcePath();
        this.processCallback = key.getProcessCallback();
    }

    /**
     * Returns null when EmojiManager has no record for the emoji. Otherwise it switches emoji to
     * that record and posts the record's removal from CustomExpressionManager. It then returns the
     * thumbnail URL or the full URL.
     */
    private String getUrl() {
        final EmojiInfo conf = EmojiManager.getInstance().getEmoji(emoji);
        if (conf == null) {
            return null;
        }
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                CustomExpressionManager.removeEmoji(conf);
            }
        });
        emoji = conf;
        return thumbnail ? conf.getThumbnailUrl() : conf.getUrl();
    }

    /**
     * Reading the stored file covers the last tenth of progress, from 0.9 to 1.0.
     */
    public InputStream openStream() {
        InputStream stream = openCachedStream();
        if (processCallback != null && stream != null) {
            stream = wrapProgress(stream, 0.9f, 0.1f);
        }
        return stream;
    }

    private InputStream wrapProgress(InputStream stream, float offset, float scale) {
        return new ProgressStream(stream, offset, scale);
    }

    /**
     * A thumbnail request reads the separate thumbnail file only when the emoji has a distinct
     * thumbnail; otherwise the original file serves as the thumbnail. Returns null when nothing is
     * stored.
     */
    public InputStream openCachedStream() {
        ExpressionFileStore fileStore = ExpressionFileStore.getInstance();
        if (thumbnail && !EmojiUtil.hasNoDistinctThumbnail(emoji)) {
            return fileStore.openThumbnail(emoji);
        }
        return fileStore.openEmoji(emoji);
    }

    /**
     * Writing covers the first nine tenths of progress, from 0 to 0.9. The same thumbnail rule as
     * openCachedStream picks the target file, so a later openStream finds it.
     */
    public void saveStream(InputStream stream) throws IOException {
        if (processCallback != null && stream != null) {
            stream = wrapProgress(stream, 0, 0.9f);
        }
        ExpressionFileStore fileStore = ExpressionFileStore.getInstance();
        if (thumbnail && !EmojiUtil.hasNoDistinctThumbnail(emoji)) {
            fileStore.saveThumbnail(emoji, stream);
        } else {
            fileStore.saveEmoji(emoji, stream);
        }
    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
        InputStream stream = openStream();
        currentStream = stream;
        if (stream != null) {
            log("loadData from file ");
            callback.onDataReady(stream);
        } else {
            // An IOException while copying the local file falls through to the remote download
            // instead of failing the load.
            if (!TextUtils.isEmpty(sourcePath)) {
                log("loadData from local path");
                try {
                    saveStream(new FileInputStream(sourcePath));
                    currentStream = openStream();
                    callback.onDataReady(currentStream);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Saves the downloaded data into the store and passes on a stream reopened from there.
            // A write error and a file missing after saving both become load failures.
            final DataFetcher.DataCallback remoteCallback =
                    new DataFetcher.DataCallback<InputStream>() {
                        @Override
                        public void onDataReady(@Nullable InputStream data) {
                            log("remote loaded ");
                            try {
                                saveStream(data);
                            } catch (IOException e) {
                                log("failed on write remote to file");
                                callback.onLoadFailed(e);
                                return;
                            }
                            currentStream = openStream();
                            if (currentStream != null) {
                                callback.onDataReady(currentStream);
                            } else {
                                log("saved expression not found");
                                callback.onLoadFailed(new FileNotFoundException());
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e) {
                            log("remote load failed ");
                            callback.onLoadFailed(e);
                        }
                    };
            String url = getUrl();
            if (url == null) {
                callback.onLoadFailed(new IllegalStateException("No EmojiProto url found."));
                return;
            }
            // getUrl may have replaced emoji, so the distinct-thumbnail check is repeated with
            // that record. If the record has no separate thumbnail, the stored original may
            // already satisfy the request without a download.
            if (thumbnail && EmojiUtil.hasNoDistinctThumbnail(emoji)) {
                currentStream = openStream();
                if (currentStream != null) {
                    log("useUrlInstead loadData from file ");
                    callback.onDataReady(currentStream);
                    return;
                }
            }
            log("loadData from remote " + url + "  |thumb=" + thumbnail);
            ModelLoader.LoadData<InputStream> loadData =
                    loader.buildLoadData(new GlideUrl(url), width, height, options);
            if (loadData != null) {
                delegate = loadData.fetcher;
                delegate.loadData(priority, remoteCallback);
            }
        }
    }

    @Override
    public void cleanup() {
        if (currentStream != null) {
            IOUtils.closeWhileHandlingException(currentStream);
        }
        if (delegate != null) {
            delegate.cleanup();
        }
    }

    @Override
    public void cancel() {
        // Only a remote download can be cancelled; file reads and local copies run to completion.
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Fixed for every load; ExpressionDatabase.isDataDiskCacheFailure looks for this name in a
        // failure's cause.
        return DataSource.DATA_DISK_CACHE;
    }

    private void log(String log) {
        LogUtils.logError("ExpressionFetcher",
                log + emoji.getEmojiId() + ": " + (thumbnail ? "thumbnail" : "raw")
        );
    }

    // Reports read progress as offset + scale * (bytes read / bytes available at creation).
    private class ProgressStream extends FilterInputStream implements Runnable {

        /**
         * Time of the last posted report; posts are spaced more than 16 ms apart.
         */
        private long lastReport;
        /**
         * If available() throws or reports no bytes, this large fallback keeps progress close to offset.
         */
        private long total = Integer.MAX_VALUE;
        private long consumed;
        /**
         * Holds the latest computed value. run reads it when the posted task executes, so each
         * report shows the newest progress rather than the value at posting time.
         */
        private float progress;
        private float offset;
        private float scale;

        /**
         * offset is where this stream's share of progress starts and scale is its width: 0 and 0.9
         * for saving, 0.9 and 0.1 for reading.
         */
        protected ProgressStream(InputStream in, float offset, float scale) {
            super(in);
            try {
                // total is the number of bytes available when the wrapper is created, if any.
                int available = in.available();
                if (available > 0) {
                    total = available;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.consumed = 0;
            this.offset = offset;
            this.scale = scale;
        }

        /**
         * Example: with offset 0.9, scale 0.1 and 1000 bytes available at creation, reading 500
         * bytes gives 0.9 + 500 * 0.1 / 1000 = 0.95. End of stream returns -1, which adds nothing
         * to consumed. Reports stop once the callback reports it is cancelled, but reading
         * continues. Single-byte read() calls go straight to the wrapped stream and are not
         * counted.
         */
        @Override
        public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
            int len = super.read(buffer, byteOffset, byteCount);
            if (len > 0) {
                consumed += len;
            }
            progress = offset + consumed * scale / total;
            if (!processCallback.isCancelled()) {
                long now = System.currentTimeMillis();
                if (now - lastReport > 16) {
                    lastReport = now;
                    HandlerUtils.post(this);
                }
            }
            return len;
        }

        @Override
        public void run() {
            processCallback.onProgress(progress);
        }
    }
}

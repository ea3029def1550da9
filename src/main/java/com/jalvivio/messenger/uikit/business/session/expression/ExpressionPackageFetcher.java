/*
 * Glide data fetcher that supplies pack images as streams read from ExpressionFileStore. Sticker
 * and selected-sticker icons come only from local files. A thumbnail is read from local storage
 * first; if it is absent, it is downloaded through the delegate fetcher, saved, and reopened from
 * disk. The stream given to Glide is kept in data so that cleanup can close it, and cleanup then
 * also cleans up the delegate.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.PackInfo;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.lucene.util.IOUtils;

/**
 *  表情包图片资源加载
 */

public class ExpressionPackageFetcher implements DataFetcher<InputStream> {
    private ExpressionPackageModel model;
    /**
     * Network fetcher for thumbnails; it is null for icon types. When it is null, a missing
     * thumbnail fails.
     */
    private DataFetcher<InputStream> delegateFetcher;
    /**
     * Stream handed to the callback. cleanup() closes it.
     */
    private InputStream data;

    public ExpressionPackageFetcher(ExpressionPackageModel model, DataFetcher<InputStream> fetcher) {
        this.model = model;
        delegateFetcher = fetcher;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        ExpressionFileStore store = ExpressionFileStore.getInstance();
        PackInfo packInfo = model.packInfo;

        // The thumbnail branch returns early because it reports to the callback itself, possibly
        // later from the delegate's callback. The icon branches fall through to the shared null
        // check.
        switch (model.type) {
            case thumbnail:
                loadThumbnail(priority, callback, store, packInfo);
                return;
            case sticker:
                data = store.openPackIcon(packInfo);
                break;
            case sticker_selected:
                data = store.openPackIconSelect(packInfo);
                break;

        }

        if (data != null) {
            callback.onDataReady(data);
        } else {
            callback.onLoadFailed(new Exception("load package image resource failed."));
        }
    }

    /**
     * Tries the saved thumbnail first. The data == null test in the second branch always holds at
     * that point, so the choice is between downloading when a delegate exists and failing when
     * none does.
     */
    private void loadThumbnail(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback, final ExpressionFileStore store, final PackInfo packInfo) {
        data = store.openPackThumbnail(packInfo);
        if(data != null) {
            callback.onDataReady(data);
        } else if(data == null && delegateFetcher != null){
            fetchAndCacheThumbnail(priority, callback);
        } else {
            callback.onLoadFailed(new IOException("This should no happen"));
        }
    }

    private void fetchAndCacheThumbnail(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
        final ExpressionFileStore store = ExpressionFileStore.getInstance();
        final PackInfo packInfo = model.packInfo;
        delegateFetcher.loadData(priority, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(@Nullable InputStream data) {
                try {
                    // The downloaded stream is written to disk and not handed to Glide directly.
                    // It stays with the delegate, which cleanup() also cleans up.
                    store.savePackThumbnail(packInfo, data);
                } catch (IOException e) {
                    callback.onLoadFailed(e);
                    return;
                }

                // Reopening from disk means Glide reads a file stream held in data, so cleanup()
                // closes it just as on the other paths.
                ExpressionPackageFetcher.this.data = store.openPackThumbnail(packInfo);
                if(ExpressionPackageFetcher.this.data != null) {
                    callback.onDataReady(ExpressionPackageFetcher.this.data);
                } else {
                    callback.onLoadFailed(new FileNotFoundException("Saved package thumbnail not found"));
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                callback.onLoadFailed(e);
            }
        });
    }

    @Override
    public void cleanup() {

        if (data != null) {
            IOUtils.closeWhileHandlingException(data);
        }
        if (delegateFetcher != null) {
            delegateFetcher.cleanup();
        }
    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Reported as disk cache data for every type, including a thumbnail that was just
        // downloaded.
        return DataSource.DATA_DISK_CACHE;
    }
}

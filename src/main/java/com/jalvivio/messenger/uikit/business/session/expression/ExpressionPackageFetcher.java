package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.PackInfo;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.a.d;
import com.bumptech.glide.load.a.d.a_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.lucene.util.IOUtils;

/**
 *  表情包图片资源加载
 */

public class ExpressionPackageFetcher implements d<InputStream> {
    private ExpressionPackageModel model;
    private d<InputStream> delegateFetcher;
    /**
     * Stream handed to the callback. c() closes it.
     */
    private InputStream data;

    public ExpressionPackageFetcher(ExpressionPackageModel model, d<InputStream> fetcher) {
        this.model = model;
        delegateFetcher = fetcher;
    }

    /**
     * Thumbnails are read locally, falling back to the delegate. Sticker icons come only from the
     * local store.
     */
    @Override
    public void a(g_2 priority, a_2<? super InputStream> callback) {
        ExpressionFileStore store = ExpressionFileStore.getInstance();
        PackInfo packInfo = model.packInfo;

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

        // data stays null for any type not handled above, which leads to the failure callback.
        if (data != null) {
            callback.a(data);
        } else {
            callback.a(new Exception("load package image resource failed."));
        }
    }

    private void loadThumbnail(g_2 priority, final a_2<? super InputStream> callback, final ExpressionFileStore store, final PackInfo packInfo) {
        // The local copy is preferred; only a miss goes to the delegate fetcher.
        data = store.openPackThumbnail(packInfo);
        if(data != null) {
            callback.a(data);
        } else if(data == null && delegateFetcher != null){
            fetchAndCacheThumbnail(priority, callback);
        } else {
            // Reached when there is no local copy and no delegate fetcher.
            callback.a(new IOException("This should no happen"));
        }
    }

    private void fetchAndCacheThumbnail(g_2 priority, final a_2<? super InputStream> callback) {
        final ExpressionFileStore store = ExpressionFileStore.getInstance();
        final PackInfo packInfo = model.packInfo;
        delegateFetcher.a(priority, new a_2<InputStream>() {
            @Override
            public void a(@Nullable InputStream data) {
                try {
                    // The download is saved first and then reopened from the store, so the caller
                    // always reads the stored file. A save failure goes to the callback and stops
                    // here.
                    store.savePackThumbnail(packInfo, data);
                } catch (IOException e) {
                    callback.a(e);
                    return;
                }

                ExpressionPackageFetcher.this.data = store.openPackThumbnail(packInfo);
                if(ExpressionPackageFetcher.this.data != null) {
                    callback.a(ExpressionPackageFetcher.this.data);
                } else {
                    callback.a(new FileNotFoundException("Saved package thumbnail not found"));
                }
            }

            @Override
            public void a(Exception e) {
                callback.a(e);
            }
        });
    }

    @Override
    public void c() {

        // Closes the stream opened from the store, if any.
        if (data != null) {
            IOUtils.closeWhileHandlingException(data);
        }
    }

    @Override
    public void d() {

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public com.bumptech.glide.load.a_2 getDataSource() {
        return com.bumptech.glide.load.a_2.DATA_DISK_CACHE;
    }
}

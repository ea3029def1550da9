/*
 * Runs the emoji workflows on top of a shop repository and a local expression database: preset
 * packs, favorites and pack contents, paged server sync, image upload, adding and sorting emojis,
 * and hash lookups. Disk and compression work runs on AsyncTask's thread pool and is delivered
 * back in onPostExecute. Network calls answer through UserCallback, and each answer is forwarded
 * to a caller-supplied LoadCallback. That callback collects pages of results, sort ids and a
 * version across several asynchronous steps, so one instance should follow a single operation.
 * After successful server writes, the server's version is stored in preferences, which later syncs
 * can start from.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.os.AsyncTask;

import com.jalvivio.libcommonutil.log.CommonLog;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiShopApi;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiShopManager;
import com.jalvivio.messenger.uikit.business.session.expression.ImageOptimizer;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiIdsResponse;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiList;
import com.jalvivio.emoji.EmojiPackList;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.emoji.EmojiSyncResponse2;
import com.jalvivio.emoji.EmojiSyncResponse;
import com.jalvivio.emoji.EmojiSyncResult;
import com.jalvivio.emoji.EmojiSyncState;
import com.jalvivio.emoji.PackInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.PrefsStore;
import smartisan.cloud.im.UserCallback;

public class EmojiManager {
    /**
     * Created lazily by getInstance.
     */
    private static EmojiManager instance;
    /**
     * Set to EmojiShopManager's instance in the constructor. Every server call and id lookup below
     * goes through it.
     */
    private EmojiShopApi repository = null;

    /**
     * Holds the state of one operation across asynchronous steps, such as accumulated results,
     * sort ids, the starting version and a source path. Subclasses override the empty hooks they
     * need.
     */
    public static class LoadCallback {

        /**
         * Only when true does a failure with code 22 start a resync through
         * CustomExpressionManager.
         */
        private final boolean retryable;
        private long version;
        private List<String> sortIds;
        private List<EmojiInfo> resultList;
        private String sourcePath;

        public LoadCallback(boolean retryable) {
            this.retryable = retryable;
        }

        public LoadCallback() {
            this.retryable = true;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        /**
         * Appends rather than replaces, so favorites read from the database and every synced page
         * end up in one list.
         */
        final public void addResults(List<EmojiInfo> temp) {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            resultList.addAll(temp);
        }

        /**
         * Never returns null, since it creates an empty list on first access.
         */
        public final List<EmojiInfo> getResultList() {
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            return resultList;
        }

        final public List<String> getSortIds() {
            return sortIds;
        }

        /**
         * A negative value means "start from the current version": setVersion(-1) stores
         * EmojiShopManager.getCurrentVersion() instead.
         */
        final public void setVersion(long version) {
            if (version < 0) {
                version = EmojiShopManager.getCurrentVersion();
            }

            this.version = version;
        }

        final public long getVersion() {
            return this.version;
        }

        public void setSortIds(List<String> sortIds) {
            this.sortIds = sortIds;
        }

        protected final boolean shouldRetry(int code) {
            return retryable && code == 22;
        }

        public void onStart() {
            // no-op
        }

        /**
         * Logs the failure, then starts a resync with this same callback when shouldRetry allows
         * it, and in every case calls the onFail hook. It is final so subclasses cannot skip the
         * retry step.
         */
        final public void onFailed(int code, Object object) {
            CommonLog.logWarning("LocalExpressionManager", "onFailed code=" + code + " object=" + object);
            if (shouldRetry(code)) {
                CustomExpressionManager.getInstance().syncList(LoadCallback.this);
            }
            EmojiManager.LoadCallback.this.onFail(code, object);
        }

        public void onSyncFail(int code, Object object) {
            CommonLog.logWarning("LocalExpressionManager", "syncFail code=" + code + " object=" + object);
        }

        public void onFail(int code, Object object) {
            // no-op
        }

        /**
         * The default hooks below do nothing.
         */
        public void onHash(String localEmojId) {

        }

        public void onLoaded(List<EmojiInfo> list) {

        }

        public void onDone(boolean isDone, long version) {

        }

        public void onPresets(List<PackInfo> datas) {
            // do nothing
        }

    }

    EmojiManager() {
        repository = EmojiShopManager.getInstance();
    }

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both passed the outer one from each creating an instance.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }

        return instance;
    }

    /**
     * load preset emoji packs.
     *
     * @param callback callback
     */
    public void loadPresetPackages(final LoadCallback callback) {
        // A cached list, even an empty one, is delivered at once without a network call. Only a
        // null result from the database triggers a fetch.
        List<PackInfo> caches = ExpressionDatabase.getInstance().getPresetPackages();

        if (caches != null) {
            callback.onPresets(caches);

            return;
        }

        repository.fetchEmojiPacks(new UserCallback<EmojiPackList>() {

            @Override
            public void onSuccess(EmojiPackList emojiPackList) {
                super.onSuccess(emojiPackList);
                callback.onPresets(emojiPackList.getEmojiPacksList());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                CommonLog.logWarning("LocalExpressionManager", errorMsg);
                // Goes through onFailed, so code 22 may trigger a resync before onFail runs.
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * add an emoji.
     *
     * @param emojiInfo add emoji
     * @param callback  callback
     */
    public void addEmoji(EmojiInfo emojiInfo, final LoadCallback callback) {
        if (callback != null) {
            // Records the current version before the request starts.
            callback.setVersion(-1);
        }

        repository.updateEmoji(emojiInfo, new UserCallback<EmojiSyncState>() {
            @Override
            public void onSuccess(EmojiSyncState iEmojiSyncState) {
                super.onSuccess(iEmojiSyncState);
                List<EmojiInfo> result = new ArrayList<>();

                // The version is saved and the emoji returned only when the server reports the
                // change as done. Otherwise onLoaded receives an empty list.
                if (iEmojiSyncState.getIsDone()) {
                    saveVersion(iEmojiSyncState.getMaxVersion());
                    result.add(iEmojiSyncState.getEmojiProto());
                }
                callback.onLoaded(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                CommonLog.logWarning("LocalExpressionManager", errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * compress the img file (gif is only accepted below 2 MB), then upload it.
     *
     * @param file      img file
     * @param fileType  file type
     * @param extraInfo extra info
     * @param callback  callback
     */
    public void saveFileEmoji(final File file, final EmojiFileType fileType, final String extraInfo, final LoadCallback callback) {
        // Compression runs on the thread pool, and the upload starts from onPostExecute once the
        // bytes are ready.
        new EmojiUploadTask(file, fileType, extraInfo, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void loadFavoriteEmojis(LoadCallback callback) {
        // A null pack selects the favorites branch of FavoriteLoadTask.
        loadEmojiPack((PackInfo) null, callback);
    }


    /**
     * load favorite pack or other pack.
     *
     * @param pack     pack
     * @param callback callback
     */
    public void loadEmojiPack(final PackInfo pack, final LoadCallback callback) {
        new FavoriteLoadTask(pack, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Pages through the server sync recursively with the same callback, appending each page and
     * saving the next-page version after each one. Starting at 0: a reply with next version 250
     * and 100 items requests from 250. A following reply with 40 items ends the loop and delivers
     * all accumulated items through onLoaded.
     */
    public void loadEmojiPage(final long version, final LoadCallback callback) {
        callback.setVersion(version);

        repository.syncEmojis(version, new UserCallback<EmojiSyncResponse>() {
            @Override
            public void onSuccess(EmojiSyncResponse emojiSyncResponse) {
                callback.addResults(emojiSyncResponse.getEmojiProtosList());

                saveVersion(emojiSyncResponse.getNextPageVersion());

                // a full page of 100 means there may be more to load
                if (emojiSyncResponse.getNextPageVersion() > version && emojiSyncResponse.getEmojiProtosCount() == 100) {
                    loadEmojiPage(emojiSyncResponse.getNextPageVersion(), callback);

                } else {
                    callback.onLoaded(callback.getResultList());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Items gathered before the error are still delivered, possibly as an empty list,
                // before the failure is reported.
                if (callback.getResultList() != null) {
                    callback.onLoaded(callback.getResultList());
                }

                super.onError(errorCode, errorMessage);
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    public EmojiInfo getEmoji(EmojiInfo localEmojId) {
        // Synchronous lookup by the emoji's id, so it runs on the calling thread.
        return repository.getEmojiById(localEmojId.getEmojiId());
    }


    public void loadEmojiByHash(String md5, final LoadCallback callback) {
        // The id is resolved on the thread pool and handed to onHash on the main thread.
        new HashLookupTask(md5, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clamps the width into 60..160 and scales the height to keep the aspect ratio, rounding with
     * +0.5. For example, 30x45 becomes 60x90 and 320x200 becomes 160x100. Widths from 60 to 160
     * pass through unchanged.
     */
    private int[] scaleSize(int curWidth, int curHeight) {
        int[] size = new int[2];
        size[0] = curWidth;
        size[1] = curHeight;

        if (curWidth < 60) {
            size[0] = 60;
            size[1] = (int) (size[0] * 1f / curWidth * curHeight + 0.5f);

        } else if (curWidth > 160) {
            size[0] = 160;
            size[1] = (int) (size[0] * 1f / curWidth * curHeight + 0.5f);
        }

        return size;
    }

    /**
     * On success it only stores the ids on the callback and calls no hook, so the caller reads
     * getSortIds afterwards.
     */
    public void fetchEmojiIds(final LoadCallback callback) {
        repository.fetchEmojiIds(new UserCallback<EmojiIdsResponse>() {
            @Override
            public void onSuccess(EmojiIdsResponse emojiIdsResponse) {
                super.onSuccess(emojiIdsResponse);
                List<String> ids = emojiIdsResponse.getEmojiIdsList();
                callback.setSortIds(ids);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Sends the ids and items through removeEmojis, starting from the current version. onDone is
     * called on every successful reply with the done flag and the server version.
     */
    public void saveSortedEmojis(List<String> ids, final List<? extends EmojiSyncRequest.EmojiItem> emojis, final LoadCallback callback) {
        callback.setVersion(-1);
        repository.removeEmojis(ids, emojis, new UserCallback<EmojiSyncResponse2>() {
            @Override
            public void onSuccess(EmojiSyncResponse2 emojiSortResponse) {
                super.onSuccess(emojiSortResponse);

                if (emojiSortResponse.getIsDone()) {
                    // The version is saved only when the server version equals the starting
                    // version plus the item count. For example, start 10 with 3 items and server
                    // 13 saves it; server 15 does not.
                    if (callback.getVersion() + emojis.size() == emojiSortResponse.getServerVersion()) {
                        saveVersion(emojiSortResponse.getServerVersion());
                    }
                    callback.setSortIds(emojiSortResponse.getEmojiIdsList());
                }

                callback.onDone(emojiSortResponse.getIsDone(), emojiSortResponse.getServerVersion());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Stored under "expression_version" in the app's preference store.
     */
    private void saveVersion(long maxVersion) {
        PrefsStore.getInstance(AppContext.getContext()).putLong("expression_version", maxVersion);
    }

    /**
     * Resolves a hash to an emoji id off the main thread and reports it through onHash.
     */
    private class HashLookupTask extends AsyncTask<Void, Void, String> {

        String hash;
        LoadCallback callback;

        public HashLookupTask(String hash, LoadCallback callback) {
            this.hash = hash;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            CommonLog.logError("LocalExpressionManager", "getEmojiByHash");
            return repository.resolveEmojiId(hash);
        }

        @Override
        protected void onPostExecute(String rsp) {
            deliver(rsp);
        }

        protected void deliver(String rsp) {
            callback.onHash(rsp);
        }
    }

    /**
     * Compresses the image in the background, then validates it and uploads it from the main
     * thread.
     */
    private class EmojiUploadTask extends AsyncTask<Void, Void, EmojiUploadTask.CompressResult> {
        LoadCallback callback;
        EmojiFileType type;
        File file;
        /**
         * Holds the extra info string, which is sent as the name argument of uploadEmoji.
         */
        String name;

        public EmojiUploadTask(File file, EmojiFileType type, String name, LoadCallback callback) {
            this.file = file;
            this.callback = callback;
            this.type = type;
            this.name = name;
        }

        @Override
        protected CompressResult doInBackground(Void... voids) {
            return compress(voids);
        }

        @Override
        protected void onPostExecute(CompressResult compressResults) {
            upload(compressResults);
        }

        /**
         * A GIF under 2097152 bytes (2 MiB) is optimized. A larger GIF is not processed and gets
         * code -101. Every other type is compressed.
         */
        protected CompressResult compress(Void[] voids) {
            CompressResult result = new CompressResult();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            result.image = new ImageOptimizer();

            if (type == EmojiFileType.GIF) {
                if (file.length() < 2097152L) {
                    result.image.optimizeImage(file, os);
                } else {
                    CommonLog.logError("LocalExpressionManager", "file Size=" + file.length());
                    result.code = -101;
                }
            } else {
                result.image.compressImage(file, os);
            }

            // Always set, and empty when nothing was written to the stream.
            result.data = os.toByteArray();

            return result;
        }

        protected void upload(CompressResult compressResults) {
            // The checks run in order. An error code set during compression wins, then empty
            // output gives -1, then output over 2 MiB gives -101.
            if (compressResults.code != null) {
                callback.onFailed(compressResults.code, "too large image");

                return;
            } else if (compressResults.data == null || compressResults.data.length == 0) {
                callback.onFailed(-1, "no available bytes");

                return;
            } else if (compressResults.data.length > 2097152L) {
                callback.onFailed(-101, "too large image");

                return;
            }

            // Sends the optimizer's final dimensions scaled so the width lies in 60..160.
            int[] scaleSize = scaleSize(compressResults.image.getFinalWidth(), compressResults.image.getFinalHeight());
            callback.setVersion(-1);

            repository.uploadEmoji(compressResults.data, scaleSize[0], scaleSize[1], type, name, new UserCallback<EmojiSyncResult>() {
                @Override
                public void onSuccess(EmojiSyncResult emojiSyncResponse) {
                    super.onSuccess(emojiSyncResponse);
                    EmojiInfo emojiInfo = emojiSyncResponse.getEmojiProto();

                    ArrayList<EmojiInfo> infoList = new ArrayList<>();
                    infoList.add(emojiInfo);

                    // The returned emoji is delivered even when the server has not finished. The
                    // version is saved only once it reports done.
                    callback.onLoaded(infoList);

                    if (emojiSyncResponse.getIsDone()) {
                        saveVersion(emojiSyncResponse.getMaxVersion());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    CommonLog.logWarning("LocalExpressionManager", errorMsg);
                    callback.onFailed(errorCode, errorMsg);
                }
            });

        }

        /**
         * A null code means compression raised no size error.
         */
        class CompressResult {
            ImageOptimizer image;
            Integer code;
            byte[] data;
        }

    }

    /**
     * Reads favorites or a pack from the local database in the background, then continues on the
     * main thread.
     */
    private class FavoriteLoadTask extends AsyncTask<Void, Void, List<EmojiInfo>> {

        private LoadCallback callback;
        private List<String> sortIds;
        private PackInfo pack;

        public FavoriteLoadTask(PackInfo pack, LoadCallback callback) {
            this.callback = callback;
            this.pack = pack;
        }

        @Override
        protected List<EmojiInfo> doInBackground(Void... voids) {
            return load(voids);
        }

        @Override
        protected void onPostExecute(List<EmojiInfo> emojiInfos) {
            deliver(emojiInfos);
        }

        protected List<EmojiInfo> load(Void[] voids) {
            if (pack == null) {
                // For favorites, the stored sort index is read on the background thread and kept
                // for deliver.
                sortIds = EmojiShopManager.loadSortIndex();

                return ExpressionDatabase.getInstance().getFavoriteExpressions();
            }

            return ExpressionDatabase.getInstance().queryPackEmojis(pack);
        }

        protected void deliver(List<EmojiInfo> emojiInfos) {
            super.onPostExecute(emojiInfos);

            if (pack == null) {
                // With no local favorites, a full sync from version 0 runs. Otherwise the local
                // favorites are added first and syncing continues from the current version, so
                // newer server items are appended after them.
                if (emojiInfos == null || emojiInfos.isEmpty()) {
                    loadEmojiPage(0, callback);
                } else {
                    callback.addResults(emojiInfos);
                    EmojiManager.getInstance().loadEmojiPage(EmojiShopManager.getCurrentVersion(), callback);
                }

                // Runs right after the sync is started, without waiting for it to finish.
                CustomExpressionManager.getInstance().addEmojiKeys(sortIds);

            } else {
                // For a named pack, the list delivered to onLoaded comes from the server reply.
                repository.fetchPackEmojis(pack, new UserCallback<EmojiList>() {

                    @Override
                    public void onSuccess(EmojiList emojiList) {
                        callback.onLoaded(emojiList.getEmojisList());
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                        CommonLog.logWarning("LocalExpressionManager", errorMsg);
                    }
                });
            }
        }
    }


}

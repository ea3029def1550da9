/*
 * Implements the emoji shop calls over a gRPC emoji stub and writes their results into local
 * storage. Each callback-based call builds its protobuf request on the caller's thread. It then
 * gives runWithStub a StubAction that performs the RPC and a ResponseHandler that applies a
 * non-null result to ExpressionDatabase, ExpressionFileStore or a per-account sort-index file.
 * That handler runs before the result is handed back to GrpcClient. Most requests carry the client
 * version kept in preferences under "expression_version". getEmojiById and resolveEmojiId call the
 * stub directly on the calling thread and turn any exception into null.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.util.Log;

import com.jalvivio.chat.grpc.PagingGetRequest;
import com.jalvivio.emoji.ClientVersion;
import com.jalvivio.emoji.EmojiFile;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiGrpc;
import com.jalvivio.emoji.EmojiHash;
import com.jalvivio.emoji.EmojiIdEntry;
import com.jalvivio.emoji.EmojiIdWrapper;
import com.jalvivio.emoji.EmojiIdsResponse;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiList;
import com.jalvivio.emoji.EmojiPackId;
import com.jalvivio.emoji.EmojiPackList;
import com.jalvivio.emoji.EmojiRecord;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.emoji.EmojiSyncResponse;
import com.jalvivio.emoji.EmojiSyncResponse2;
import com.jalvivio.emoji.EmojiSyncResult;
import com.jalvivio.emoji.EmojiSyncState;
import com.jalvivio.emoji.PackInfo;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.util.IOUtils;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.PrefsStore;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * 商店相关
 */

public class EmojiShopManager implements EmojiShopApi {
    /**
     * Lazily created single instance, handed out only as the EmojiShopApi interface.
     */
    private static EmojiShopApi instance;
    /**
     * Fallback callback that runWithStub uses when a caller passes a null callback. It is created
     * once per manager and shared by every such call.
     */
    private UserCallback userCallback;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building a manager. The lock is taken on AccountManager.class, so it is
     * shared with any other code that locks that class.
     */
    public static EmojiShopApi getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new EmojiShopManager();
                }
            }
        }
        return instance;
    }

    public EmojiShopManager() {
        userCallback = new UserCallback();
    }

    /**
     * Writes the whole id list with Java serialization into the cache directory. The file name
     * ends with the current account, so each account keeps its own order. Opening a
     * FileOutputStream truncates the file, so each save replaces the previous list. I/O errors are
     * only printed.
     */
    private void saveSortIndex(ArrayList<String> indexList) {
        File cacheDir = AppContextHolder.getContext().getCacheDir();
        File file = new File(cacheDir, "fileSortIndexer_" + AppContextHolder.getAccount());

        ObjectOutputStream oos = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(indexList);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeWhileHandlingException(oos);
        }
    }


    /**
     * Reads back the list written by saveSortIndex for the current account. It returns null when
     * no file exists or when reading or deserializing fails, so callers must treat null as "no
     * stored order".
     */
    public static List<String> loadSortIndex() {
        File cacheDir = AppContextHolder.getContext().getCacheDir();
        File file = new File(cacheDir, "fileSortIndexer_" + AppContextHolder.getAccount());

        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            @SuppressWarnings("unchecked") List<String> indexList = (List<String>) ois.readObject();
            return indexList;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed and close errors are ignored. Closing fis as well covers the
            // case where the ObjectInputStream constructor throws after the file was already
            // opened.
            IOUtils.closeWhileHandlingException(ois, fis);
        }

        return null;
    }

    /**
     * Client sync version read from preferences. It is 0 until a value has been stored under this
     * key.
     */
    public static long getCurrentVersion() {
        return PrefsStore.getInstance(AppContext.getContext()).getLong("expression_version", 0L);
    }

    @Override
    public void fetchEmojiIds(UserCallback<EmojiIdsResponse> cb) {
        // The version is read here at call time and travels in the request built now.
        ClientVersion request = ClientVersion.newBuilder().setClientVersion(getCurrentVersion()).build();

        runWithStub(cb, new StubAction<EmojiIdsResponse>() {
            @Override
            public EmojiIdsResponse doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryEmojiIds(request, stub);
            }
        }, new ResponseHandler<EmojiIdsResponse>() {
            @Override
            public void handleResponse(EmojiIdsResponse response) {
                // Persists the returned id order as the sort index file.
                applyEmojiIds(response);
            }
        });
    }

    private static EmojiIdsResponse queryEmojiIds(ClientVersion request, EmojiGrpc.EmojiStub stub) {
        return stub.emojiSortList(request);
    }


    @Override
    public void removeEmojis(List<String> emojiIds, List<? extends EmojiSyncRequest.EmojiItem> items, UserCallback<EmojiSyncResponse2> cb) {
        // Both lists go into one request, items as manage entries and emojiIds as plain ids,
        // together with the current client version.
        EmojiSyncRequest request = EmojiSyncRequest.newBuilder()
                .addAllEmojiManageProtos(items)
                .addAllEmojiIds(emojiIds)
                .setClientVersion(getCurrentVersion())
                .build();

        runWithStub(cb, new StubAction<EmojiSyncResponse2>() {
            @Override
            public EmojiSyncResponse2 doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryRemoveEmojis(request, stub);
            }
        }, new ResponseHandler<EmojiSyncResponse2>() {
            @Override
            public void handleResponse(EmojiSyncResponse2 response) {
                // Local deletion uses the ids carried by items, not emojiIds, and happens only
                // when the server reports isDone.
                applyRemoveResult(response, items);
            }
        });
    }

    private static EmojiSyncResponse2 queryRemoveEmojis(EmojiSyncRequest request, EmojiGrpc.EmojiStub stub) {
        return stub.emojiManage(request);
    }

    @Override
    public void fetchEmojiPacks(UserCallback<EmojiPackList> cb) {
        runWithStub(cb, new StubAction<EmojiPackList>() {
            @Override
            public EmojiPackList doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryEmojiPacks(stub);
            }
        }, new ResponseHandler<EmojiPackList>() {
            @Override
            public void handleResponse(EmojiPackList response) {
                handleEmojiPacks(response);
            }
        });
    }

    private static EmojiPackList queryEmojiPacks(EmojiGrpc.EmojiStub stub) {
        // Fetching preset packs takes no parameters, so the shared empty message is sent.
        return stub.getPresetEmojiPack(Empty.getDefaultInstance());
    }

    private void handleEmojiPacks(EmojiPackList response) {
        applyEmojiPacks(response);
    }

    @Override
    public void fetchPackEmojis(PackInfo packInfo, UserCallback<EmojiList> cb) {
        runWithStub(cb, new StubAction<EmojiList>() {
            @Override
            public EmojiList doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return requestPackEmojis(packInfo, stub);
            }
        }, new ResponseHandler<EmojiList>() {
            @Override
            public void handleResponse(EmojiList response) {
                handlePackEmojis(response);
            }
        });
    }

    private void handlePackEmojis(EmojiList response) {
        applyPackEmojis(response);
    }

    @Override
    public void updateEmoji(EmojiInfo locEmoji, UserCallback<EmojiSyncState> cb) {
        // Only the emoji id and the client version are taken from locEmoji for the request.
        EmojiRecord request = EmojiRecord.newBuilder()
                .setEmojiId(locEmoji.getEmojiId())
                .setClientVersion(getCurrentVersion())
                .build();

        runWithStub(cb, new StubAction<EmojiSyncState>() {
            @Override
            public EmojiSyncState doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryEmojiUpdate(request, stub);
            }
        }, new ResponseHandler<EmojiSyncState>() {
            @Override
            public void handleResponse(EmojiSyncState response) {
                handleEmojiUpdate(response);
            }
        });
    }

    private static EmojiSyncState queryEmojiUpdate(EmojiRecord request, EmojiGrpc.EmojiStub stub) {
        return stub.addFavoriteEmoji(request);
    }

    private void handleEmojiUpdate(EmojiSyncState response) {
        applyEmojiUpdate(response);
    }

    @Override
    public void uploadEmoji(byte[] image, int width, int height, EmojiFileType emojiFileType, String hash, UserCallback<EmojiSyncResult> cb) {
        EmojiFile.Builder builder = EmojiFile.newBuilder();
        // copyFrom copies the array, so changing image after this call does not alter the request.
        builder.setFile(ByteString.copyFrom(image));
        builder.setFileType(emojiFileType);
        builder.setClientVersion(getCurrentVersion());

        builder.setWidth(width);
        builder.setHeight(height);
        //hash
        builder.setHash(hash);
        EmojiFile request = builder.build();

        runWithStub(cb, new StubAction<EmojiSyncResult>() {
            @Override
            public EmojiSyncResult doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryUploadEmoji(request, stub);
            }
        }, new ResponseHandler<EmojiSyncResult>() {
            @Override
            public void handleResponse(EmojiSyncResult response) {
                handleUploadEmoji(response);
            }
        });
    }

    private static EmojiSyncResult queryUploadEmoji(EmojiFile request, EmojiGrpc.EmojiStub stub) {
        return stub.addImageEmoji(request);
    }

    private void handleUploadEmoji(EmojiSyncResult response) {
        applyUploadResult(response);
    }

    @Override
    public void syncEmojis(long version, UserCallback<EmojiSyncResponse> cb) {
        // Asks for one page of at most 100 entries starting at version. A single call fetches a
        // single page, so later entries need another call with a later version.
        PagingGetRequest.Builder builder = PagingGetRequest.newBuilder();
        builder.setStartVersion(version);
        builder.setPageSize(100);
        PagingGetRequest request = builder.build();

        runWithStub(cb, new StubAction<EmojiSyncResponse>() {
            @Override
            public EmojiSyncResponse doWithEmojiShopStub(EmojiGrpc.EmojiStub stub) {
                return queryEmojiPage(request, stub);
            }
        }, new ResponseHandler<EmojiSyncResponse>() {
            @Override
            public void handleResponse(EmojiSyncResponse response) {
                handleEmojiPage(response);
            }
        });
    }

    private static EmojiSyncResponse queryEmojiPage(PagingGetRequest request, EmojiGrpc.EmojiStub stub) {
        return stub.getEmojis(request);
    }

    private void handleEmojiPage(EmojiSyncResponse response) {
        applyEmojiPage(response);
    }

    /**
     * Runs the RPC on the calling thread instead of through runWithStub, so it blocks and no
     * callback fires. A returned emoji is written to the emoji table and its favorite record is
     * updated before it is returned. Any exception is printed and null is returned.
     */
    @Override
    public EmojiInfo getEmojiById(String id) {
        try {
            EmojiGrpc.EmojiStub stub = GrpcClientManager.getInstance().getEmojiStub();
            EmojiInfo emojiInfo = stub.getEmoji(EmojiIdWrapper.newBuilder().setEmojiId(id).build());
            if (emojiInfo != null) {
                saveEmoji(emojiInfo);
            }
            return emojiInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the emoji id for a hash synchronously on the calling thread. It returns null when
     * the call throws or yields no entry.
     */
    @Override
    public String resolveEmojiId(String hash) {
        try {
            EmojiGrpc.EmojiStub stub = GrpcClientManager.getInstance().getEmojiStub();
            EmojiIdEntry entry = stub.getEmojiByHash(EmojiHash.newBuilder().setHash(hash).build());
            if (entry != null) {
                return entry.getEmojiId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The returned emoji is added to favorites only when the server marks the upload as done.
     */
    private void applyUploadResult(EmojiSyncResult result) {
        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        if (result.getIsDone()) {
            reporter.insertFavorite(result.getEmojiProto());
        }
    }

    /**
     * Applies one sync page in server order. Entries with DELETE_STATUS are removed from
     * favorites, and every other status is passed to insertFavorite.
     */
    private void applyEmojiPage(EmojiSyncResponse response) {
        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        for (EmojiInfo emoji : response.getEmojiProtosList()) {
            if (emoji.getStatus() == EmojiStatus.DELETE_STATUS) {
                reporter.removeFavorite(emoji);
            } else {
                reporter.insertFavorite(emoji);
            }
        }
    }

    private EmojiList requestPackEmojis(PackInfo packInfo, EmojiGrpc.EmojiStub stub) {
        return stub.getPackEmojis(EmojiPackId.newBuilder().setPackId(packInfo.getPackId()).build());
    }

    /**
     * Stores the pack list first, then saves each pack's normal and selected icons. An IOException
     * on one pack is logged and the loop moves on to the next pack. If savePackIcon throws,
     * savePackIconSelect is skipped for that pack.
     */
    private void applyEmojiPacks(EmojiPackList response) {
        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        ExpressionFileStore fileStore = ExpressionFileStore.getInstance();
        List<PackInfo> emojiPacksList = response.getEmojiPacksList();
        reporter.setPresetPackages(emojiPacksList);

        for (PackInfo emojiPack : emojiPacksList) {
            try {
                fileStore.savePackIcon(emojiPack);
                fileStore.savePackIconSelect(emojiPack);
            } catch (IOException e) {
                Log.w("ExpressionShop", "save package icon failed");
            }
        }
    }

    /**
     * Each emoji of the pack goes into the emoji table; favorites are not touched here.
     */
    private void applyPackEmojis(EmojiList response) {
        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        for (EmojiInfo emojiInfo : response.getEmojisList()) {
            reporter.insertEmoji(emojiInfo);
        }
    }

    private void applyEmojiUpdate(EmojiSyncState response) {
        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        if (response.getIsDone()) {
            reporter.insertFavorite(response.getEmojiProto());
        }
    }

    private void applyRemoveResult(EmojiSyncResponse2 response, List<? extends EmojiSyncRequest.EmojiItem> items) {
        if (response.getIsDone()) {
            ExpressionDatabase reporter = ExpressionDatabase.getInstance();
            for (EmojiSyncRequest.EmojiItem item : items) {
                reporter.deleteFavorite(item.getEmojiId());
            }
        }
    }

    /**
     * Copies the ids into an ArrayList, the type saveSortIndex takes. An empty id list is still
     * saved and replaces any earlier order.
     */
    private void applyEmojiIds(EmojiIdsResponse response) {
        ArrayList<String> indexList = new ArrayList<>();
        if (response.getEmojiIdsList() != null) {
            indexList.addAll(response.getEmojiIdsList());

            saveSortIndex(indexList);
        }
    }


    /**
     * Null input is ignored. Otherwise the emoji is inserted into the emoji table first and its
     * favorite record is updated after.
     */
    private void saveEmoji(EmojiInfo emojiInfo) {
        if (emojiInfo == null) {
            return;
        }

        ExpressionDatabase reporter = ExpressionDatabase.getInstance();
        reporter.insertEmoji(emojiInfo);
        reporter.updateFavorite(emojiInfo);
    }

    /**
     * Wraps one RPC for GrpcClient.execute. call() fetches the emoji stub and runs action. When
     * both the result and the handler are non-null, it applies the handler before returning the
     * result, so a null result skips local storage. getUserCallback returns cb, or the shared
     * default callback when cb is null. Exceptions from the action or the handler are not caught
     * here.
     */
    public <T> void runWithStub(UserCallback<T> cb, final StubAction<T> action, final ResponseHandler<T> response) {
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<T>() {
            @Override
            public T call() {
                EmojiGrpc.EmojiStub stub = GrpcClientManager.getInstance().getEmojiStub();
                T result = action.doWithEmojiShopStub(stub);
                if (result != null && response != null) {
                    response.handleResponse(result);
                }
                return result;
            }

            @Override
            public UserCallback<T> getUserCallback() {
                if (cb != null) {
                    return cb;
                }
                return userCallback;
            }
        });
    }

    /**
     * Performs one RPC on the given stub and returns its response. A null return skips the
     * ResponseHandler.
     */
    interface StubAction<T> {
        public T doWithEmojiShopStub(EmojiGrpc.EmojiStub stub);
    }

    /**
     * Applies a non-null RPC response to local storage. It runs inside call(), before the result
     * is returned.
     */
    interface ResponseHandler<T> {
        public void handleResponse(T response);
    }
}

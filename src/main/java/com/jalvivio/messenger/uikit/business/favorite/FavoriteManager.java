/*
 * Keeps the user's favorited chat messages in step between the favorites gRPC service and a local
 * history store, converting between the wire FavoriteProto, the local FavoriteHistoryEntity row
 * and chat SDK IMMessage objects. Reads come in two forms: fetchFavorites walks the incremental
 * feed page by page and writes each page locally, while fetchPageFavorites pulls 20-item pages for
 * display, and each keeps its own resume version in PrefsStore. Writes go through one update RPC:
 * additions and deletions are built by buildFavoriteProto and sent by submitFavorite, while
 * updateFavorite sends a ready proto and then mirrors it locally. toLocalEntity and toProto are a
 * pair that store the datum case number in message_type so each side can pick the matching fields.
 */
package com.jalvivio.messenger.uikit.business.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetFavoritesResponse;
import com.jalvivio.chat.grpc.GetPageFavoritesResponse;
import com.jalvivio.chat.grpc.PagingGetRequest;
import com.jalvivio.chat.grpc.ShareCardMessage;
import com.jalvivio.chat.grpc.UpdateFavoritesRequest;
import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.trace.TraceLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteEvent;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity;
import com.jalvivio.messenger.uikit.impl.cache.FavoriteHistory;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.PrefsStore;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.executor.TaskRunner;
import smartisan.cloud.im.util.NumberParser;

public class FavoriteManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * threads that read it without entering the synchronized block.
     */
    private static volatile FavoriteManager instance;

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private FavoriteManager() {}

    /**
     * Lazily creates the one shared manager. The outer null check avoids taking the lock once the
     * instance exists; the inner check, under the class lock, stops two threads that both saw null
     * from each creating their own.
     */
    public static FavoriteManager getInstance() {
        if (instance == null) {

            synchronized (FavoriteManager.class) {
                if (instance == null) {
                    instance = new FavoriteManager();
                }
            }
        }

        return instance;
    }

    /**
     * Converts with toLocalEntity and hands the flag straight to FavoriteHistory.insertFavorite;
     * saveFavorites passes false for feed items and updateFavorite passes true after the server
     * has accepted an edit.
     */
    public void saveToLocal(FavoriteProto item, boolean isUpdate) {
        FavoriteHistory.insertFavorite(toLocalEntity(item), isUpdate);
    }

    /**
     * Flattens a proto into a local row. Fields shared by every favorite are copied first, then
     * the datum case picks which type-specific columns to fill. Several columns are reused across
     * types, so url holds an image, voice, video, file or link URL or a card avatar depending on
     * message_type, and name holds a file name, card name or quoted user name.
     */
    public FavoriteHistoryEntity toLocalEntity(FavoriteProto item) {
        FavoriteHistoryEntity cache = new FavoriteHistoryEntity();
        cache.setFavorite_id(item.getId());
        cache.setVersion(item.getVersion());
        cache.setUpdate_at(item.getUpdatedAt());
        cache.setDelete_status(item.getDeleteStatusValue());
        // The proto carries no session type, so it is inferred here: an empty origin group id
        // means a one-to-one chat, anything else a team chat, and only a team row gets the group
        // id stored.
        if (TextUtils.isEmpty(item.getOriginGid())) {
            cache.setSession_type(SessionTypeEnum.P2P.getValue());
        } else {
            cache.setSession_type(SessionTypeEnum.Team.getValue());
            cache.setOrigin_gid(item.getOriginGid());
        }
        cache.setOrigin_uid(item.getOriginUid());
        cache.setMessage_id(item.getMessageId());
        cache.setCreate_at(item.getCreatedAt());
        cache.setSend_at(item.getSendAt());
        FavoriteProto.DatumCase type = item.getDatumCase();
        // The case number stored here is what toProto compares against, so both methods must agree
        // on the DatumCase numbering whenever a case is added.
        cache.setMessage_type(type.getNumber());
        switch (type) {
            case TEXT: {
                cache.setText(item.getText().getText());
                break;
            }
            case IMAGE: {
                FavoriteProto.Image img = item.getImage();
                // Protobuf getters return a default instance for an unset sub-message, so these
                // checks still let an empty sub-message through and its default values get copied.
                if (img != null) {
                    cache.setUrl(img.getUrl());
                    cache.setThumbnai_url(img.getThumbnailUrl());
                    cache.setWidth(img.getWidth());
                    cache.setHeight(img.getHeight());
                    cache.setSize(img.getSize());
                }
                break;
            }
            case VOICE: {
                FavoriteProto.Voice voice = item.getVoice();
                if (voice != null) {
                    cache.setUrl(voice.getUrl());
                    // The voice transcription shares the text column with TEXT favorites;
                    // message_type tells them apart.
                    cache.setText(voice.getText());
                    cache.setDuration(voice.getDuration());
                }
                break;
            }
            case VIDEO: {
                FavoriteProto.Video video = item.getVideo();
                if (video != null) {
                    cache.setUrl(video.getUrl());
                    cache.setThumbnai_url(video.getThumbnailUrl());
                    cache.setDuration(video.getDuration());
                }
                break;
            }
            case LOCATION: {
                FavoriteProto.Location location = item.getLocation();
                if (location != null) {
                    cache.setTitle(location.getTitle());
                    cache.setSubtitle(location.getSubTitle());
                    cache.setLatitude(location.getGpsLatitude());
                    cache.setLongitude(location.getGpsLongitude());
                }
                break;
            }
            case FILE: {
                FavoriteProto.File file = item.getFile();
                if (file != null) {
                    cache.setName(file.getName());
                    cache.setUrl(file.getUrl());
                    cache.setSize(file.getSize());
                }
                break;
            }
            case CARD: {
                FavoriteProto.Card card = item.getCard();
                if (card != null) {
                    cache.setName(card.getName());
                    cache.setCard_id(card.getId());
                    cache.setUrl(card.getAvatarUrl());
                    // The card type goes into the shared type column, which QUOTE_REPLY and
                    // SHARE_CARD rows also use for their own type values.
                    cache.setType(card.getType());
                }
                break;
            }
            case QUOTE_REPLY: {
                FavoriteProto.QuoteReply quote = item.getQuoteReply();
                if (quote != null) {
                    cache.setReply_id(quote.getMessageId());
                    cache.setMessage(quote.getMessage());
                    cache.setReply_message(quote.getReplyMessage());
                    cache.setName(quote.getUserName());
                    cache.setType(quote.getType());
                }
                break;
            }
            case URL: {
                FavoriteProto.Url url = item.getUrl();
                if (url != null) {
                    cache.setUrl(url.getUrl());
                    cache.setThumbnai_url(url.getThumbnailUrl());
                    cache.setTitle(url.getTitle());
                }
                break;
            }
            case SHARE_CARD: {
                ShareCardMessage share_card = item.getShareCard();
                if (share_card != null) {
                    cache.setUrl(share_card.getUrl());
                    // The share card's icon goes into the thumbnail column while the cover URL has
                    // its own column; toProto reads them back in the same pairing.
                    cache.setThumbnai_url(share_card.getIconUrl());
                    cache.setCoverUrl(share_card.getCoverUrl());
                    cache.setTitle(share_card.getTitle());
                    cache.setDesc(share_card.getDesc());
                    cache.setShareFrom(share_card.getShareFrom());
                    // Stores the raw number of the share card type enum, which toProto restores
                    // with setShareCardTypeValue without mapping it.
                    cache.setType(share_card.getShareCardTypeValue());
                }
                break;
            }
            // Any other case, an unset datum included, leaves only the common columns filled, and
            // such a row comes back from toProto with no datum.
            default: {
                break;
            }
        }

        return cache;
    }

    /**
     * Completion hook for the full incremental sync: onSuccess fires once, after the page flagged
     * done has been saved, and onFailure carries the server's message.
     */
    public interface FavoriteCallback {
        void onSuccess();

        void onFailure(String errorStr);
    }

    /**
     * Writes one page on TaskRunner instead of the caller's thread, saving items in list order
     * with isUpdate false. The callback runs only inside the task for the page flagged done, so
     * earlier pages report nothing; an empty list with done true still reports success.
     */
    public void saveFavorites(final List<FavoriteProto> items, final FavoriteCallback callback, final boolean done) {

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                for (FavoriteProto item : items) {
                    saveToLocal(item, false);
                }
                if (done && callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Inverse of toLocalEntity: the common columns are copied first, then message_type chooses
     * which sub-message builder to fill from the shared columns.
     */
    public FavoriteProto toProto(FavoriteHistoryEntity cache) {
        FavoriteProto.Builder builder = FavoriteProto.newBuilder()
                .setUpdatedAt(cache.getUpdate_at())
                .setId(cache.getFavorite_id())
                .setDeleteStatus(DeleteStatus.forNumber(cache.getDelete_status()))
                .setMessageId(cache.getMessage_id())
                .setVersion(cache.getVersion())
                .setOriginGid("" + cache.getOrigin_gid())
                .setOriginUid(cache.getOrigin_uid())
                .setCreatedAt(cache.getCreate_at())
                .setSendAt(cache.getSend_at());
        // The stored type is a plain int, so it is compared against each DatumCase number in turn.
        // A number that matches no branch, MUSIC among them, yields a proto with only the common
        // fields.
        int messageType = cache.getMessage_type();
        if (messageType == FavoriteProto.DatumCase.TEXT.getNumber()) {
            builder.setText(FavoriteProto.Text.newBuilder()
                    .setText(cache.getText()).build());
        } else if (messageType == FavoriteProto.DatumCase.IMAGE.getNumber()) {
            builder.setImage(FavoriteProto.Image.newBuilder()
                    .setUrl(cache.getUrl())
                    .setThumbnailUrl(cache.getThumbnai_url())
                    .setWidth(cache.getWidth())
                    .setHeight(cache.getHeight())
                    .setSize((int) cache.getSize())
                    .build());
        } else if (messageType == FavoriteProto.DatumCase.VOICE.getNumber()) {
            builder.setVoice(FavoriteProto.Voice.newBuilder()
                    .setText(cache.getText())
                    .setUrl(cache.getUrl())
                    .setDuration((int) cache.getDuration()).build());
        } else if (messageType == FavoriteProto.DatumCase.VIDEO.getNumber()) {
            builder.setVideo(FavoriteProto.Video.newBuilder()
                    .setUrl(cache.getUrl())
                    .setThumbnailUrl("" + cache.getThumbnai_url())
                    .setDuration((int) cache.getDuration()).build());
        } else if (messageType == FavoriteProto.DatumCase.LOCATION.getNumber()) {
            builder.setLocation(FavoriteProto.Location.newBuilder()
                    .setTitle(cache.getTitle())
                    .setSubTitle(cache.getSubtitle())
                    .setGpsLatitude((float) cache.getLatitude())
                    .setGpsLongitude((float) cache.getLongitude())
                    .build());
        } else if (messageType == FavoriteProto.DatumCase.FILE.getNumber()) {
            builder.setFile(FavoriteProto.File.newBuilder()
                    .setName(cache.getName())
                    .setUrl(cache.getUrl())
                    .setSize((int) cache.getSize())
                    .build());
        } else if (messageType == FavoriteProto.DatumCase.CARD.getNumber()) {
            builder.setCard(FavoriteProto.Card.newBuilder()
                    .setName(cache.getName())
                    .setId(cache.getCard_id())
                    .setAvatarUrl("" + cache.getUrl())
                    .setType(cache.getType())
                    .build());
        } else if (messageType == FavoriteProto.DatumCase.QUOTE_REPLY.getNumber()) {
            builder.setQuoteReply(FavoriteProto.QuoteReply.newBuilder()
                    .setMessageId(cache.getReply_id())
                    .setMessage(cache.getMessage())
                    .setReplyMessage(cache.getReply_message())
                    .setUserName(cache.getName())
                    .setType(cache.getType()).build());
        } else if (messageType == FavoriteProto.DatumCase.URL.getNumber()) {
            builder.setUrl(FavoriteProto.Url.newBuilder()
                    .setUrl(cache.getUrl())
                    .setThumbnailUrl(cache.getThumbnai_url())
                    .setTitle(cache.getTitle())
                    .build());
        } else if (messageType == FavoriteProto.DatumCase.SHARE_CARD.getNumber()) {
            builder.setShareCard(ShareCardMessage.newBuilder()
                    .setUrl(cache.getUrl())
                    .setIconUrl(cache.getThumbnai_url())
                    .setCoverUrl(cache.getCoverUrl())
                    .setTitle(cache.getTitle())
                    .setDesc(cache.getDesc())
                    .setShareFrom(cache.getShareFrom())
                    .setShareCardTypeValue(cache.getType())
                    .build());
        }

        return builder.build();
    }

    /**
     * Pulls the whole incremental feed into the local store. It starts from the version saved
     * under favorite_version_db, which is 0 on first use, and the anonymous callback passes itself
     * back into requestFavorites after each page until the server reports done.
     */
    public void fetchFavorites(final FavoriteCallback callback) {

        // Captured once, this value is what the trace log below prints on every page.
        final long offset = PrefsStore.getInstance(AppContext.getContext()).getLong("favorite_version_db", 0);
        requestFavorites(offset, new UserCallback<GetFavoritesResponse>() {
            @Override
            public void onSuccess(GetFavoritesResponse data) {
                super.onSuccess(data);

                if (data != null) {
                    List<FavoriteProto> items = data.getItemsList();
                    final boolean done = data.getIsDone();
                    // This is the start version captured at the beginning of fetchFavorites, not
                    // the one used for the current page, so every page logs the first request's
                    // start version.
                    TraceLog.logError("fetch favorite  isdone " + done + " / " + offset);
                    saveFavorites(items, callback, done);

                    // keep requesting the next page with the stored version until the server reports done
                    if (!done) {
                        // Reads the key again rather than using data.getNextPageVersion directly;
                        // this works because requestFavorites stores the next version before
                        // invoking this callback. Example: start 0, the server answers
                        // nextPageVersion 120 with isDone false, the store now holds 120 and the
                        // next request starts at 120.
                        final long offset = PrefsStore.getInstance(AppContext.getContext()).getLong("favorite_version_db", 0);
                        // Passing this callback again applies the same saving, looping and failure
                        // reporting to every page; an error on any page ends the loop, since
                        // onError issues no further request.
                        requestFavorites(offset, this);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);

                TraceLog.logError("getfavorite falied " + code + "/ " + message);

                if (callback != null) {
                    callback.onFailure(message);
                }
            }

            // A server message is handled like an error: it is logged and passed to the caller's
            // onFailure.
            @Override
            public void onMessage(String message) {
                super.onMessage(message);

                TraceLog.logError("getfavorite falied " + message);

                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * Issues one incremental-feed request from the given start version. On success it persists
     * nextPageVersion under favorite_version_db before forwarding the response, so the next call
     * resumes after this page; on error nothing is stored and the caller's onError receives the
     * code and message.
     */
    public void requestFavorites(final long offset, final UserCallback<GetFavoritesResponse> callback) {

        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<GetFavoritesResponse>() {
            @Override
            public GetFavoritesResponse call() {
                BatchGetRequest request = BatchGetRequest.newBuilder().setStartVersion(offset).build();
                return GrpcClientManager.getInstance().getFavoriteStub().getFavorites(request);
            }

            @Override
            public UserCallback<GetFavoritesResponse> getUserCallback() {
                return new UserCallback<GetFavoritesResponse>() {
                    @Override
                    public void onSuccess(GetFavoritesResponse data) {
                        super.onSuccess(data);

                        // Must come before callback.onSuccess, because fetchFavorites reads this
                        // key inside that callback to build its next request.
                        PrefsStore.getInstance(AppContext.getContext()).putLong("favorite_version_db", data.getNextPageVersion());
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);

                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                };
            }
        });
    }

    /**
     * Fetches one page of 20 favorites for display. In edit mode it starts again at version 0;
     * otherwise it resumes from favorite_version, a key separate from the incremental sync's, so
     * the two readers never move each other's cursor.
     */
    public void fetchPageFavorites(final UserCallback<GetPageFavoritesResponse> callback, final boolean isEdit) {

        long offset = 0;
        if (!isEdit) {

            offset = PrefsStore.getInstance(AppContext.getContext()).getLong("favorite_version", 0);
        }

        // Copied into a final local because offset is reassigned above and the anonymous request
        // class can only capture an effectively final value.
        final long version = offset;
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<GetPageFavoritesResponse>() {
            @Override
            public GetPageFavoritesResponse call() {

                PagingGetRequest request = PagingGetRequest.newBuilder()
                        .setStartVersion(version)
                        .setPageSize(20)
                        .build();

                return GrpcClientManager.getInstance().getFavoriteStub().pageGetFavorites(request);
            }

            @Override
            public UserCallback<GetPageFavoritesResponse> getUserCallback() {
                return new UserCallback<GetPageFavoritesResponse>() {
                    @Override
                    public void onSuccess(GetPageFavoritesResponse data) {
                        super.onSuccess(data);

                        // The cursor advances on every success, edit-mode fetches included, so a
                        // later non-edit call continues after the page just fetched.
                        PrefsStore.getInstance(AppContext.getContext()).putLong("favorite_version", data.getNextPageVersion());
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);

                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                };
            }
        });
    }

    /**
     * A delete is an update with no message and isDelete set: buildFavoriteProto copies identity
     * and content from favorite and marks it permanently deleted. The delete path reads favorite's
     * fields, so it must be non-null, and the local row is removed only after the server accepts.
     */
    public void deleteFavorite(final FavoriteProto favorite, final UserCallback<BatchUpdateResponse> callback) {

        submitFavorite(null, true, callback, favorite);
    }

    /**
     * Adds a favorite built from a chat message and reports the outcome by toast. On success it
     * also posts a FavoriteEvent named favoriteItem on the default EventBus so subscribers can
     * refresh, then forwards to the caller's callback if one was given.
     */
    public void addFavoriteFromMessage(final Context context, final IMMessage message, final UserCallback<BatchUpdateResponse> callback) {

        getInstance().submitFavorite(message, false, new UserCallback<BatchUpdateResponse>() {
            @Override
            public void onSuccess(BatchUpdateResponse data) {

                ToastUtils.showToastText(context, context.getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FavoriteEvent("favoriteItem"));

                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                LogUtils.d("MyFavoriteManager", "favorite item failed, code:" + code + " errorMsg:" + message);
                // code 14: the message is already in the favorites
                if (code != 14) {
                    // Any other code shows the generic failure string resource; in both branches
                    // the error is still forwarded to the caller.
                    ToastUtils.showToastText(context, context.getString(R.string.favorite_failed), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(context, "该消息已经收藏", Toast.LENGTH_SHORT).show();
                }

                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        }, null);
    }

    /**
     * Sends an already-built proto unchanged, without touching its id or timestamps. A null
     * favorite returns at once without calling the callback, so the caller hears nothing. After
     * the server accepts, the row is rewritten locally with isUpdate true; on error the local
     * store is left as it was.
     */
    public void updateFavorite(final FavoriteProto favorite, final UserCallback<BatchUpdateResponse> callback) {

        if (favorite == null) {
            return;
        }

        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<BatchUpdateResponse>() {
            @Override
            public BatchUpdateResponse call() {
                UpdateFavoritesRequest request = UpdateFavoritesRequest.newBuilder().addFavorites(favorite).build();
                return GrpcClientManager.getInstance().getFavoriteStub().updateFavorites(request);
            }

            @Override
            public UserCallback<BatchUpdateResponse> getUserCallback() {
                return new UserCallback<BatchUpdateResponse>() {
                    @Override
                    public void onSuccess(BatchUpdateResponse data) {
                        super.onSuccess(data);

                        saveToLocal(favorite, true);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);

                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                };
            }
        });
    }

    /**
     * Shared add and delete path. Inside call(), buildFavorite turns either the message (add) or
     * the given favorite (delete) into one proto, which is sent as a single-item update request.
     */
    public void submitFavorite(final IMMessage message, final boolean isDelete, final UserCallback<BatchUpdateResponse> callback, final FavoriteProto favorite) {

        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest<BatchUpdateResponse>() {
            @Override
            public BatchUpdateResponse call() {

                FavoriteProto item = buildFavorite(message, isDelete, favorite);
                UpdateFavoritesRequest request = UpdateFavoritesRequest.newBuilder().addFavorites(item).build();
                return GrpcClientManager.getInstance().getFavoriteStub().updateFavorites(request);
            }

            @Override
            public UserCallback<BatchUpdateResponse> getUserCallback() {
                return new UserCallback<BatchUpdateResponse>() {
                    @Override
                    public void onSuccess(BatchUpdateResponse data) {
                        super.onSuccess(data);

                        // The proto is rebuilt here rather than reused from call(). Only the id
                        // and the copied fields matter for local removal, and updatedAt gets a
                        // fresh timestamp. If it cannot be rebuilt, the given favorite is used.
                        FavoriteProto item = buildFavorite(message, isDelete, favorite);
                        if (item == null) {
                            item = favorite;
                        }
                        // Only a deletion changes the local store here; a successful add is not
                        // written locally by this method.
                        if (isDelete) {

                            FavoriteHistory.removeFavorite(toLocalEntity(item));
                        }

                        if (callback != null) {
                            callback.onSuccess(data);
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);

                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                };
            }
        });
    }

    /**
     * Default form of buildFavoriteProto: the origin uid is left as derived from the message, and
     * an id override of 0 means the id comes from favorite or from a freshly issued id.
     */
    public FavoriteProto buildFavorite(final IMMessage message, final boolean isDelete, final FavoriteProto favorite) {

        return buildFavoriteProto(message, isDelete, favorite, false, 0, 0);
    }

    /**
     * Builds the proto for an add or a delete. The delete path reads only favorite and the add
     * path reads only message, so the one in use must be non-null. changeOriginUid and originUid
     * affect only web link messages, and a positive id overrides any other id.
     */
    public FavoriteProto buildFavoriteProto(final IMMessage message, final boolean isDelete, final FavoriteProto favorite, final boolean changeOriginUid, final int originUid, final long id) {

        // nothing is built when the check on the app context fails
        if (!com.draberen.libstyle.NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return null;
        }

        // Id choice: with no favorite, GrpcClientManager.getIds supplies one, otherwise favorite's
        // id is kept, and a positive id argument wins over both. Example: favorite id 42 with id 0
        // gives 42, the same favorite with id 7 gives 7.
        long ids = favorite == null ? GrpcClientManager.getInstance().getIds() : favorite.getId();
        ids = id <= 0 ? ids : id;
        // Both paths stamp updatedAt with the device's current time in milliseconds.
        FavoriteProto.Builder builder = FavoriteProto.newBuilder()
                .setUpdatedAt(System.currentTimeMillis())
                .setId(ids);

        if (isDelete) {

            // The delete still carries the message id, times, origin ids and content, so the
            // server receives the whole record with a permanent-delete status; the version is not
            // copied.
            builder.setDeleteStatus(DeleteStatus.STATUS_PERMANENT_DELETED);
            builder.setMessageId(favorite.getMessageId())
                    .setCreatedAt(favorite.getCreatedAt())
                    .setOriginGid(favorite.getOriginGid())
                    .setOriginUid(favorite.getOriginUid())
                    .setSendAt(favorite.getSendAt());
            // Copies the datum by case; unlike toLocalEntity and toProto, this switch also handles
            // MUSIC.
            switch (favorite.getDatumCase()) {
                case TEXT:
                    builder.setText(favorite.getText());
                    break;
                case IMAGE:
                    builder.setImage(favorite.getImage());
                    break;
                case VOICE:
                    builder.setVoice(favorite.getVoice());
                    break;
                case VIDEO:
                    builder.setVideo(favorite.getVideo());
                    break;
                case LOCATION:
                    builder.setLocation(favorite.getLocation());
                    break;
                case FILE:
                    builder.setFile(favorite.getFile());
                    break;
                case CARD:
                    builder.setCard(favorite.getCard());
                    break;
                case QUOTE_REPLY:
                    builder.setQuoteReply(favorite.getQuoteReply());
                    break;
                case URL:
                    builder.setUrl(favorite.getUrl());
                    break;
                case MUSIC:
                    builder.setMusic(favorite.getMusic());
                    break;
                case SHARE_CARD:
                    builder.setShareCard(favorite.getShareCard());
                    break;
                default:
                    break;
            }
        } else {

            // createdAt records when the favorite was made, while sendAt keeps the message's own
            // time from the SDK.
            builder.setDeleteStatus(DeleteStatus.STATUS_NORMAL);
            builder.setMessageId(message.getUuid())
                    .setCreatedAt(System.currentTimeMillis())
                    .setSendAt(message.getTime());

            // A team message records both group id and sender, a P2P message only the sender, and
            // any other session type neither.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                builder.setOriginGid(message.getSessionId());
                builder.setOriginUid(NumberParser.parseLong(message.getFromAccount()));
            } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                builder.setOriginUid(NumberParser.parseLong(message.getFromAccount()));
            }

            // Each supported SDK message type becomes one datum; each cast below relies on the
            // attachment class matching the message type. Types not listed here leave the datum
            // unset.
            if (message.getMsgType() == MsgTypeEnum.text) {

                builder.setText(FavoriteProto.Text.newBuilder()
                        .setText(message.getContent()));
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                FavoriteProto.Image image = FavoriteProto.Image.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setThumbnailUrl(attachment.getThumbUrl())
                        .setWidth(attachment.getWidth())
                        .setHeight(attachment.getHeight())
                        .setSize((int) attachment.getSize())
                        .build();

                // An empty session id forces the origin uid to -1, replacing the sender uid set
                // above; only image and video favorites do this.
                if (TextUtils.isEmpty(message.getSessionId())) {
                    builder.setOriginUid(-1);
                }
                builder.setImage(image);
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                String text = AudioMessageHelper.getAudioText(message);
                // An empty transcription is replaced by a single space, so the voice text is never
                // empty.
                text = TextUtils.isEmpty(text) ? " " : text;

                FavoriteProto.Voice voice = FavoriteProto.Voice.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setText(text)
                        .setDuration((int) attachment.getDuration())
                        .build();

                builder.setVoice(voice);
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                FavoriteProto.Video video = FavoriteProto.Video.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setThumbnailUrl("" + attachment.getThumbUrl())
                        .setDuration((int) attachment.getDuration())
                        .build();

                if (TextUtils.isEmpty(message.getSessionId())) {
                    builder.setOriginUid(-1);
                }
                builder.setVideo(video);
            } else if (message.getMsgType() == MsgTypeEnum.location) {
                LocationAttachment attachment = (LocationAttachment) message.getAttachment();
                // The title prefers the short_address extension value and falls back to the full
                // address, while the subtitle is always the full address, so without the extension
                // both are the same.
                String shortAddr = MessageExtHelper.getExtString("short_address", message);
                shortAddr = TextUtils.isEmpty(shortAddr) ? attachment.getAddress() : shortAddr;

                FavoriteProto.Location location = FavoriteProto.Location.newBuilder()
                        .setTitle(shortAddr)
                        .setSubTitle(attachment.getAddress())
                        .setGpsLatitude((float) attachment.getLatitude())
                        .setGpsLongitude((float) attachment.getLongitude())
                        .build();

                builder.setLocation(location);
            } else if (message.getMsgType() == MsgTypeEnum.file) {
                FileAttachment attachment = (FileAttachment) message.getAttachment();
                FavoriteProto.File file = FavoriteProto.File.newBuilder()
                        .setName(attachment.getDisplayName())
                        .setUrl(attachment.getUrl())
                        .setSize((int) attachment.getSize())
                        .build();
                builder.setFile(file);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {

                // Custom messages are told apart by attachment class; any attachment other than
                // these four leaves the datum unset.
                if (message.getAttachment() instanceof CardAttachment) {
                    CardAttachment attachment = (CardAttachment) message.getAttachment();
                    FavoriteProto.Card card = FavoriteProto.Card.newBuilder()
                            .setName(attachment.getCardName())
                            .setId(attachment.getCardID())
                            .setAvatarUrl("" + attachment.getCardAvatarURL())
                            .setType(attachment.getCardType())
                            .build();
                    builder.setCard(card);
                } else if (message.getAttachment() instanceof SingleReplyAttachment) {
                    SingleReplyAttachment attachment = (SingleReplyAttachment) message.getAttachment();
                    FavoriteProto.QuoteReply quote = FavoriteProto.QuoteReply.newBuilder()
                            .setMessageId(attachment.getQuoteMessageID())
                            .setMessage(attachment.getQuoteMessage())
                            .setReplyMessage(attachment.getReplyMessage())
                            .setUserName(attachment.getQuoteName())
                            .setType(attachment.getType())
                            .build();

                    builder.setQuoteReply(quote);
                } else if (message.getAttachment() instanceof WebAttachment) {
                    WebAttachment attachment = (WebAttachment) message.getAttachment();
                    // This is the only place changeOriginUid is honoured; it replaces the uid
                    // taken from the sender.
                    if (changeOriginUid) {

                        builder.setOriginUid(originUid);
                    }

                    FavoriteProto.Url url = FavoriteProto.Url.newBuilder()
                            .setUrl(attachment.getUrl())
                            .setThumbnailUrl(attachment.getIcon())
                            .setTitle(attachment.getTitle())
                            .build();

                    builder.setUrl(url);
                } else if (message.getAttachment() instanceof ShareLinkAttachment) {
                    ShareLinkAttachment attachment = (ShareLinkAttachment) message.getAttachment();

                    ShareCardMessage card = ShareCardMessage.newBuilder()
                            .setDesc(attachment.getDesc())
                            .setShareCardTypeValue(attachment.getLinkType().getValue())
                            .setShareFrom(attachment.getShareSource())
                            .setTitle(attachment.getTitle())
                            .setCoverUrl(attachment.getCoverUrl())
                            .setUrl(attachment.getUrl())
                            .setIconUrl(attachment.getShareAppIconUrl())
                            .build();

                    builder.setShareCard(card);
                }
            }
        }

        // For an add whose message type or attachment matched no branch, the proto built here has
        // every common field but no datum.
        return builder.build();
    }
}

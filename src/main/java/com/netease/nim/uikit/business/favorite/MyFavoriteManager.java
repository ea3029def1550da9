/*
 * Reads and writes the user's favorites on the chat server through the gRPC stub from ImClient.
 * Every server call is wrapped in a TaskExecutor.Task, whose onExcute makes the blocking request
 * and whose getUserCallback supplies the caller's callback. updateFavorite is the shared write
 * path: buildFavoriteProto turns either a chat message (a new favorite) or an existing record (a
 * deletion) into one FavoriteProto, which is sent as a single-item batch. deleteFavorite and
 * favoriteItem are thin layers over it. getFavoriteList pages through the server's list by a
 * version number kept in ImPreferences under favorite_version.
 */
package com.netease.nim.uikit.business.favorite;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetPageFavoritesResponse;
import com.jalvivio.chat.grpc.PagingGetRequest;
import com.jalvivio.chat.grpc.UpdateFavoritesRequest;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.event.UpdateFavoriteEvent;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImClient;
import smartisan.cloud.im.ImContext;
import smartisan.cloud.im.ImPreferences;
import smartisan.cloud.im.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.AccountIds;

public class MyFavoriteManager {
    public static final String TAG = "MyFavoriteManager";

    private static MyFavoriteManager instance;

    private MyFavoriteManager() {

    }

    /**
     * Returns the one shared manager. The class holds no other state, so every caller works
     * through the same methods.
     */
    public static MyFavoriteManager getInstance() {
        if (instance == null) {
            synchronized (MyFavoriteManager.class) {
                instance = new MyFavoriteManager();
            }
        }
        return instance;
    }

    /**
     * Sends an already built record as a one-item batch update. A null proto makes the method
     * return without scheduling anything, so the callback is never called.
     */
    public void addFavorite(final FavoriteProto proto, final ImCallback<BatchUpdateResponse> callback) {
        if (proto != null) {
            TaskExecutor.getInstance().execute(new TaskExecutor.Task<BatchUpdateResponse>() {
                @Override
                public BatchUpdateResponse onExcute() {
                    return ImClient.getInstance().getStub().updateFavorites(
                            UpdateFavoritesRequest.newBuilder().addFavorites(proto).build());
                }

                @Override
                public ImCallback<BatchUpdateResponse> getUserCallback() {
                    return callback;
                }
            });
        }
    }

    /**
     * Fetches one page of up to 20 favorites. With serverQuery true the request starts at version
     * 0, the beginning of the list; otherwise it resumes from the version saved by the previous
     * call.
     */
    public void getFavoriteList(ImCallback<GetPageFavoritesResponse> callback, boolean serverQuery) {
        final long currentDbVersion;
        if (serverQuery) {
            currentDbVersion = 0;
        }
        else {
            currentDbVersion = ImPreferences.get(ImContext.getContext())
                    .getLong("favorite_version");
        }
        TaskExecutor.getInstance().execute(new TaskExecutor.Task<GetPageFavoritesResponse>() {
            @Override
            public GetPageFavoritesResponse onExcute() {
                Log.d("grpc", "getFavoriteList thread_id:" + Thread.currentThread().getId());

                GetPageFavoritesResponse response = ImClient.getInstance().getStub().pageGetFavorites(
                        PagingGetRequest.newBuilder().setStartVersion(currentDbVersion).setPageSize(20).build());

                // Saves the server's next-page version after every fetch that returns, serverQuery
                // calls included. A following call with serverQuery false then continues where
                // this one stopped: if a restart from 0 returns next version V, the next
                // incremental call starts at V.
                ImPreferences.get(ImContext.getContext()).putLong(
                        "favorite_version", response.getNextPageVersion());
                return response;
            }

            @Override
            public ImCallback<GetPageFavoritesResponse> getUserCallback() {
                return callback;
            }
        });
    }


    /**
     * Builds the record inside onExcute, so the work happens wherever TaskExecutor runs the task,
     * and sends it as a one-item batch. For a new favorite, pass the message and a null
     * originalItem so that a fresh id is drawn. For a deletion, pass isDelete true and the stored
     * record, since buildFavoriteProto then reads only originalItem.
     */
    public void updateFavorite(final IMMessage message, final boolean isDelete,
                                final ImCallback<BatchUpdateResponse> callback,
                                final FavoriteProto originalItem) {
        TaskExecutor.getInstance().execute(new TaskExecutor.Task<BatchUpdateResponse>() {
            @Override
            public BatchUpdateResponse onExcute() {
                FavoriteProto proto = buildFavoriteProto(message, isDelete, originalItem);
                return ImClient.getInstance().getStub().updateFavorites(
                        UpdateFavoritesRequest.newBuilder().addFavorites(proto).build());
            }

            @Override
            public ImCallback<BatchUpdateResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * A deletion needs no message, because the delete branch of buildFavoriteProto takes the id
     * and all content fields from proto.
     */
    public void deleteFavorite(final FavoriteProto proto, final ImCallback<BatchUpdateResponse> callback) {
        updateFavorite(null, true, callback, proto);
    }

    /**
     * 收藏消息
     */
    public void favoriteItem(final Context context, final IMMessage message,
                             final ImCallback<BatchUpdateResponse> callback) {
        // Wraps the caller's callback so the user sees a toast for either outcome before the
        // caller hears of it; the caller's callback may be null. The null original means a new id
        // is drawn for the record.
        getInstance().updateFavorite(message, false, new ImCallback<BatchUpdateResponse>() {

            @Override
            public void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                ImLogger.d(TAG, "favorite item failed, code:" + code + " errorMsg:" + errorMsg);
                // 错误码 14：该消息已经收藏
                if (code != 14) {
                    NimToast.makeToast(context, context.getString(R.string.favorite_failed),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    NimToast.makeToast(context, "该消息已经收藏",
                            Toast.LENGTH_SHORT).show();
                }

                if (callback != null) {
                    callback.onFailed(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(BatchUpdateResponse response) {
                // 收藏成功
                NimToast.makeToast(context, context.getString(R.string.favorite_success),
                        Toast.LENGTH_SHORT).show();
                // Posted only on success, so listeners of UpdateFavoriteEvent hear of the change
                // only after the server accepted the favorite.
                EventBus.getDefault().post(new UpdateFavoriteEvent("favoriteItem"));
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, null);
    }

    /**
     * Convenience form for messages outside a chatroom, so a web card keeps its origin uid.
     */
    public FavoriteProto buildFavoriteProto(IMMessage message, boolean isDelete,
                                            FavoriteProto original) {
        return buildFavoriteProto(message, isDelete, original, false);
    }

    /**
     * Returns null without building anything when the network is unavailable. The id comes from
     * the existing record when one is given, so the same server record is kept; otherwise
     * ImClient.getIds supplies one for a new favorite. updatedAt is always set to now, while
     * createdAt is now for a new favorite but copied for a deletion.
     */
    public FavoriteProto buildFavoriteProto(IMMessage message, boolean isDelete,
                                            FavoriteProto original, boolean fromChatroom) {
        if (!NetworkUtil.isNetAvailable(NimUIKit.getContext())) {
            return null;
        }

        FavoriteProto favoriteProto = null;

        Long id;
        if (original == null) {
            id = ImClient.getInstance().getIds();
        } else {
            id = original.getId();
        }
        Log.d("grpc", "server id:" + id);

        FavoriteProto.Builder builder = FavoriteProto.newBuilder()
                .setUpdatedAt(System.currentTimeMillis())
                .setId(id);
        // A deletion rebuilds the record from original with permanent-deleted status, so original
        // must be non-null here and message is not read.
        if (isDelete) {
            builder.setDeleteStatus(DeleteStatus.STATUS_PERMANENT_DELETED);

            builder.setMessageId(original.getMessageId())
                    .setCreatedAt(original.getCreatedAt())
                    .setOriginGid(original.getOriginGid())
                    .setOriginUid(original.getOriginUid())
                    .setSendAt(original.getSendAt())
                    .setText(original.getText())
                    .setImage(original.getImage())
                    .setVoice(original.getVoice())
                    .setVideo(original.getVideo())
                    .setLocation(original.getLocation())
                    .setFile(original.getFile())
                    .setCard(original.getCard())
                    .setQuoteReply(original.getQuoteReply());
        } else {
            builder.setDeleteStatus(DeleteStatus.STATUS_NORMAL);

            builder.setMessageId(message.getUuid())
                    .setCreatedAt(System.currentTimeMillis())
                    .setSendAt(message.getTime());

            // Team messages record the group as origin gid plus the sender, and P2P messages
            // record only the sender. Other session types leave both origin fields unset.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                builder.setOriginGid(message.getSessionId());
                builder.setOriginUid(AccountIds.toUid(message.getFromAccount()));
            } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                builder.setOriginUid(AccountIds.toUid(message.getFromAccount()));
            }

            // Exactly one datum is set for each handled message type. Unhandled message types add
            // none, and such a record falls to the text row in the list adapter.
            if (message.getMsgType() == MsgTypeEnum.text) {
                builder.setText(FavoriteProto.Text.newBuilder()
                        .setText(message.getContent()));
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                // Sizes and durations here and below are narrowed from long to int, so values
                // above 2,147,483,647 wrap to negative numbers.
                FavoriteProto.Image image = FavoriteProto.Image.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setThumbnailUrl(attachment.getThumbUrl())
                        .setWidth(attachment.getWidth())
                        .setHeight(attachment.getHeight())
                        .setSize((int) attachment.getSize())
                        .build();
                builder.setImage(image);
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                // 空的时候用一个空格代替
                String text = MessageHelper.getAttachedText(message);
                if (TextUtils.isEmpty(text)) {
                    text = " ";
                }
                FavoriteProto.Voice voice = FavoriteProto.Voice.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setText(text)
                        .setDuration((int) attachment.getDuration())
                        .build();
                builder.setVoice(voice);
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                // Concatenating with an empty string keeps the setter from receiving null, which
                // protobuf string setters reject; a null thumbnail is stored as the text null.
                FavoriteProto.Video video = FavoriteProto.Video.newBuilder()
                        .setUrl(attachment.getOriginalUrl())
                        .setThumbnailUrl("" + attachment.getThumbUrl())
                        .setDuration((int) attachment.getDuration())
                        .build();
                builder.setVideo(video);
            } else if (message.getMsgType() == MsgTypeEnum.location) {
                LocationAttachment attachment = (LocationAttachment) message.getAttachment();
                // The title comes from the message's short_address extension value and the
                // subtitle from the attachment address. Coordinates are narrowed to float, which
                // keeps about seven significant digits, so 31.2304567 becomes roughly 31.23046.
                FavoriteProto.Location location = FavoriteProto.Location.newBuilder()
                        .setTitle(LocationHelper.getExtensionValue(
                                "short_address", message))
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
                // Custom messages are told apart by attachment class (card, quote reply or web
                // card); any other custom attachment adds no datum.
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
                    SingleReplyAttachment attachment =
                            (SingleReplyAttachment) message.getAttachment();
                    FavoriteProto.QuoteReply.Builder replayBulder =
                            FavoriteProto.QuoteReply.newBuilder()
                                    .setMessageId(attachment.getQuoteMessageID())
                                    .setMessage(attachment.getQuoteMessage())
                                    .setReplyMessage(attachment.getReplyMessage())
                                    .setUserName(attachment.getQuoteName())
                                    .setType(attachment.getType());

                    builder.setQuoteReply(replayBulder.build());

                } else if (message.getAttachment() instanceof WebAttachment) {
                    WebAttachment attachment = (WebAttachment) message.getAttachment();

                    // For chatroom messages the origin uid is forced to 0 here, overriding any
                    // sender uid set above.
                    if (fromChatroom) {
                        builder.setOriginUid(0L);
                    }
                    FavoriteProto.Url url = FavoriteProto.Url.newBuilder()
                            .setUrl(attachment.getUrl())
                            .setThumbnailUrl(attachment.getIcon())
                            .setTitle(attachment.getTitle())
                            .build();
                    builder.setUrl(url);
                }
            }
        }

        favoriteProto = builder.build();
        return favoriteProto;
    }
}

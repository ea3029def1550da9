/*
 * Loads a conversation's message history from the local store and the server, and wraps the SDK
 * callbacks so callers get a ResultCallback with 200 on success and -2 on failure. The bucket
 * loaders walk backwards from an anchor message, which is either found by uuid or is an empty
 * placeholder for a session. Bucket 0 of a caller-owned SparseArray collects inbound displayable
 * messages up to inboundCount, and bucket 1 collects everything else up to outboundCount. When one
 * page of older messages does not fill both quotas, loadUnreadBuckets calls itself with that
 * page's last message as the new anchor, so the callback fires once after several asynchronous
 * queries. loadMessagesFilled tops up a short local page with a remote pull and merges the two.
 */
package com.jalvivio.messenger.uikit.common.message;

import android.util.SparseArray;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageHistoryLoader {

    public static void loadAroundUuid(String uuid, final int inboundCount, final int outboundCount,
                                      final ResultCallback<SparseArray<List<IMMessage>>> callback) {

        // This is a blocking local lookup, so the anchor is known before any asynchronous query
        // starts.
        final List<IMMessage> list = queryMessageByUuid(uuid);
        if (CollectionUtil.isEmpty(list)) {
            // Code -3 is returned only here and means the uuid matched no stored message; the
            // error is also logged.
            callback.onResult(-3, null,
                    new RuntimeException("没有找到锚点"));
            Logger.logError("IMServer", new RuntimeException("没有找到锚点:" + uuid));
            return;
        }

        final SparseArray<List<IMMessage>> unreadBuckets = new SparseArray<>();
        MessageHistoryLoader.loadUnreadBuckets(list.get(0),
                inboundCount, outboundCount, unreadBuckets, callback);
    }

    public static void loadAround(String uid, SessionTypeEnum sessionType,
                                  final int inboundCount, final int outboundCount,
                                  final ResultCallback<SparseArray<List<IMMessage>>> callback) {

        final SparseArray<List<IMMessage>> unreadBuckets = new SparseArray<>();
        // An empty placeholder anchor is never put into a bucket, so the counts are filled only
        // from queried messages.
        MessageHistoryLoader.loadUnreadBuckets(MessageUtils.createEmptyMessage(uid, sessionType),
                inboundCount, outboundCount, unreadBuckets, callback);

    }

    /**
     * Indexes outside 0..2 and null inputs are ignored without a signal; a bucket's list is
     * created the first time a message lands in it.
     */
    private static void addToBucket(int bucket, IMMessage message, SparseArray<List<IMMessage>> unreadBuckets) {
        if (unreadBuckets == null || message == null || bucket < 0
                || bucket >= 3) {
            return;
        }

        List<IMMessage> bucketMessages = unreadBuckets.get(bucket);
        if (bucketMessages == null) {
            List<IMMessage> newBucketMessages = new ArrayList<>();
            newBucketMessages.add(message);
            unreadBuckets.put(bucket, newBucketMessages);
        } else {
            bucketMessages.add(message);
        }
    }

    /**
     * Recursive step: each call files the anchor, queries inboundCount + outboundCount older
     * messages, and hands the remaining counts plus the page's last message to the next call. The
     * same unreadBuckets instance flows through every level and is the object given to the
     * callback.
     */
    public static void loadUnreadBuckets(final IMMessage anchor, final int inboundCount, final int outboundCount,
                                   final SparseArray<List<IMMessage>> unreadBuckets,
                                   final ResultCallback<SparseArray<List<IMMessage>>> callback) {

        // With nothing to load, or no buckets, the method returns without calling the callback.
        if (unreadBuckets == null || (inboundCount <= 0 && outboundCount <= 0)) {
            return;
        }

        // 0: inbound displayable messages, 1: all others
        if (unreadBuckets.get(0) == null) {
            // Both buckets exist before any result is delivered, so callers get empty lists rather
            // than null for 0 and 1.
            unreadBuckets.put(0, new ArrayList<IMMessage>());
        }

        if (unreadBuckets.get(1) == null) {
            unreadBuckets.put(1, new ArrayList<IMMessage>());
        }

        final boolean isEmptyAnchor = MessageUtils.isEmptyMessage(anchor);
        final boolean displayable = MessageHistoryLoader.isInboundDisplayable(anchor);

        if (!isEmptyAnchor) {

            // These shortcuts finish without a query when the anchor alone uses up the last slot.
            // For example, a recursive call with inCount 1, outCount 0 and a displayable anchor
            // puts it in bucket 0 and reports 200.
            if (inboundCount == 1 && displayable && outboundCount <= 0) {
                MessageHistoryLoader.addToBucket(0, anchor, unreadBuckets);
                callback.onResult(200, unreadBuckets, null);

                return;
            } else if (outboundCount <= 1 && inboundCount == 0) {
                MessageHistoryLoader.addToBucket(1, anchor, unreadBuckets);
                callback.onResult(200, unreadBuckets, null);

                return;
            }
        }

        // A negative outboundCount adds nothing to the limit, so with inbound 2 and outbound 3 the
        // query asks for 5 older messages.
        MessageHistoryLoader.queryMessages(anchor, inboundCount + (outboundCount <= 0 ? 0: outboundCount),
                false,
                new ResultCallback<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed page stops the whole walk; anything already collected in
                        // unreadBuckets is not delivered.
                        if (code == -2 || result == null) {
                            final String nexception = exception != null ?
                                    exception.getMessage(): "";
                            callback.onResult(-2, null,
                                    new Throwable(new StringBuilder()
                                            .append("query unread message failed: [")
                                            .append(code).append(" - ").append(nexception)
                                            .append("]").toString()));

                            return;
                        }

                        // Local copies are needed because the outer parameters are final and each
                        // level counts down its own quota.
                        int inCount = inboundCount, outCount = outboundCount;

                        // 首先把锚点放入
                        if (!isEmptyAnchor) {
                            // The anchor counts as inbound only if it is displayable and an
                            // inbound slot remains; otherwise it takes an outbound slot.
                            boolean statusOut = !(displayable && inCount > 0);
                            MessageHistoryLoader.addToBucket(statusOut? 1: 0,
                                    anchor, unreadBuckets);

                            if (statusOut) outCount--; else inCount--;
                        }

                        final int size = result.size();
                        // An empty page means history ran out, so whatever was collected is
                        // reported as success even if the counts are not met.
                        if (size <= 0) {
                            callback.onResult(200, unreadBuckets, null);
                            return;
                        }

                        // The loop stops before the last element because that message becomes the
                        // next anchor and is filed at the start of the recursive call. With a page
                        // of 5, indexes 0 to 3 are examined here. A message that is not
                        // inbound-displayable, or that arrives when inbound slots are used up, is
                        // charged to outCount, so outCount can go below zero while inCount keeps
                        // the loop running.
                        int index = 0, last = size - 1;
                        while (index < last &&
                                (inCount > 0 || outCount > 0)) {
                            IMMessage m = result.get(index);

                            if (MessageHistoryLoader.isInboundDisplayable(m) && inCount > 0) {
                                MessageHistoryLoader.addToBucket(0, m, unreadBuckets);
                                inCount--;
                            } else {
                                MessageHistoryLoader.addToBucket(1, m, unreadBuckets);
                                outCount--;
                            }

                            index++;
                        }

                        if (inCount <= 0 && outCount <= 0) {
                            callback.onResult(200, unreadBuckets, null);
                            return;
                        }

                        // 检查上次查询最后一条记录
                        MessageHistoryLoader.loadUnreadBuckets(result.get(last),
                                inCount, outCount,
                                unreadBuckets, callback);
                    }
                });
    }

    /**
     * Inbound text, image, audio, video, location, file and custom messages count as displayable;
     * other types, and every outbound message, go to bucket 1.
     */
    private static boolean isInboundDisplayable(final IMMessage message) {
        return message.getDirect() == MsgDirectionEnum.In &&
                (message.getMsgType() == MsgTypeEnum.text
                        || message.getMsgType() == MsgTypeEnum.image
                        || message.getMsgType() == MsgTypeEnum.audio
                        || message.getMsgType() == MsgTypeEnum.video
                        || message.getMsgType() == MsgTypeEnum.location
                        || message.getMsgType() == MsgTypeEnum.file
                        || message.getMsgType() == MsgTypeEnum.custom);
    }

    /**
     * Wraps the single uuid in a list for the SDK's synchronous batch lookup; the result may be
     * empty.
     */
    public static List<IMMessage> queryMessageByUuid(String uuid) {
        return NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(Arrays.asList(uuid));
    }

    public static void queryMessages(IMMessage anchor, int limit, boolean ascending,
                                     final ResultCallback<List<IMMessage>> callback) {
        // Always queries older messages. ascending sets the order of the returned list.
        queryMessageList(anchor, false, limit, ascending, callback);
    }

    /**
     * Uses an empty P2P message with time 0 as the anchor and pulls newer messages from the server
     * without persisting them. The SDK callback is passed through, so codes are not mapped to 200
     * or -2.
     */
    public static void pullLatestMessages(String sessionId, int limit,
                                          RequestCallback<List<IMMessage>> callback) {

        IMMessage constructMessage = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, 0);

        NIMClient.getService(MsgService.class).pullMessageHistoryEx(
                        constructMessage, 0, limit, QueryDirectionEnum.QUERY_NEW, false)
                .setCallback(callback);
    }

    /**
     * Queries the local store only; orderAsc picks the direction (true means newer, false means
     * older) and ascending sets the order of the returned list.
     */
    private static void queryMessageList(final IMMessage anchor,
                                         boolean orderAsc, int limit, boolean ascending,
                                         final ResultCallback<List<IMMessage>> callback) {
        // With no callback there is nobody to receive the result, so the query is skipped.
        if (callback == null) {
            return;
        }

        QueryDirectionEnum direction = orderAsc ?
                QueryDirectionEnum.QUERY_NEW: QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, direction, limit, ascending)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                callback.onResult(toResultCode(code), result, exception);
            }
        });
    }

    /**
     * Pulls from the server backwards from the anchor; persist is passed to the SDK unchanged.
     */
    public static void pullMessageHistory(final IMMessage anchor, int limit, boolean persist,
                                          final ResultCallback<List<IMMessage>> callback) {
        if (callback == null) {
            return;
        }

        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor, limit, persist)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                callback.onResult(toResultCode(code), result, exception);
            }
        });
    }

    /**
     * Like pullMessageHistory, but with an end time and a selectable direction, using the same
     * orderAsc mapping as queryMessageList.
     */
    public static void pullMessageHistoryFrom(IMMessage anchor, long endtime, int limit,
                                              boolean orderAsc, boolean persist,
                                              final ResultCallback<List<IMMessage>> callback) {
        if (callback == null) {
            return;
        }

        QueryDirectionEnum direction = orderAsc ?
                QueryDirectionEnum.QUERY_NEW: QueryDirectionEnum.QUERY_OLD;
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryEx(anchor, endtime, limit, direction, persist)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                callback.onResult(toResultCode(code), result, exception);
            }
        });
    }

    // Maps the SDK response code to 200 on success, -2 otherwise
    private static int toResultCode(int code) {
        return (code == 200) ? 200: -2;
    }

    /**
     * Reads a local page first and asks the server only for the shortfall when reading older
     * messages.
     */
    public static void loadMessagesFilled(final IMMessage message, final int limit,
                                          boolean orderAsc, boolean ascending, final boolean requestRemote,
                                          final ResultCallback<List<IMMessage>> callback) {

        MessageHistoryLoader.queryMessageList(message, orderAsc, limit, ascending,
                new ResultCallback<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, final List<IMMessage> msgsLocal, Throwable exception) {

                        // A local page of at least limit messages is complete, so no remote pull
                        // is needed.
                        final boolean atEnd = (CollectionUtil.isNotEmpty(msgsLocal) && msgsLocal.size() >= limit);

                        // Queries toward newer messages are never topped up remotely.
                        if (atEnd || orderAsc) {
                            callback.onResult(code, msgsLocal, exception);
                            return;
                        }

                        // For example, limit 20 with 12 local messages requests 8 remote ones. If
                        // the local query failed and returned null, the full limit is requested
                        // from the message anchor.
                        int requestCount = CollectionUtil.isNotEmpty(msgsLocal) ? (limit - msgsLocal.size()): limit;

                        // 直接在原数据上排序
                        MessageUtils.sortMessages(msgsLocal);

                        // After sorting, the first local message becomes the remote anchor; with
                        // no local messages the original anchor is used.
                        final IMMessage remoteAhead = CollectionUtil.isNotEmpty(msgsLocal) ?
                                msgsLocal.get(0): message;

                        MessageHistoryLoader.pullMessageHistory(remoteAhead, requestCount, requestRemote,
                                new ResultCallback<List<IMMessage>>() {
                                    @Override
                                    public void onResult(int remoteCode, List<IMMessage> msgsRemote,
                                                         Throwable remoteException) {

                                        if (remoteCode != 200) {
                                            // On a remote failure the caller still gets the local
                                            // page, together with the local code and error.
                                            callback.onResult(code, msgsLocal, exception);
                                            return;
                                        }

                                        if (CollectionUtil.isNotEmpty(msgsLocal)) {
                                            // Local messages are appended to the SDK's remote
                                            // list, and the merged list is re-sorted so the two
                                            // sources interleave.
                                            msgsRemote.addAll(msgsLocal);
                                        }

                                        // 重新排序
                                        MessageUtils.sortMessages(msgsRemote);
                                        callback.onResult(remoteCode, msgsRemote, remoteException);
                                    }
                                });
                    }
                });
    }

}

/*
 * Describes the gRPC service "bullet.emoji.Emoji" so clients can call its twelve unary methods.
 * Each method has one descriptor, built lazily by a private helper, stored in its own volatile
 * cache field and reused after that; the public getter and the deprecated constant both lead to
 * the same helper. EmojiStub sends protobuf-lite requests over a Channel with blocking unary
 * calls, using those same cached descriptors. getServiceDescriptor gathers all twelve into one
 * ServiceDescriptor. Every lazy build synchronizes on EmojiGrpc.class, so descriptor creation is
 * serialized across threads.
 */
package com.jalvivio.emoji;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.ServerCalls;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

import com.jalvivio.chat.grpc.PagingGetRequest;
import com.google.protobuf.Empty;

/**
 * Holds only static members, and its Class object is the one lock used by every lazy initializer
 * below.
 */
public final class EmojiGrpc {

  /**
   * Private so the holder cannot be instantiated; all access goes through the static members.
   */
  private EmojiGrpc() {}

  /**
   * These constants run during class initialization in textual order, before the cache fields
   * below are reached. Because those cache fields have no initializers, the value each helper
   * stores is not reset to null afterwards. Adding "= null" to a cache field would wipe it and
   * cause a second build on the next call.
   */
  @Deprecated
  public static final MethodDescriptor<Empty,
      EmojiPackList> METHOD_GET_PRESET_EMOJI_PACK = getGetPresetEmojiPackMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiPackId,
      EmojiList> METHOD_GET_PACK_EMOJIS = getGetPackEmojisMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiRecord,
      EmojiSyncState> METHOD_ADD_FAVORITE_EMOJI = getAddFavoriteEmojiMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiFile,
      EmojiSyncResult> METHOD_ADD_IMAGE_EMOJI = getAddImageEmojiMethodHelper();
  @Deprecated
  public static final MethodDescriptor<ClientInfo,
      SyncStatus> METHOD_DELETE_EMOJI = getDeleteEmojiMethodHelper();
  /**
   * Shares request and response types with METHOD_GET_EMOJIS_FOR_WEB. Only the full method name
   * tells the two apart on the wire.
   */
  @Deprecated
  public static final MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> METHOD_GET_EMOJIS = getGetEmojisMethodHelper();
  /**
   * Returns the same response type as METHOD_ADD_FAVORITE_EMOJI_FOR_WEB, but takes a different
   * request type.
   */
  @Deprecated
  public static final MethodDescriptor<EmojiIdWrapper,
      EmojiInfo> METHOD_GET_EMOJI = getGetEmojiMethodHelper();
  @Deprecated
  public static final MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> METHOD_GET_EMOJIS_FOR_WEB = getGetEmojisForWebMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiHash,
      EmojiIdEntry> METHOD_GET_EMOJI_BY_HASH = getGetEmojiByHashMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiSyncRequest,
      EmojiSyncResponse2> METHOD_EMOJI_MANAGE = getEmojiManageMethodHelper();
  @Deprecated
  public static final MethodDescriptor<ClientVersion,
      EmojiIdsResponse> METHOD_EMOJI_SORT_LIST = getEmojiSortListMethodHelper();
  @Deprecated
  public static final MethodDescriptor<EmojiId,
      EmojiInfo> METHOD_ADD_FAVORITE_EMOJI_FOR_WEB = getAddFavoriteEmojiForWebMethodHelper();

  /**
   * Stays null until the first helper call, then holds the single shared descriptor. It is
   * volatile so that a thread reading it outside the lock sees a fully built object.
   */
  private static volatile MethodDescriptor<Empty,
      EmojiPackList> presetEmojiPackCache;

  /**
   * Returns the same instance as METHOD_GET_PRESET_EMOJI_PACK, because both come from the one
   * cached helper result.
   */
  public static MethodDescriptor<Empty,
      EmojiPackList> getGetPresetEmojiPackMethod() {
    return getGetPresetEmojiPackMethodHelper();
  }

  /**
   * Double-checked lazy initialization. Once the cache is set, calls read the volatile field once
   * and return without locking.
   */
  private static MethodDescriptor<Empty,
      EmojiPackList> getGetPresetEmojiPackMethodHelper() {
    // The local copy means the common path reads the volatile field only once, both for the null
    // test and for the return value.
    MethodDescriptor<Empty, EmojiPackList> getPresetEmojiPackMethod;
    if ((getPresetEmojiPackMethod = presetEmojiPackCache) == null) {
      // Example: two threads call this at the same time and both see null. One enters and builds;
      // the other waits on the lock.
      synchronized (EmojiGrpc.class) {
        // Re-reads under the lock, so the waiting thread finds the descriptor already stored and
        // returns it instead of building a second one.
        if ((getPresetEmojiPackMethod = presetEmojiPackCache) == null) {
          // The full method name becomes "bullet.emoji.Emoji/getPresetEmojiPack", which client and
          // server must match. Each marshaller uses its default instance's parser to decode
          // incoming bytes.
          presetEmojiPackCache = getPresetEmojiPackMethod =
              MethodDescriptor.<Empty, EmojiPackList>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getPresetEmojiPack"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiPackList.getDefaultInstance()))
                  .build();
        }
      }
    }
    // Never null here: either the fast path read a built descriptor or this thread built or
    // re-read one under the lock.
    return getPresetEmojiPackMethod;
  }

  /**
   * Cache for the getPackEmojis descriptor. It follows the same null-until-first-build rule as
   * every other cache field.
   */
  private static volatile MethodDescriptor<EmojiPackId,
      EmojiList> packEmojisCache;

  public static MethodDescriptor<EmojiPackId,
      EmojiList> getGetPackEmojisMethod() {
    return getGetPackEmojisMethodHelper();
  }

  private static MethodDescriptor<EmojiPackId,
      EmojiList> getGetPackEmojisMethodHelper() {
    MethodDescriptor<EmojiPackId, EmojiList> getPackEmojisMethod;
    // Same double-checked pattern as the preset-pack helper. Only the message types and the method
    // name differ.
    if ((getPackEmojisMethod = packEmojisCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getPackEmojisMethod = packEmojisCache) == null) {
          packEmojisCache = getPackEmojisMethod =
              MethodDescriptor.<EmojiPackId, EmojiList>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getPackEmojis"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiPackId.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiList.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getPackEmojisMethod;
  }

  /**
   * Set at most once, by whichever thread first takes the lock with the field still null.
   */
  private static volatile MethodDescriptor<EmojiRecord,
      EmojiSyncState> addFavoriteEmojiCache;

  public static MethodDescriptor<EmojiRecord,
      EmojiSyncState> getAddFavoriteEmojiMethod() {
    return getAddFavoriteEmojiMethodHelper();
  }

  private static MethodDescriptor<EmojiRecord,
      EmojiSyncState> getAddFavoriteEmojiMethodHelper() {
    MethodDescriptor<EmojiRecord, EmojiSyncState> getAddFavoriteEmojiMethod;
    if ((getAddFavoriteEmojiMethod = addFavoriteEmojiCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getAddFavoriteEmojiMethod = addFavoriteEmojiCache) == null) {
          // Both the field and the local get the same new object, so the value returned is the one
          // later callers will see.
          addFavoriteEmojiCache = getAddFavoriteEmojiMethod =
              MethodDescriptor.<EmojiRecord, EmojiSyncState>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "addFavoriteEmoji"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiRecord.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiSyncState.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getAddFavoriteEmojiMethod;
  }

  /**
   * Cache for the addImageEmoji descriptor, which maps EmojiFile requests to EmojiSyncResult
   * responses.
   */
  private static volatile MethodDescriptor<EmojiFile,
      EmojiSyncResult> addImageEmojiCache;

  public static MethodDescriptor<EmojiFile,
      EmojiSyncResult> getAddImageEmojiMethod() {
    return getAddImageEmojiMethodHelper();
  }

  private static MethodDescriptor<EmojiFile,
      EmojiSyncResult> getAddImageEmojiMethodHelper() {
    MethodDescriptor<EmojiFile, EmojiSyncResult> getAddImageEmojiMethod;
    if ((getAddImageEmojiMethod = addImageEmojiCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getAddImageEmojiMethod = addImageEmojiCache) == null) {
          // Built only on first use or during class initialization through METHOD_ADD_IMAGE_EMOJI,
          // whichever comes first; in practice this is class initialization.
          addImageEmojiCache = getAddImageEmojiMethod =
              MethodDescriptor.<EmojiFile, EmojiSyncResult>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "addImageEmoji"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiFile.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiSyncResult.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getAddImageEmojiMethod;
  }

  /**
   * Cache for the deleteEmoji descriptor, which takes a ClientInfo request and yields a
   * SyncStatus.
   */
  private static volatile MethodDescriptor<ClientInfo,
      SyncStatus> deleteEmojiCache;

  public static MethodDescriptor<ClientInfo,
      SyncStatus> getDeleteEmojiMethod() {
    return getDeleteEmojiMethodHelper();
  }

  private static MethodDescriptor<ClientInfo,
      SyncStatus> getDeleteEmojiMethodHelper() {
    MethodDescriptor<ClientInfo, SyncStatus> getDeleteEmojiMethod;
    if ((getDeleteEmojiMethod = deleteEmojiCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getDeleteEmojiMethod = deleteEmojiCache) == null) {
          // The method name string must match the server's registration exactly, or calls fail
          // with an unimplemented status.
          deleteEmojiCache = getDeleteEmojiMethod =
              MethodDescriptor.<ClientInfo, SyncStatus>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "deleteEmoji"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(ClientInfo.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(SyncStatus.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getDeleteEmojiMethod;
  }

  private static volatile MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getEmojisCache;

  public static MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getGetEmojisMethod() {
    return getGetEmojisMethodHelper();
  }

  /**
   * Request and response marshallers here are the same kind as in the getEmojisForWeb helper; only
   * the name passed to generateFullMethodName differs.
   */
  private static MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getGetEmojisMethodHelper() {
    MethodDescriptor<PagingGetRequest, EmojiSyncResponse> getGetEmojisMethod;
    if ((getGetEmojisMethod = getEmojisCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getGetEmojisMethod = getEmojisCache) == null) {
          getEmojisCache = getGetEmojisMethod =
              MethodDescriptor.<PagingGetRequest, EmojiSyncResponse>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getEmojis"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(PagingGetRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiSyncResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetEmojisMethod;
  }

  private static volatile MethodDescriptor<EmojiIdWrapper,
      EmojiInfo> getEmojiCache;

  public static MethodDescriptor<EmojiIdWrapper,
      EmojiInfo> getGetEmojiMethod() {
    return getGetEmojiMethodHelper();
  }

  private static MethodDescriptor<EmojiIdWrapper,
      EmojiInfo> getGetEmojiMethodHelper() {
    MethodDescriptor<EmojiIdWrapper, EmojiInfo> getGetEmojiMethod;
    if ((getGetEmojiMethod = getEmojiCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getGetEmojiMethod = getEmojiCache) == null) {
          // EmojiIdWrapper goes in and EmojiInfo comes out, both encoded with protobuf-lite
          // marshallers.
          getEmojiCache = getGetEmojiMethod =
              MethodDescriptor.<EmojiIdWrapper, EmojiInfo>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getEmoji"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiIdWrapper.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiInfo.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetEmojiMethod;
  }

  private static volatile MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getEmojisForWebCache;

  public static MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getGetEmojisForWebMethod() {
    return getGetEmojisForWebMethodHelper();
  }

  private static MethodDescriptor<PagingGetRequest,
      EmojiSyncResponse> getGetEmojisForWebMethodHelper() {
    MethodDescriptor<PagingGetRequest, EmojiSyncResponse> getGetEmojisForWebMethod;
    if ((getGetEmojisForWebMethod = getEmojisForWebCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getGetEmojisForWebMethod = getEmojisForWebCache) == null) {
          // Same types as the getEmojis descriptor. Because the full name differs,
          // ServiceDescriptor accepts both without a duplicate-name conflict.
          getEmojisForWebCache = getGetEmojisForWebMethod =
              MethodDescriptor.<PagingGetRequest, EmojiSyncResponse>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getEmojisForWeb"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(PagingGetRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiSyncResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetEmojisForWebMethod;
  }

  private static volatile MethodDescriptor<EmojiHash,
      EmojiIdEntry> getEmojiByHashCache;

  public static MethodDescriptor<EmojiHash,
      EmojiIdEntry> getGetEmojiByHashMethod() {
    return getGetEmojiByHashMethodHelper();
  }

  private static MethodDescriptor<EmojiHash,
      EmojiIdEntry> getGetEmojiByHashMethodHelper() {
    MethodDescriptor<EmojiHash, EmojiIdEntry> getGetEmojiByHashMethod;
    if ((getGetEmojiByHashMethod = getEmojiByHashCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getGetEmojiByHashMethod = getEmojiByHashCache) == null) {
          // Builds the descriptor for looking an emoji up by EmojiHash, answered with an
          // EmojiIdEntry.
          getEmojiByHashCache = getGetEmojiByHashMethod =
              MethodDescriptor.<EmojiHash, EmojiIdEntry>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "getEmojiByHash"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiHash.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiIdEntry.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetEmojiByHashMethod;
  }

  private static volatile MethodDescriptor<EmojiSyncRequest,
      EmojiSyncResponse2> emojiManageCache;

  public static MethodDescriptor<EmojiSyncRequest,
      EmojiSyncResponse2> getEmojiManageMethod() {
    return getEmojiManageMethodHelper();
  }

  private static MethodDescriptor<EmojiSyncRequest,
      EmojiSyncResponse2> getEmojiManageMethodHelper() {
    MethodDescriptor<EmojiSyncRequest, EmojiSyncResponse2> getEmojiManageMethod;
    if ((getEmojiManageMethod = emojiManageCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getEmojiManageMethod = emojiManageCache) == null) {
          // The response type is EmojiSyncResponse2, not the EmojiSyncResponse used by the paging
          // methods.
          emojiManageCache = getEmojiManageMethod =
              MethodDescriptor.<EmojiSyncRequest, EmojiSyncResponse2>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "emojiManage"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiSyncRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiSyncResponse2.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getEmojiManageMethod;
  }

  private static volatile MethodDescriptor<ClientVersion,
      EmojiIdsResponse> emojiSortListCache;

  public static MethodDescriptor<ClientVersion,
      EmojiIdsResponse> getEmojiSortListMethod() {
    return getEmojiSortListMethodHelper();
  }

  private static MethodDescriptor<ClientVersion,
      EmojiIdsResponse> getEmojiSortListMethodHelper() {
    MethodDescriptor<ClientVersion, EmojiIdsResponse> getEmojiSortListMethod;
    if ((getEmojiSortListMethod = emojiSortListCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getEmojiSortListMethod = emojiSortListCache) == null) {
          // ClientVersion is the request and EmojiIdsResponse the reply, both marshalled with
          // protobuf-lite.
          emojiSortListCache = getEmojiSortListMethod =
              MethodDescriptor.<ClientVersion, EmojiIdsResponse>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "emojiSortList"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(ClientVersion.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiIdsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getEmojiSortListMethod;
  }

  private static volatile MethodDescriptor<EmojiId,
      EmojiInfo> addFavoriteEmojiForWebCache;

  public static MethodDescriptor<EmojiId,
      EmojiInfo> getAddFavoriteEmojiForWebMethod() {
    return getAddFavoriteEmojiForWebMethodHelper();
  }

  private static MethodDescriptor<EmojiId,
      EmojiInfo> getAddFavoriteEmojiForWebMethodHelper() {
    MethodDescriptor<EmojiId, EmojiInfo> getAddFavoriteEmojiForWebMethod;
    if ((getAddFavoriteEmojiForWebMethod = addFavoriteEmojiForWebCache) == null) {
      synchronized (EmojiGrpc.class) {
        if ((getAddFavoriteEmojiForWebMethod = addFavoriteEmojiForWebCache) == null) {
          // The last of the twelve descriptors. It is built in the same order in which the
          // constants and getServiceDescriptor list it.
          addFavoriteEmojiForWebCache = getAddFavoriteEmojiForWebMethod =
              MethodDescriptor.<EmojiId, EmojiInfo>newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.emoji.Emoji", "addFavoriteEmojiForWeb"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(ProtoLiteUtils.marshaller(EmojiId.getDefaultInstance()))
                  .setResponseMarshaller(ProtoLiteUtils.marshaller(EmojiInfo.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getAddFavoriteEmojiForWebMethod;
  }

  /**
   * Creates a new stub whose calls block until the server replies.
   */
  public static EmojiStub newStub(Channel channel) {
    // Uses the channel with default CallOptions. Options such as deadlines are added later through
    // AbstractStub, which produces a new stub via build.
    return new EmojiStub(channel);
  }

  /**
   * Immutable per instance: each with-call inherited from AbstractStub returns a fresh EmojiStub
   * instead of changing this one.
   */
  public static final class EmojiStub extends AbstractStub<EmojiStub> {
    private EmojiStub(Channel channel) {
      super(channel);
    }

    /**
     * Used only by build, so that derived stubs keep the same channel with new options.
     */
    private EmojiStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected EmojiStub build(
        Channel channel, CallOptions callOptions) {
      // AbstractStub calls this whenever options change; returning an EmojiStub keeps the fluent
      // with-calls typed as EmojiStub.
      return new EmojiStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives. A non-OK status is thrown as a
     * StatusRuntimeException instead of being returned.
     */
    public EmojiPackList getPresetEmojiPack(Empty request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetPresetEmojiPackMethodHelper(), getCallOptions(), request);
    }

    /**
     * Fetches the descriptor through the helper, so the first call may briefly take the class lock
     * if it is not yet built.
     */
    public EmojiList getPackEmojis(EmojiPackId request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetPackEmojisMethodHelper(), getCallOptions(), request);
    }

    /**
     * Uses this stub's current CallOptions, so a deadline set earlier with withDeadline applies to
     * this request.
     */
    public EmojiSyncState addFavoriteEmoji(EmojiRecord request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getAddFavoriteEmojiMethodHelper(), getCallOptions(), request);
    }

    public EmojiSyncResult addImageEmoji(EmojiFile request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getAddImageEmojiMethodHelper(), getCallOptions(), request);
    }

    /**
     * Goes through the getEmojis descriptor, not the ForWeb one, even though both accept a
     * PagingGetRequest.
     */
    public EmojiSyncResponse getEmojis(PagingGetRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetEmojisMethodHelper(), getCallOptions(), request);
    }

    public EmojiInfo getEmoji(EmojiIdWrapper request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetEmojiMethodHelper(), getCallOptions(), request);
    }

    /**
     * Like every method here, this waits synchronously and must not be called on a thread that
     * must not block.
     */
    public EmojiIdEntry getEmojiByHash(EmojiHash request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetEmojiByHashMethodHelper(), getCallOptions(), request);
    }

    /**
     * Returns an EmojiSyncResponse2 taken straight from the server reply.
     */
    public EmojiSyncResponse2 emojiManage(EmojiSyncRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getEmojiManageMethodHelper(), getCallOptions(), request);
    }

    /**
     * Sends the ClientVersion and waits for the list of ids in EmojiIdsResponse.
     */
    public EmojiIdsResponse emojiSortList(ClientVersion request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getEmojiSortListMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Null until the first getServiceDescriptor call, and it is never replaced after that.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, the same pattern the method helpers use.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The helpers called inside also lock EmojiGrpc.class. Java monitors are reentrant, so
      // taking the same lock again in this thread does not deadlock.
      synchronized (EmojiGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Each added method's service part must equal "bullet.emoji.Emoji", and full names must
          // not repeat; otherwise the builder rejects the descriptor with an
          // IllegalArgumentException.
          serviceDescriptor = result = ServiceDescriptor.newBuilder("bullet.emoji.Emoji")
              .addMethod(getGetPresetEmojiPackMethodHelper())
              .addMethod(getGetPackEmojisMethodHelper())
              .addMethod(getAddFavoriteEmojiMethodHelper())
              .addMethod(getAddImageEmojiMethodHelper())
              .addMethod(getDeleteEmojiMethodHelper())
              .addMethod(getGetEmojisMethodHelper())
              .addMethod(getGetEmojiMethodHelper())
              .addMethod(getGetEmojisForWebMethodHelper())
              .addMethod(getGetEmojiByHashMethodHelper())
              .addMethod(getEmojiManageMethodHelper())
              .addMethod(getEmojiSortListMethodHelper())
              .addMethod(getAddFavoriteEmojiForWebMethodHelper())
              .build();
        }
      }
    }
    // Returns the one shared descriptor, whether it was just built or read from the cache.
    return result;
  }
}

/*
 * Provides the client and server bindings for a gRPC service named bullet.chat.Circle, which has
 * seventeen methods, every one of them unary. Each method has a lazily built and cached
 * MethodDescriptor that carries its full name and protobuf-lite marshallers for its request and
 * response types. The deprecated METHOD_ constants force all of these descriptors to be built when
 * the class loads. Clients send requests over a Channel through one of three stub styles:
 * callback, blocking or future. Servers subclass CircleImplBase, override the calls they support,
 * and register bindService(). bindService() sends each incoming call through MethodHandlers, which
 * uses an integer id to pick the matching overridden method. Every cache in the class is guarded
 * by the same CircleGrpc.class lock.
 */
package com.jalvivio.chat.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import com.google.protobuf.BoolValue;
import com.google.protobuf.Empty;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;

/**
 * Static fields here are initialised in textual order. Each deprecated METHOD_ constant therefore
 * runs its helper during class loading, and the matching volatile cache is already filled before
 * outside code can call any getter.
 */
public final class CircleGrpc {

  /**
   * The private constructor stops anyone from creating an instance; everything is reached through
   * static members and the nested stub and base classes.
   */
  private CircleGrpc() {}

  /**
   * getServiceDescriptor uses this name, while every helper below repeats the same text as its own
   * literal. gRPC's ServiceDescriptor checks that each added method's full name starts with the
   * service name, so renaming only one of them makes building the service descriptor throw.
   */
  public static final String SERVICE_NAME = "bullet.chat.Circle";

  /**
   * The deprecated constant is initialised by calling the helper during class load. It returns the
   * same descriptor object as getGetCircleUpdatesMethod() only while the cache field below has no
   * initialiser of its own.
   */
  @Deprecated
  public static final MethodDescriptor<BatchGetCircleMessagesRequest,
          GetCircleUpdatesResponse> METHOD_GET_CIRCLE_UPDATES =
      getGetCircleUpdatesMethodHelper();

  /**
   * Holds the descriptor once it is built. It is volatile so that a thread reading a non-null
   * value outside the lock also sees the fully built object. It has no initialiser; a "= null"
   * here would run after the constant above and erase the value that constant just stored.
   */
  private static volatile MethodDescriptor<BatchGetCircleMessagesRequest,
          GetCircleUpdatesResponse> getGetCircleUpdatesMethod;

  /**
   * Returns the cached descriptor, building it on first use; repeated calls return the same
   * object, which stubs and the server binding both rely on.
   */
  public static MethodDescriptor<BatchGetCircleMessagesRequest,
      GetCircleUpdatesResponse> getGetCircleUpdatesMethod() {
    return getGetCircleUpdatesMethodHelper();
  }

  /**
   * Builds the descriptor lazily with a double check. The volatile field is read once into the
   * local variable, and only when that value is null does the thread take the CircleGrpc.class
   * lock and check again. Concurrent first callers therefore build one descriptor, and later
   * callers pay only one volatile read.
   */
  private static MethodDescriptor<BatchGetCircleMessagesRequest,
      GetCircleUpdatesResponse> getGetCircleUpdatesMethodHelper() {
    // This local shares the static field's name. That is why the static field is always written
    // with the CircleGrpc prefix; without the prefix, code would read and assign only the local.
    MethodDescriptor<BatchGetCircleMessagesRequest, GetCircleUpdatesResponse> getGetCircleUpdatesMethod;
    if ((getGetCircleUpdatesMethod = CircleGrpc.getGetCircleUpdatesMethod) == null) {
      synchronized (CircleGrpc.class) {
        // The second check under the lock catches a descriptor that another thread built between
        // the first read and this thread getting the lock. Without it, a second, distinct
        // descriptor could overwrite the first.
        if ((getGetCircleUpdatesMethod = CircleGrpc.getGetCircleUpdatesMethod) == null) {
          // The builder is used as a raw type, so the compiler does not check that the two
          // marshallers set below match the field's type parameters. Keep them in step with the
          // declaration by hand.
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          // UNARY means one request message and one response message per call. The stubs call
          // unary ClientCalls helpers and bindService wraps the handler with asyncUnaryCall, so
          // the type has to stay UNARY unless those calls change with it.
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // generateFullMethodName joins the service and method names with a slash, giving
          // "bullet.chat.Circle/getCircleUpdates". Client and server have to agree on this
          // case-sensitive path for the call to be routed.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getCircleUpdates"));
          // Allows calls of this method to be sampled into gRPC's local tracing store when tracing
          // is turned on.
          builder.setSampledToLocalTracing(true);
          // ProtoLiteUtils builds the marshaller from the default instance. That instance's parser
          // turns incoming bytes into a BatchGetCircleMessagesRequest, and its serialiser writes
          // outgoing requests.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(BatchGetCircleMessagesRequest.getDefaultInstance()));
          // The response marshaller decides what type the client parses and the server writes for
          // this call: here GetCircleUpdatesResponse.
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(GetCircleUpdatesResponse.getDefaultInstance()));
          // The chained assignment writes the volatile cache and the local at the same time. The
          // descriptor is finished before the volatile write, so readers outside the lock never
          // see it half set up.
          CircleGrpc.getGetCircleUpdatesMethod = getGetCircleUpdatesMethod = builder.build();
        }
      }
    }
    // Returns the descriptor that was found or built; after the first successful call, every later
    // call gets that same object.
    return getGetCircleUpdatesMethod;
  }
  /**
   * Uses the same lazy scheme as the block above. It pairs a PagingGetCircleMessagesRequest with a
   * GetPageCircleUpdatesResponse, which are different types from those of the batch variant.
   */
  @Deprecated
  public static final MethodDescriptor<PagingGetCircleMessagesRequest,
          GetPageCircleUpdatesResponse> METHOD_GET_CIRCLE_UPDATES_FOR_WEB =
      getGetCircleUpdatesForWebMethodHelper();

  /**
   * Volatile cache for the paging call. As with every cache here, it has no initialiser, so the
   * value stored while the constant above is initialised survives.
   */
  private static volatile MethodDescriptor<PagingGetCircleMessagesRequest,
          GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod;

  public static MethodDescriptor<PagingGetCircleMessagesRequest,
      GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod() {
    // Goes through the helper so that the first call builds the descriptor and later calls reuse
    // it.
    return getGetCircleUpdatesForWebMethodHelper();
  }

  private static MethodDescriptor<PagingGetCircleMessagesRequest,
      GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethodHelper() {
    // This local has the same name as the static cache, so only the prefixed name below refers to
    // the shared field.
    MethodDescriptor<PagingGetCircleMessagesRequest, GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod;
    if ((getGetCircleUpdatesForWebMethod = CircleGrpc.getGetCircleUpdatesForWebMethod) == null) {
      synchronized (CircleGrpc.class) {
        // The re-read under the shared class lock keeps two first callers from each building and
        // storing their own descriptor.
        if ((getGetCircleUpdatesForWebMethod = CircleGrpc.getGetCircleUpdatesForWebMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // The resulting full name is "bullet.chat.Circle/getCircleUpdatesForWeb". The method
          // segment must match the name the server registers, including case.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getCircleUpdatesForWeb"));
          builder.setSampledToLocalTracing(true);
          // The paging request type sets how incoming request bytes are parsed for this call.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(PagingGetCircleMessagesRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(GetPageCircleUpdatesResponse.getDefaultInstance()));
          // The descriptor is stored only after build() returns, so the volatile field never
          // refers to an incomplete object.
          CircleGrpc.getGetCircleUpdatesForWebMethod = getGetCircleUpdatesForWebMethod = builder.build();
        }
      }
    }
    return getGetCircleUpdatesForWebMethod;
  }
  /**
   * The same message type, CircleMessageProto, is used as both request and response for this call.
   */
  @Deprecated
  public static final MethodDescriptor<CircleMessageProto,
          CircleMessageProto> METHOD_GET_CIRCLE_MESSAGE_BY_ID =
      getGetCircleMessageByIdMethodHelper();

  /**
   * Cache for the by-id descriptor; it is filled while the constant above is initialised.
   */
  private static volatile MethodDescriptor<CircleMessageProto,
          CircleMessageProto> getGetCircleMessageByIdMethod;

  public static MethodDescriptor<CircleMessageProto,
      CircleMessageProto> getGetCircleMessageByIdMethod() {
    return getGetCircleMessageByIdMethodHelper();
  }

  private static MethodDescriptor<CircleMessageProto,
      CircleMessageProto> getGetCircleMessageByIdMethodHelper() {
    // This local shadows the static field of the same name; reads and writes of the shared cache
    // use the CircleGrpc prefix.
    MethodDescriptor<CircleMessageProto, CircleMessageProto> getGetCircleMessageByIdMethod;
    if ((getGetCircleMessageByIdMethod = CircleGrpc.getGetCircleMessageByIdMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleMessageByIdMethod = CircleGrpc.getGetCircleMessageByIdMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/getCircleMessageById".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getCircleMessageById"));
          builder.setSampledToLocalTracing(true);
          // Both marshallers below are built from the same default instance, so the request and
          // response are parsed with the same parser.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(CircleMessageProto.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(CircleMessageProto.getDefaultInstance()));
          // The volatile write happens last, after the builder is fully configured.
          CircleGrpc.getGetCircleMessageByIdMethod = getGetCircleMessageByIdMethod = builder.build();
        }
      }
    }
    return getGetCircleMessageByIdMethod;
  }
  /**
   * The response is BoolValue, the protobuf wrapper that holds a single bool.
   */
  @Deprecated
  public static final MethodDescriptor<UpdateCircleMessagesRequest,
          BoolValue> METHOD_UPDATE_CIRCLE_MESSAGES =
      getUpdateCircleMessagesMethodHelper();

  /**
   * Cache for the bulk update descriptor, guarded by the shared CircleGrpc.class lock like every
   * other cache here.
   */
  private static volatile MethodDescriptor<UpdateCircleMessagesRequest,
          BoolValue> getUpdateCircleMessagesMethod;

  public static MethodDescriptor<UpdateCircleMessagesRequest,
      BoolValue> getUpdateCircleMessagesMethod() {
    return getUpdateCircleMessagesMethodHelper();
  }

  private static MethodDescriptor<UpdateCircleMessagesRequest,
      BoolValue> getUpdateCircleMessagesMethodHelper() {
    // The local copy lets the method read the volatile field once on the fast path instead of
    // twice.
    MethodDescriptor<UpdateCircleMessagesRequest, BoolValue> getUpdateCircleMessagesMethod;
    if ((getUpdateCircleMessagesMethod = CircleGrpc.getUpdateCircleMessagesMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getUpdateCircleMessagesMethod = CircleGrpc.getUpdateCircleMessagesMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/updateCircleMessages".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "updateCircleMessages"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(UpdateCircleMessagesRequest.getDefaultInstance()));
          // Under proto3 rules a BoolValue whose field was never set reads as false, so an empty
          // response body parses as false.
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(BoolValue.getDefaultInstance()));
          CircleGrpc.getUpdateCircleMessagesMethod = getUpdateCircleMessagesMethod = builder.build();
        }
      }
    }
    return getUpdateCircleMessagesMethod;
  }
  /**
   * CircleMessageProto is also the request type of getCircleMessageById and createCircleMessage,
   * so only the method name decides which server handler gets the message.
   */
  @Deprecated
  public static final MethodDescriptor<CircleMessageProto,
          BoolValue> METHOD_UPDATE_CIRCLE_MESSAGE_FOR_WEB =
      getUpdateCircleMessageForWebMethodHelper();

  /**
   * Cache for the single-message update descriptor.
   */
  private static volatile MethodDescriptor<CircleMessageProto,
          BoolValue> getUpdateCircleMessageForWebMethod;

  public static MethodDescriptor<CircleMessageProto,
      BoolValue> getUpdateCircleMessageForWebMethod() {
    return getUpdateCircleMessageForWebMethodHelper();
  }

  private static MethodDescriptor<CircleMessageProto,
      BoolValue> getUpdateCircleMessageForWebMethodHelper() {
    MethodDescriptor<CircleMessageProto, BoolValue> getUpdateCircleMessageForWebMethod;
    // Fast path: when the cache is already set, no lock is taken.
    if ((getUpdateCircleMessageForWebMethod = CircleGrpc.getUpdateCircleMessageForWebMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getUpdateCircleMessageForWebMethod = CircleGrpc.getUpdateCircleMessageForWebMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/updateCircleMessageForWeb".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "updateCircleMessageForWeb"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(CircleMessageProto.getDefaultInstance()));
          // Like updateCircleMessages, this call answers with a single BoolValue.
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(BoolValue.getDefaultInstance()));
          CircleGrpc.getUpdateCircleMessageForWebMethod = getUpdateCircleMessageForWebMethod = builder.build();
        }
      }
    }
    return getUpdateCircleMessageForWebMethod;
  }
  /**
   * Takes a CircleMessageProto and answers with a CreateCircleMessageResponse.
   */
  @Deprecated
  public static final MethodDescriptor<CircleMessageProto,
          CreateCircleMessageResponse> METHOD_CREATE_CIRCLE_MESSAGE =
      getCreateCircleMessageMethodHelper();

  /**
   * Cache for the create descriptor.
   */
  private static volatile MethodDescriptor<CircleMessageProto,
          CreateCircleMessageResponse> getCreateCircleMessageMethod;

  public static MethodDescriptor<CircleMessageProto,
      CreateCircleMessageResponse> getCreateCircleMessageMethod() {
    return getCreateCircleMessageMethodHelper();
  }

  private static MethodDescriptor<CircleMessageProto,
      CreateCircleMessageResponse> getCreateCircleMessageMethodHelper() {
    MethodDescriptor<CircleMessageProto, CreateCircleMessageResponse> getCreateCircleMessageMethod;
    // The first volatile read; the lock is taken only when this read finds null.
    if ((getCreateCircleMessageMethod = CircleGrpc.getCreateCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getCreateCircleMessageMethod = CircleGrpc.getCreateCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/createCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "createCircleMessage"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(CircleMessageProto.getDefaultInstance()));
          // CreateCircleMessageResponse sets how the client parses the reply to a create call.
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(CreateCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getCreateCircleMessageMethod = getCreateCircleMessageMethod = builder.build();
        }
      }
    }
    return getCreateCircleMessageMethod;
  }
  /**
   * The request is Int64Value, a wrapper that holds a single 64-bit integer and no other fields.
   */
  @Deprecated
  public static final MethodDescriptor<Int64Value,
          DeleteCircleMessageResponse> METHOD_DELETE_CIRCLE_MESSAGE =
      getDeleteCircleMessageMethodHelper();

  /**
   * Cache for the delete descriptor.
   */
  private static volatile MethodDescriptor<Int64Value,
          DeleteCircleMessageResponse> getDeleteCircleMessageMethod;

  public static MethodDescriptor<Int64Value,
      DeleteCircleMessageResponse> getDeleteCircleMessageMethod() {
    return getDeleteCircleMessageMethodHelper();
  }

  private static MethodDescriptor<Int64Value,
      DeleteCircleMessageResponse> getDeleteCircleMessageMethodHelper() {
    MethodDescriptor<Int64Value, DeleteCircleMessageResponse> getDeleteCircleMessageMethod;
    // Once this read sees a non-null value, it returns straight away with no locking.
    if ((getDeleteCircleMessageMethod = CircleGrpc.getDeleteCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getDeleteCircleMessageMethod = CircleGrpc.getDeleteCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/deleteCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "deleteCircleMessage"));
          builder.setSampledToLocalTracing(true);
          // Int64Value is the request marshaller here. The two like/comment removal calls use it
          // too, so three methods share the same request shape and differ only in their full
          // names.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Int64Value.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(DeleteCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getDeleteCircleMessageMethod = getDeleteCircleMessageMethod = builder.build();
        }
      }
    }
    return getDeleteCircleMessageMethod;
  }
  /**
   * Takes an AddLikeToCircleMessageRequest and answers with an AddLikeToCircleMessageResponse.
   */
  @Deprecated
  public static final MethodDescriptor<AddLikeToCircleMessageRequest,
          AddLikeToCircleMessageResponse> METHOD_ADD_LIKE_TO_CIRCLE_MESSAGE =
      getAddLikeToCircleMessageMethodHelper();

  /**
   * Cache for the add-like descriptor.
   */
  private static volatile MethodDescriptor<AddLikeToCircleMessageRequest,
          AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod;

  public static MethodDescriptor<AddLikeToCircleMessageRequest,
      AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod() {
    return getAddLikeToCircleMessageMethodHelper();
  }

  private static MethodDescriptor<AddLikeToCircleMessageRequest,
      AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethodHelper() {
    MethodDescriptor<AddLikeToCircleMessageRequest, AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod;
    // The volatile read into the local is the only shared-memory access on the fast path.
    if ((getAddLikeToCircleMessageMethod = CircleGrpc.getAddLikeToCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getAddLikeToCircleMessageMethod = CircleGrpc.getAddLikeToCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/addLikeToCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "addLikeToCircleMessage"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(AddLikeToCircleMessageRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(AddLikeToCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getAddLikeToCircleMessageMethod = getAddLikeToCircleMessageMethod = builder.build();
        }
      }
    }
    return getAddLikeToCircleMessageMethod;
  }
  /**
   * The request is a bare Int64Value, unlike addLikeToCircleMessage, which takes a dedicated
   * request message.
   */
  @Deprecated
  public static final MethodDescriptor<Int64Value,
          RemoveLikeFromCircleMessageResponse> METHOD_REMOVE_LIKE_FROM_CIRCLE_MESSAGE =
      getRemoveLikeFromCircleMessageMethodHelper();

  /**
   * Cache for the remove-like descriptor.
   */
  private static volatile MethodDescriptor<Int64Value,
          RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod;

  public static MethodDescriptor<Int64Value,
      RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod() {
    return getRemoveLikeFromCircleMessageMethodHelper();
  }

  private static MethodDescriptor<Int64Value,
      RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethodHelper() {
    MethodDescriptor<Int64Value, RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod;
    // The double check begins here; any later change has to keep the re-read under the lock below.
    if ((getRemoveLikeFromCircleMessageMethod = CircleGrpc.getRemoveLikeFromCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getRemoveLikeFromCircleMessageMethod = CircleGrpc.getRemoveLikeFromCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/removeLikeFromCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "removeLikeFromCircleMessage"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Int64Value.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(RemoveLikeFromCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getRemoveLikeFromCircleMessageMethod = getRemoveLikeFromCircleMessageMethod = builder.build();
        }
      }
    }
    return getRemoveLikeFromCircleMessageMethod;
  }
  /**
   * The request type is the nested CircleMessageProto.Comment message rather than a top-level
   * request type.
   */
  @Deprecated
  public static final MethodDescriptor<CircleMessageProto.Comment,
          AddCommentToCircleMessageResponse> METHOD_ADD_COMMENT_TO_CIRCLE_MESSAGE =
      getAddCommentToCircleMessageMethodHelper();

  /**
   * Cache for the add-comment descriptor.
   */
  private static volatile MethodDescriptor<CircleMessageProto.Comment,
          AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod;

  public static MethodDescriptor<CircleMessageProto.Comment,
      AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod() {
    return getAddCommentToCircleMessageMethodHelper();
  }

  private static MethodDescriptor<CircleMessageProto.Comment,
      AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethodHelper() {
    MethodDescriptor<CircleMessageProto.Comment, AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod;
    // The fast-path read of the cache.
    if ((getAddCommentToCircleMessageMethod = CircleGrpc.getAddCommentToCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getAddCommentToCircleMessageMethod = CircleGrpc.getAddCommentToCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/addCommentToCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "addCommentToCircleMessage"));
          builder.setSampledToLocalTracing(true);
          // Uses the nested Comment type's default instance, so incoming bytes are parsed as a
          // Comment and not as a whole CircleMessageProto.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(CircleMessageProto.Comment.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(AddCommentToCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getAddCommentToCircleMessageMethod = getAddCommentToCircleMessageMethod = builder.build();
        }
      }
    }
    return getAddCommentToCircleMessageMethod;
  }
  /**
   * Takes a bare Int64Value and answers with a RemoveCommentFromCircleMessageResponse.
   */
  @Deprecated
  public static final MethodDescriptor<Int64Value,
          RemoveCommentFromCircleMessageResponse> METHOD_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE =
      getRemoveCommentFromCircleMessageMethodHelper();

  /**
   * Cache for the remove-comment descriptor.
   */
  private static volatile MethodDescriptor<Int64Value,
          RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod;

  public static MethodDescriptor<Int64Value,
      RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod() {
    return getRemoveCommentFromCircleMessageMethodHelper();
  }

  private static MethodDescriptor<Int64Value,
      RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethodHelper() {
    MethodDescriptor<Int64Value, RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod;
    // Reads the shared cache once before deciding whether to lock.
    if ((getRemoveCommentFromCircleMessageMethod = CircleGrpc.getRemoveCommentFromCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getRemoveCommentFromCircleMessageMethod = CircleGrpc.getRemoveCommentFromCircleMessageMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/removeCommentFromCircleMessage".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "removeCommentFromCircleMessage"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Int64Value.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(RemoveCommentFromCircleMessageResponse.getDefaultInstance()));
          CircleGrpc.getRemoveCommentFromCircleMessageMethod = getRemoveCommentFromCircleMessageMethod = builder.build();
        }
      }
    }
    return getRemoveCommentFromCircleMessageMethod;
  }
  /**
   * Takes a GetLatestNotifiesRequest and answers with a GetLatestNotifiesResponse.
   */
  @Deprecated
  public static final MethodDescriptor<GetLatestNotifiesRequest,
          GetLatestNotifiesResponse> METHOD_GET_LATEST_NOTIFIES =
      getGetLatestNotifiesMethodHelper();

  /**
   * Cache for the latest-notifies descriptor.
   */
  private static volatile MethodDescriptor<GetLatestNotifiesRequest,
          GetLatestNotifiesResponse> getGetLatestNotifiesMethod;

  public static MethodDescriptor<GetLatestNotifiesRequest,
      GetLatestNotifiesResponse> getGetLatestNotifiesMethod() {
    return getGetLatestNotifiesMethodHelper();
  }

  private static MethodDescriptor<GetLatestNotifiesRequest,
      GetLatestNotifiesResponse> getGetLatestNotifiesMethodHelper() {
    MethodDescriptor<GetLatestNotifiesRequest, GetLatestNotifiesResponse> getGetLatestNotifiesMethod;
    // The lock-free check; a non-null value skips the whole synchronized block.
    if ((getGetLatestNotifiesMethod = CircleGrpc.getGetLatestNotifiesMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetLatestNotifiesMethod = CircleGrpc.getGetLatestNotifiesMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/getLatestNotifies".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getLatestNotifies"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(GetLatestNotifiesRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(GetLatestNotifiesResponse.getDefaultInstance()));
          CircleGrpc.getGetLatestNotifiesMethod = getGetLatestNotifiesMethod = builder.build();
        }
      }
    }
    return getGetLatestNotifiesMethod;
  }
  /**
   * The request is Empty and the response is Int32Value, a wrapper around a single 32-bit integer.
   */
  @Deprecated
  public static final MethodDescriptor<Empty,
          Int32Value> METHOD_GET_LATEST_NOTIFIES_UNREAD_COUNT =
      getGetLatestNotifiesUnreadCountMethodHelper();

  /**
   * Cache for the unread-count descriptor.
   */
  private static volatile MethodDescriptor<Empty,
          Int32Value> getGetLatestNotifiesUnreadCountMethod;

  public static MethodDescriptor<Empty,
      Int32Value> getGetLatestNotifiesUnreadCountMethod() {
    return getGetLatestNotifiesUnreadCountMethodHelper();
  }

  private static MethodDescriptor<Empty,
      Int32Value> getGetLatestNotifiesUnreadCountMethodHelper() {
    MethodDescriptor<Empty, Int32Value> getGetLatestNotifiesUnreadCountMethod;
    // The fast-path read of the cache.
    if ((getGetLatestNotifiesUnreadCountMethod = CircleGrpc.getGetLatestNotifiesUnreadCountMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetLatestNotifiesUnreadCountMethod = CircleGrpc.getGetLatestNotifiesUnreadCountMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/getLatestNotifiesUnreadCount".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getLatestNotifiesUnreadCount"));
          builder.setSampledToLocalTracing(true);
          // Empty has no fields, so every request for this call is written as zero bytes and
          // carries no input.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()));
          // An Int32Value whose field is unset reads as 0, so an empty response body parses as
          // zero.
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(Int32Value.getDefaultInstance()));
          CircleGrpc.getGetLatestNotifiesUnreadCountMethod = getGetLatestNotifiesUnreadCountMethod = builder.build();
        }
      }
    }
    return getGetLatestNotifiesUnreadCountMethod;
  }
  /**
   * Takes a SetCircleAccessControlRequest and answers with a SetCircleAccessControlResponse.
   */
  @Deprecated
  public static final MethodDescriptor<SetCircleAccessControlRequest,
          SetCircleAccessControlResponse> METHOD_SET_CIRCLE_ACCESS_CONTROL =
      getSetCircleAccessControlMethodHelper();

  /**
   * Cache for the set-access-control descriptor.
   */
  private static volatile MethodDescriptor<SetCircleAccessControlRequest,
          SetCircleAccessControlResponse> getSetCircleAccessControlMethod;

  public static MethodDescriptor<SetCircleAccessControlRequest,
      SetCircleAccessControlResponse> getSetCircleAccessControlMethod() {
    return getSetCircleAccessControlMethodHelper();
  }

  private static MethodDescriptor<SetCircleAccessControlRequest,
      SetCircleAccessControlResponse> getSetCircleAccessControlMethodHelper() {
    MethodDescriptor<SetCircleAccessControlRequest, SetCircleAccessControlResponse> getSetCircleAccessControlMethod;
    // The first, unlocked check of the cache.
    if ((getSetCircleAccessControlMethod = CircleGrpc.getSetCircleAccessControlMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getSetCircleAccessControlMethod = CircleGrpc.getSetCircleAccessControlMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/setCircleAccessControl".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "setCircleAccessControl"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(SetCircleAccessControlRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(SetCircleAccessControlResponse.getDefaultInstance()));
          CircleGrpc.getSetCircleAccessControlMethod = getSetCircleAccessControlMethod = builder.build();
        }
      }
    }
    return getSetCircleAccessControlMethod;
  }
  /**
   * Takes an Empty request, so the call sends no parameters, and answers with a
   * GetCircleAccessControlResponse.
   */
  @Deprecated
  public static final MethodDescriptor<Empty,
          GetCircleAccessControlResponse> METHOD_GET_CIRCLE_ACCESS_CONTROL =
      getGetCircleAccessControlMethodHelper();

  /**
   * Cache for the get-access-control descriptor.
   */
  private static volatile MethodDescriptor<Empty,
          GetCircleAccessControlResponse> getGetCircleAccessControlMethod;

  public static MethodDescriptor<Empty,
      GetCircleAccessControlResponse> getGetCircleAccessControlMethod() {
    return getGetCircleAccessControlMethodHelper();
  }

  private static MethodDescriptor<Empty,
      GetCircleAccessControlResponse> getGetCircleAccessControlMethodHelper() {
    MethodDescriptor<Empty, GetCircleAccessControlResponse> getGetCircleAccessControlMethod;
    // The fast-path read of the cache.
    if ((getGetCircleAccessControlMethod = CircleGrpc.getGetCircleAccessControlMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleAccessControlMethod = CircleGrpc.getGetCircleAccessControlMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/getCircleAccessControl".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getCircleAccessControl"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(GetCircleAccessControlResponse.getDefaultInstance()));
          CircleGrpc.getGetCircleAccessControlMethod = getGetCircleAccessControlMethod = builder.build();
        }
      }
    }
    return getGetCircleAccessControlMethod;
  }
  /**
   * The response type setCircleBackgroundResponse starts with a lowercase letter and has to be
   * written exactly that way wherever it is used.
   */
  @Deprecated
  public static final MethodDescriptor<CircleBackground,
          setCircleBackgroundResponse> METHOD_SET_CIRCLE_BACKGROUND =
      getSetCircleBackgroundMethodHelper();

  /**
   * Cache for the set-background descriptor.
   */
  private static volatile MethodDescriptor<CircleBackground,
          setCircleBackgroundResponse> getSetCircleBackgroundMethod;

  public static MethodDescriptor<CircleBackground,
      setCircleBackgroundResponse> getSetCircleBackgroundMethod() {
    return getSetCircleBackgroundMethodHelper();
  }

  private static MethodDescriptor<CircleBackground,
      setCircleBackgroundResponse> getSetCircleBackgroundMethodHelper() {
    MethodDescriptor<CircleBackground, setCircleBackgroundResponse> getSetCircleBackgroundMethod;
    // The first, unlocked check of the cache.
    if ((getSetCircleBackgroundMethod = CircleGrpc.getSetCircleBackgroundMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getSetCircleBackgroundMethod = CircleGrpc.getSetCircleBackgroundMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/setCircleBackground".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "setCircleBackground"));
          builder.setSampledToLocalTracing(true);
          // CircleBackground is the request here and the response of getCircleBackground, so one
          // marshaller type serves both directions across the two calls.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(CircleBackground.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(setCircleBackgroundResponse.getDefaultInstance()));
          CircleGrpc.getSetCircleBackgroundMethod = getSetCircleBackgroundMethod = builder.build();
        }
      }
    }
    return getSetCircleBackgroundMethod;
  }
  /**
   * Takes an Empty request and answers with a CircleBackground, the message type that
   * setCircleBackground takes as its request.
   */
  @Deprecated
  public static final MethodDescriptor<Empty,
          CircleBackground> METHOD_GET_CIRCLE_BACKGROUND =
      getGetCircleBackgroundMethodHelper();

  /**
   * Cache for the get-background descriptor, the last of the seventeen.
   */
  private static volatile MethodDescriptor<Empty,
          CircleBackground> getGetCircleBackgroundMethod;

  public static MethodDescriptor<Empty,
      CircleBackground> getGetCircleBackgroundMethod() {
    return getGetCircleBackgroundMethodHelper();
  }

  private static MethodDescriptor<Empty,
      CircleBackground> getGetCircleBackgroundMethodHelper() {
    MethodDescriptor<Empty, CircleBackground> getGetCircleBackgroundMethod;
    // The fast-path read of the cache.
    if ((getGetCircleBackgroundMethod = CircleGrpc.getGetCircleBackgroundMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleBackgroundMethod = CircleGrpc.getGetCircleBackgroundMethod) == null) {
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Full name "bullet.chat.Circle/getCircleBackground".
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Circle", "getCircleBackground"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(CircleBackground.getDefaultInstance()));
          CircleGrpc.getGetCircleBackgroundMethod = getGetCircleBackgroundMethod = builder.build();
        }
      }
    }
    return getGetCircleBackgroundMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CircleStub newStub(Channel channel) {
    // Returns a new callback-style stub bound to the given channel with default CallOptions. The
    // stub does not shut the channel down; whoever created the channel does that.
    return new CircleStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static CircleBlockingStub newBlockingStub(
      Channel channel) {
    // Returns a stub whose calls block the calling thread until the response or an error arrives.
    return new CircleBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CircleFutureStub newFutureStub(
      Channel channel) {
    // Returns a stub whose calls return at once with a ListenableFuture that completes with the
    // response.
    return new CircleFutureStub(channel);
  }

  /**
   * Server-side base class. Its methods are not abstract, so a subclass compiles even when it
   * overrides only some calls. Any call it leaves alone answers the client with status
   * UNIMPLEMENTED.
   */
  public static abstract class CircleImplBase {

    /**
     * An override has to finish the call through responseObserver, either with one onNext followed
     * by onCompleted, or with onError; a call that is never finished stays open on the client.
     */
    public void getCircleUpdates(BatchGetCircleMessagesRequest request,
        StreamObserver<GetCircleUpdatesResponse> responseObserver) {
      // The default body passes only this method's object and the observer to ServerCalls.asyncUnimplementedUnaryCall. It never reads
      // request.
      ServerCalls.asyncUnimplementedUnaryCall(getGetCircleUpdatesMethodHelper(), responseObserver);
    }

    public void getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request,
        StreamObserver<GetPageCircleUpdatesResponse> responseObserver) {
      // asyncUnimplementedUnaryCall closes the call with status UNIMPLEMENTED and names this
      // method, so the client gets an error instead of waiting.
      ServerCalls.asyncUnimplementedUnaryCall(getGetCircleUpdatesForWebMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public void getCircleMessageById(CircleMessageProto request,
        StreamObserver<CircleMessageProto> responseObserver) {
      // The default ignores the request message and rejects the call as unimplemented.
      ServerCalls.asyncUnimplementedUnaryCall(getGetCircleMessageByIdMethodHelper(), responseObserver);
    }

    public void updateCircleMessages(UpdateCircleMessagesRequest request,
        StreamObserver<BoolValue> responseObserver) {
      // An override should send one BoolValue and then complete the observer.
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateCircleMessagesMethodHelper(), responseObserver);
    }

    public void updateCircleMessageForWeb(CircleMessageProto request,
        StreamObserver<BoolValue> responseObserver) {
      // The default ignores the CircleMessageProto request and rejects the call.
      ServerCalls.asyncUnimplementedUnaryCall(getUpdateCircleMessageForWebMethodHelper(), responseObserver);
    }

    public void createCircleMessage(CircleMessageProto request,
        StreamObserver<CreateCircleMessageResponse> responseObserver) {
      // An override answers with one CreateCircleMessageResponse.
      ServerCalls.asyncUnimplementedUnaryCall(getCreateCircleMessageMethodHelper(), responseObserver);
    }

    public void deleteCircleMessage(Int64Value request,
        StreamObserver<DeleteCircleMessageResponse> responseObserver) {
      // The request holds one 64-bit number, read with request.getValue().
      ServerCalls.asyncUnimplementedUnaryCall(getDeleteCircleMessageMethodHelper(), responseObserver);
    }

    public void addLikeToCircleMessage(AddLikeToCircleMessageRequest request,
        StreamObserver<AddLikeToCircleMessageResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      ServerCalls.asyncUnimplementedUnaryCall(getAddLikeToCircleMessageMethodHelper(), responseObserver);
    }

    public void removeLikeFromCircleMessage(Int64Value request,
        StreamObserver<RemoveLikeFromCircleMessageResponse> responseObserver) {
      // The request holds one 64-bit number, read with request.getValue().
      ServerCalls.asyncUnimplementedUnaryCall(getRemoveLikeFromCircleMessageMethodHelper(), responseObserver);
    }

    public void addCommentToCircleMessage(CircleMessageProto.Comment request,
        StreamObserver<AddCommentToCircleMessageResponse> responseObserver) {
      // The request is a CircleMessageProto.Comment, not a whole message.
      ServerCalls.asyncUnimplementedUnaryCall(getAddCommentToCircleMessageMethodHelper(), responseObserver);
    }

    public void removeCommentFromCircleMessage(Int64Value request,
        StreamObserver<RemoveCommentFromCircleMessageResponse> responseObserver) {
      // The request holds one 64-bit number, read with request.getValue().
      ServerCalls.asyncUnimplementedUnaryCall(getRemoveCommentFromCircleMessageMethodHelper(), responseObserver);
    }

    public void getLatestNotifies(GetLatestNotifiesRequest request,
        StreamObserver<GetLatestNotifiesResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      ServerCalls.asyncUnimplementedUnaryCall(getGetLatestNotifiesMethodHelper(), responseObserver);
    }

    public void getLatestNotifiesUnreadCount(Empty request,
        StreamObserver<Int32Value> responseObserver) {
      // The request is Empty, so an override gets no input from the message itself.
      ServerCalls.asyncUnimplementedUnaryCall(getGetLatestNotifiesUnreadCountMethodHelper(), responseObserver);
    }

    public void setCircleAccessControl(SetCircleAccessControlRequest request,
        StreamObserver<SetCircleAccessControlResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      ServerCalls.asyncUnimplementedUnaryCall(getSetCircleAccessControlMethodHelper(), responseObserver);
    }

    public void getCircleAccessControl(Empty request,
        StreamObserver<GetCircleAccessControlResponse> responseObserver) {
      // The request is Empty; an override answers with one GetCircleAccessControlResponse.
      ServerCalls.asyncUnimplementedUnaryCall(getGetCircleAccessControlMethodHelper(), responseObserver);
    }

    public void setCircleBackground(CircleBackground request,
        StreamObserver<setCircleBackgroundResponse> responseObserver) {
      // The default rejects the call with UNIMPLEMENTED.
      ServerCalls.asyncUnimplementedUnaryCall(getSetCircleBackgroundMethodHelper(), responseObserver);
    }

    public void getCircleBackground(Empty request,
        StreamObserver<CircleBackground> responseObserver) {
      // The request is Empty; an override answers with one CircleBackground.
      ServerCalls.asyncUnimplementedUnaryCall(getGetCircleBackgroundMethodHelper(), responseObserver);
    }

    /**
     * Final, so subclasses cannot change the routing. It pairs each descriptor with a
     * MethodHandlers that holds this object and an id. gRPC compares the methods added here with
     * the service descriptor when build() runs, so a method added to only one of them fails at
     * bind time.
     */
    public final ServerServiceDefinition bindService() {
      // Each id given to MethodHandlers has to be the one whose switch case casts to that
      // descriptor's request and response types; if they differ, invoke calls the wrong handler or
      // fails with a ClassCastException.
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetCircleUpdatesMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                BatchGetCircleMessagesRequest,
                GetCircleUpdatesResponse>(
                  this, METHODID_GET_CIRCLE_UPDATES)))
          .addMethod(
            getGetCircleUpdatesForWebMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PagingGetCircleMessagesRequest,
                GetPageCircleUpdatesResponse>(
                  this, METHODID_GET_CIRCLE_UPDATES_FOR_WEB)))
          .addMethod(
            getGetCircleMessageByIdMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CircleMessageProto,
                CircleMessageProto>(
                  this, METHODID_GET_CIRCLE_MESSAGE_BY_ID)))
          .addMethod(
            getUpdateCircleMessagesMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                UpdateCircleMessagesRequest,
                BoolValue>(
                  this, METHODID_UPDATE_CIRCLE_MESSAGES)))
          .addMethod(
            getUpdateCircleMessageForWebMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CircleMessageProto,
                BoolValue>(
                  this, METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB)))
          .addMethod(
            getCreateCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CircleMessageProto,
                CreateCircleMessageResponse>(
                  this, METHODID_CREATE_CIRCLE_MESSAGE)))
          .addMethod(
            getDeleteCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Int64Value,
                DeleteCircleMessageResponse>(
                  this, METHODID_DELETE_CIRCLE_MESSAGE)))
          .addMethod(
            getAddLikeToCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                AddLikeToCircleMessageRequest,
                AddLikeToCircleMessageResponse>(
                  this, METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE)))
          .addMethod(
            getRemoveLikeFromCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Int64Value,
                RemoveLikeFromCircleMessageResponse>(
                  this, METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE)))
          .addMethod(
            getAddCommentToCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CircleMessageProto.Comment,
                AddCommentToCircleMessageResponse>(
                  this, METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE)))
          .addMethod(
            getRemoveCommentFromCircleMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Int64Value,
                RemoveCommentFromCircleMessageResponse>(
                  this, METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE)))
          .addMethod(
            getGetLatestNotifiesMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                GetLatestNotifiesRequest,
                GetLatestNotifiesResponse>(
                  this, METHODID_GET_LATEST_NOTIFIES)))
          .addMethod(
            getGetLatestNotifiesUnreadCountMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                Int32Value>(
                  this, METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT)))
          .addMethod(
            getSetCircleAccessControlMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                SetCircleAccessControlRequest,
                SetCircleAccessControlResponse>(
                  this, METHODID_SET_CIRCLE_ACCESS_CONTROL)))
          .addMethod(
            getGetCircleAccessControlMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                GetCircleAccessControlResponse>(
                  this, METHODID_GET_CIRCLE_ACCESS_CONTROL)))
          .addMethod(
            getSetCircleBackgroundMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CircleBackground,
                setCircleBackgroundResponse>(
                  this, METHODID_SET_CIRCLE_BACKGROUND)))
          .addMethod(
            getGetCircleBackgroundMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                CircleBackground>(
                  this, METHODID_GET_CIRCLE_BACKGROUND)))
          .build();
    }
  }

  /**
   * Callback-style client stub. Its CallOptions are fixed once it is built, and the with...
   * methods inherited from AbstractStub return a new stub instead of changing this one.
   */
  public static final class CircleStub extends AbstractStub<CircleStub> {
    /**
     * Used by newStub; the stub starts with default CallOptions.
     */
    private CircleStub(Channel channel) {
      super(channel);
    }

    /**
     * Used by build() to make a copy that carries changed CallOptions on the same channel.
     */
    private CircleStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with... methods, so it must return a new stub of this exact
     * class.
     */
    @java.lang.Override
    protected final CircleStub build(Channel channel,
        CallOptions callOptions) {
      return new CircleStub(channel, callOptions);
    }

    /**
     * Returns at once. newCall creates a fresh ClientCall with this stub's options; asyncUnaryCall
     * sends the request, half-closes, and then delivers either onNext followed by onCompleted, or
     * onError, to responseObserver.
     */
    public final void getCircleUpdates(BatchGetCircleMessagesRequest request,
        StreamObserver<GetCircleUpdatesResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCircleUpdatesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request,
        StreamObserver<GetPageCircleUpdatesResponse> responseObserver) {
      // Same non-blocking pattern, using the paging descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCircleUpdatesForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final void getCircleMessageById(CircleMessageProto request,
        StreamObserver<CircleMessageProto> responseObserver) {
      // One CircleMessageProto goes out and one comes back through the observer.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCircleMessageByIdMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void updateCircleMessages(UpdateCircleMessagesRequest request,
        StreamObserver<BoolValue> responseObserver) {
      // The observer receives the BoolValue reply or an error.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateCircleMessagesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void updateCircleMessageForWeb(CircleMessageProto request,
        StreamObserver<BoolValue> responseObserver) {
      // Same pattern, using the single-message update descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateCircleMessageForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void createCircleMessage(CircleMessageProto request,
        StreamObserver<CreateCircleMessageResponse> responseObserver) {
      // The observer receives the CreateCircleMessageResponse reply.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void deleteCircleMessage(Int64Value request,
        StreamObserver<DeleteCircleMessageResponse> responseObserver) {
      // The caller wraps the number in an Int64Value before calling.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void addLikeToCircleMessage(AddLikeToCircleMessageRequest request,
        StreamObserver<AddLikeToCircleMessageResponse> responseObserver) {
      // Same non-blocking pattern, using the add-like descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddLikeToCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void removeLikeFromCircleMessage(Int64Value request,
        StreamObserver<RemoveLikeFromCircleMessageResponse> responseObserver) {
      // The number travels as an Int64Value.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void addCommentToCircleMessage(CircleMessageProto.Comment request,
        StreamObserver<AddCommentToCircleMessageResponse> responseObserver) {
      // Sends a CircleMessageProto.Comment.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddCommentToCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void removeCommentFromCircleMessage(Int64Value request,
        StreamObserver<RemoveCommentFromCircleMessageResponse> responseObserver) {
      // The number travels as an Int64Value.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getLatestNotifies(GetLatestNotifiesRequest request,
        StreamObserver<GetLatestNotifiesResponse> responseObserver) {
      // Same non-blocking pattern, using the latest-notifies descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetLatestNotifiesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getLatestNotifiesUnreadCount(Empty request,
        StreamObserver<Int32Value> responseObserver) {
      // Callers pass Empty.getDefaultInstance() as the request.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void setCircleAccessControl(SetCircleAccessControlRequest request,
        StreamObserver<SetCircleAccessControlResponse> responseObserver) {
      // Same non-blocking pattern, using the set-access-control descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetCircleAccessControlMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleAccessControl(Empty request,
        StreamObserver<GetCircleAccessControlResponse> responseObserver) {
      // Callers pass an Empty request.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCircleAccessControlMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void setCircleBackground(CircleBackground request,
        StreamObserver<setCircleBackgroundResponse> responseObserver) {
      // Same non-blocking pattern, using the set-background descriptor.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetCircleBackgroundMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleBackground(Empty request,
        StreamObserver<CircleBackground> responseObserver) {
      // Callers pass an Empty request; the observer receives a CircleBackground.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCircleBackgroundMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub. Each call holds the calling thread until the reply arrives or the call
   * fails.
   */
  public static final class CircleBlockingStub extends AbstractStub<CircleBlockingStub> {
    private CircleBlockingStub(Channel channel) {
      super(channel);
    }

    private CircleBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final CircleBlockingStub build(Channel channel,
        CallOptions callOptions) {
      // Lets with... methods on this stub return a new CircleBlockingStub carrying the changed
      // options.
      return new CircleBlockingStub(channel, callOptions);
    }

    public final GetCircleUpdatesResponse getCircleUpdates(BatchGetCircleMessagesRequest request) {
      // blockingUnaryCall waits for the single response and returns it. Any status other than OK
      // is thrown as a StatusRuntimeException, so callers catch that instead of checking a return
      // code.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetCircleUpdatesMethodHelper(), getCallOptions(), request);
    }

    public final GetPageCircleUpdatesResponse getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request) {
      // Blocks until the paging response arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetCircleUpdatesForWebMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final CircleMessageProto getCircleMessageById(CircleMessageProto request) {
      // Blocks until the CircleMessageProto reply arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetCircleMessageByIdMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue updateCircleMessages(UpdateCircleMessagesRequest request) {
      // Returns the server's BoolValue; an unset value reads as false.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateCircleMessagesMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue updateCircleMessageForWeb(CircleMessageProto request) {
      // Blocks and returns the server's BoolValue.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateCircleMessageForWebMethodHelper(), getCallOptions(), request);
    }

    public final CreateCircleMessageResponse createCircleMessage(CircleMessageProto request) {
      // Blocks until the CreateCircleMessageResponse arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final DeleteCircleMessageResponse deleteCircleMessage(Int64Value request) {
      // The number has to be wrapped in an Int64Value.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final AddLikeToCircleMessageResponse addLikeToCircleMessage(AddLikeToCircleMessageRequest request) {
      // Blocks until the add-like response arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getAddLikeToCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final RemoveLikeFromCircleMessageResponse removeLikeFromCircleMessage(Int64Value request) {
      // The number has to be wrapped in an Int64Value.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final AddCommentToCircleMessageResponse addCommentToCircleMessage(CircleMessageProto.Comment request) {
      // Sends a Comment and waits for the response.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getAddCommentToCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final RemoveCommentFromCircleMessageResponse removeCommentFromCircleMessage(Int64Value request) {
      // The number has to be wrapped in an Int64Value.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final GetLatestNotifiesResponse getLatestNotifies(GetLatestNotifiesRequest request) {
      // Blocks until the latest-notifies response arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetLatestNotifiesMethodHelper(), getCallOptions(), request);
    }

    public final Int32Value getLatestNotifiesUnreadCount(Empty request) {
      // Returns an Int32Value; call getValue() to get the count as an int.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions(), request);
    }

    public final SetCircleAccessControlResponse setCircleAccessControl(SetCircleAccessControlRequest request) {
      // Blocks until the set-access-control response arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSetCircleAccessControlMethodHelper(), getCallOptions(), request);
    }

    public final GetCircleAccessControlResponse getCircleAccessControl(Empty request) {
      // Sends Empty and waits for the access-control response.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetCircleAccessControlMethodHelper(), getCallOptions(), request);
    }

    public final setCircleBackgroundResponse setCircleBackground(CircleBackground request) {
      // Blocks until the lowercase-named response type arrives.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSetCircleBackgroundMethodHelper(), getCallOptions(), request);
    }

    public final CircleBackground getCircleBackground(Empty request) {
      // Sends Empty and waits for the CircleBackground.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetCircleBackgroundMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client stub. Each call returns a Guava ListenableFuture; cancelling that future
   * cancels the underlying call.
   */
  public static final class CircleFutureStub extends AbstractStub<CircleFutureStub> {
    private CircleFutureStub(Channel channel) {
      super(channel);
    }

    private CircleFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final CircleFutureStub build(Channel channel,
        CallOptions callOptions) {
      // Lets with... methods on this stub return a new CircleFutureStub carrying the changed
      // options.
      return new CircleFutureStub(channel, callOptions);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetCircleUpdatesResponse> getCircleUpdates(
        BatchGetCircleMessagesRequest request) {
      // futureUnaryCall starts the call and returns at once. The future completes with the
      // response, or fails with a StatusRuntimeException carrying the call's status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCircleUpdatesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetPageCircleUpdatesResponse> getCircleUpdatesForWeb(
        PagingGetCircleMessagesRequest request) {
      // The future completes with the paging response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCircleUpdatesForWebMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final com.google.common.util.concurrent.ListenableFuture<CircleMessageProto> getCircleMessageById(
        CircleMessageProto request) {
      // The future completes with the CircleMessageProto reply.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCircleMessageByIdMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<BoolValue> updateCircleMessages(
        UpdateCircleMessagesRequest request) {
      // The future completes with a BoolValue.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateCircleMessagesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<BoolValue> updateCircleMessageForWeb(
        CircleMessageProto request) {
      // The future completes with a BoolValue.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateCircleMessageForWebMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<CreateCircleMessageResponse> createCircleMessage(
        CircleMessageProto request) {
      // The future completes with the create response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<DeleteCircleMessageResponse> deleteCircleMessage(
        Int64Value request) {
      // The number is sent wrapped in an Int64Value.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<AddLikeToCircleMessageResponse> addLikeToCircleMessage(
        AddLikeToCircleMessageRequest request) {
      // The future completes with the add-like response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddLikeToCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<RemoveLikeFromCircleMessageResponse> removeLikeFromCircleMessage(
        Int64Value request) {
      // The number is sent wrapped in an Int64Value.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<AddCommentToCircleMessageResponse> addCommentToCircleMessage(
        CircleMessageProto.Comment request) {
      // Sends a Comment; the future completes with the response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddCommentToCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<RemoveCommentFromCircleMessageResponse> removeCommentFromCircleMessage(
        Int64Value request) {
      // The number is sent wrapped in an Int64Value.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetLatestNotifiesResponse> getLatestNotifies(
        GetLatestNotifiesRequest request) {
      // The future completes with the latest-notifies response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetLatestNotifiesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<Int32Value> getLatestNotifiesUnreadCount(
        Empty request) {
      // The future completes with an Int32Value count.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<SetCircleAccessControlResponse> setCircleAccessControl(
        SetCircleAccessControlRequest request) {
      // The future completes with the set-access-control response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetCircleAccessControlMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetCircleAccessControlResponse> getCircleAccessControl(
        Empty request) {
      // Sends Empty; the future completes with the access-control response.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCircleAccessControlMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<setCircleBackgroundResponse> setCircleBackground(
        CircleBackground request) {
      // The future completes with the setCircleBackgroundResponse.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetCircleBackgroundMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<CircleBackground> getCircleBackground(
        Empty request) {
      // Sends Empty; the future completes with a CircleBackground.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCircleBackgroundMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * The ids run from 0 to 16 in the same order in which the descriptors are registered. Only
   * distinctness matters: the switch in invoke will not compile with two equal case labels.
   */
  private static final int METHODID_GET_CIRCLE_UPDATES = 0;
  private static final int METHODID_GET_CIRCLE_UPDATES_FOR_WEB = 1;
  private static final int METHODID_GET_CIRCLE_MESSAGE_BY_ID = 2;
  private static final int METHODID_UPDATE_CIRCLE_MESSAGES = 3;
  private static final int METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB = 4;
  private static final int METHODID_CREATE_CIRCLE_MESSAGE = 5;
  private static final int METHODID_DELETE_CIRCLE_MESSAGE = 6;
  /**
   * Id 7 routes to addLikeToCircleMessage.
   */
  private static final int METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE = 7;
  private static final int METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE = 8;
  private static final int METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE = 9;
  private static final int METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE = 10;
  private static final int METHODID_GET_LATEST_NOTIFIES = 11;
  /**
   * Id 12 routes to getLatestNotifiesUnreadCount.
   */
  private static final int METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT = 12;
  private static final int METHODID_SET_CIRCLE_ACCESS_CONTROL = 13;
  private static final int METHODID_GET_CIRCLE_ACCESS_CONTROL = 14;
  private static final int METHODID_SET_CIRCLE_BACKGROUND = 15;
  /**
   * Id 16, the last one, routes to getCircleBackground; a new method needs a new id, a case in
   * invoke and an entry in bindService.
   */
  private static final int METHODID_GET_CIRCLE_BACKGROUND = 16;

  /**
   * Adapter that gRPC calls for each incoming request. It implements all four ServerCalls
   * interfaces, but bindService registers it only through asyncUnaryCall, so only the unary invoke
   * is used.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The object that bindService was called on, so dispatch reaches the subclass's overriding
     * methods.
     */
    private final CircleImplBase serviceImpl;
    /**
     * Chooses the switch branch; it is fixed when bindService builds the handler.
     */
    private final int methodId;

    MethodHandlers(CircleImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // The unchecked casts below hold only because bindService passes each id together with the
      // descriptor whose marshallers produce exactly these types.
      switch (methodId) {
        case METHODID_GET_CIRCLE_UPDATES:
          // Id 0: request and observer are cast to the batch updates types.
          serviceImpl.getCircleUpdates((BatchGetCircleMessagesRequest) request,
              (StreamObserver<GetCircleUpdatesResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_UPDATES_FOR_WEB:
          serviceImpl.getCircleUpdatesForWeb((PagingGetCircleMessagesRequest) request,
              (StreamObserver<GetPageCircleUpdatesResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_MESSAGE_BY_ID:
          // Id 2: both request and response are CircleMessageProto.
          serviceImpl.getCircleMessageById((CircleMessageProto) request,
              (StreamObserver<CircleMessageProto>) responseObserver);
          break;
        case METHODID_UPDATE_CIRCLE_MESSAGES:
          serviceImpl.updateCircleMessages((UpdateCircleMessagesRequest) request,
              (StreamObserver<BoolValue>) responseObserver);
          break;
        case METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB:
          serviceImpl.updateCircleMessageForWeb((CircleMessageProto) request,
              (StreamObserver<BoolValue>) responseObserver);
          break;
        case METHODID_CREATE_CIRCLE_MESSAGE:
          serviceImpl.createCircleMessage((CircleMessageProto) request,
              (StreamObserver<CreateCircleMessageResponse>) responseObserver);
          break;
        case METHODID_DELETE_CIRCLE_MESSAGE:
          // Id 6: the request arrives as an Int64Value.
          serviceImpl.deleteCircleMessage((Int64Value) request,
              (StreamObserver<DeleteCircleMessageResponse>) responseObserver);
          break;
        case METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE:
          serviceImpl.addLikeToCircleMessage((AddLikeToCircleMessageRequest) request,
              (StreamObserver<AddLikeToCircleMessageResponse>) responseObserver);
          break;
        case METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE:
          serviceImpl.removeLikeFromCircleMessage((Int64Value) request,
              (StreamObserver<RemoveLikeFromCircleMessageResponse>) responseObserver);
          break;
        case METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE:
          // Id 9: the request is cast to the nested Comment type.
          serviceImpl.addCommentToCircleMessage((CircleMessageProto.Comment) request,
              (StreamObserver<AddCommentToCircleMessageResponse>) responseObserver);
          break;
        case METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE:
          serviceImpl.removeCommentFromCircleMessage((Int64Value) request,
              (StreamObserver<RemoveCommentFromCircleMessageResponse>) responseObserver);
          break;
        case METHODID_GET_LATEST_NOTIFIES:
          serviceImpl.getLatestNotifies((GetLatestNotifiesRequest) request,
              (StreamObserver<GetLatestNotifiesResponse>) responseObserver);
          break;
        case METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT:
          // Id 12: an Empty request, with a count answered through the observer.
          serviceImpl.getLatestNotifiesUnreadCount((Empty) request,
              (StreamObserver<Int32Value>) responseObserver);
          break;
        case METHODID_SET_CIRCLE_ACCESS_CONTROL:
          serviceImpl.setCircleAccessControl((SetCircleAccessControlRequest) request,
              (StreamObserver<SetCircleAccessControlResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_ACCESS_CONTROL:
          serviceImpl.getCircleAccessControl((Empty) request,
              (StreamObserver<GetCircleAccessControlResponse>) responseObserver);
          break;
        case METHODID_SET_CIRCLE_BACKGROUND:
          serviceImpl.setCircleBackground((CircleBackground) request,
              (StreamObserver<setCircleBackgroundResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_BACKGROUND:
          // Id 16: an Empty request, answered with a CircleBackground.
          serviceImpl.getCircleBackground((Empty) request,
              (StreamObserver<CircleBackground>) responseObserver);
          break;
        default:
          // Reached only by an id that has no case, for example a METHODID constant added without
          // a matching branch.
          throw new AssertionError();
      }
    }

    // The service only has unary methods, so no streaming call reaches here.
    @java.lang.Override
    public final StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // The switch has only a default branch, so every call of this overload throws an
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cache for the service descriptor; it is volatile for the same visibility reason as the method
   * caches.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Builds and caches the service descriptor with the same double-checked locking as the method
   * helpers. bindService uses it, and server reflection or similar tooling can use it to list the
   * service's methods.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CircleGrpc.class) {
        // Re-reads the field under the lock, so two first callers cannot each build and publish
        // their own descriptor.
        result = serviceDescriptor;
        if (result == null) {
          // Calls every method helper while holding the class lock. Java monitors are reentrant,
          // so the helpers' own synchronized blocks on that lock do not deadlock.
          // ServiceDescriptor also rejects two methods with the same full name.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetCircleUpdatesMethodHelper())
              .addMethod(getGetCircleUpdatesForWebMethodHelper())
              .addMethod(getGetCircleMessageByIdMethodHelper())
              .addMethod(getUpdateCircleMessagesMethodHelper())
              .addMethod(getUpdateCircleMessageForWebMethodHelper())
              .addMethod(getCreateCircleMessageMethodHelper())
              .addMethod(getDeleteCircleMessageMethodHelper())
              .addMethod(getAddLikeToCircleMessageMethodHelper())
              .addMethod(getRemoveLikeFromCircleMessageMethodHelper())
              .addMethod(getAddCommentToCircleMessageMethodHelper())
              .addMethod(getRemoveCommentFromCircleMessageMethodHelper())
              .addMethod(getGetLatestNotifiesMethodHelper())
              .addMethod(getGetLatestNotifiesUnreadCountMethodHelper())
              .addMethod(getSetCircleAccessControlMethodHelper())
              .addMethod(getGetCircleAccessControlMethodHelper())
              .addMethod(getSetCircleBackgroundMethodHelper())
              .addMethod(getGetCircleBackgroundMethodHelper())
              .build();
        }
      }
    }
    // Returns the descriptor that was found or built; every later call gets the same object.
    return result;
  }
}

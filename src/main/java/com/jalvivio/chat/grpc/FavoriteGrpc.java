/*
 * Supplies the client and server plumbing for the gRPC service "bullet.chat.Favorite", whose eight
 * methods are all unary and exchange protobuf-lite messages. Each method has a lazily built,
 * cached MethodDescriptor that holds its full name, call type and request and response
 * marshallers. These descriptors feed the service descriptor, the three client stub kinds (async,
 * blocking and future) and the server binding. A client call opens a new call on the channel with
 * the stub's call options. On the server, a FavoriteImplBase subclass overrides handlers, and
 * bindService routes each incoming call through MethodHandlers by an integer method id.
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
import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * <pre>
 *favorite
 * </pre>
 */
public final class FavoriteGrpc {

  /**
   * The class holds only static members and nested types, so the private constructor keeps it from
   * being instantiated.
   */
  private FavoriteGrpc() {}

  /**
   * Every descriptor helper below repeats this text as a literal, so renaming the service means
   * changing this constant and all eight literals together. If they differ, building the service
   * descriptor fails when it checks that each method belongs to this service.
   */
  public static final String SERVICE_NAME = "bullet.chat.Favorite";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest,
      com.jalvivio.chat.grpc.GetFavoritesResponse> getGetFavoritesMethod;

  /**
   * Set during class loading by calling the helper, which also fills the volatile cache field
   * above, so this constant and getGetFavoritesMethod() hand out the same descriptor instance.
   */
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest,
      com.jalvivio.chat.grpc.GetFavoritesResponse> METHOD_GET_FAVORITES = getGetFavoritesMethodHelper();

  /**
   * Public accessor; the first call builds the descriptor and later calls return the cached one.
   */
  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest,
      com.jalvivio.chat.grpc.GetFavoritesResponse> getGetFavoritesMethod() {
    return getGetFavoritesMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest,
      com.jalvivio.chat.grpc.GetFavoritesResponse> getGetFavoritesMethodHelper() {
    // The volatile field is copied into this local so that each check and the final return use one
    // read, and the fast path costs a single volatile read.
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest, com.jalvivio.chat.grpc.GetFavoritesResponse> getGetFavoritesMethod;
    // Fast path: once the descriptor is published, callers return without taking the lock.
    if ((getGetFavoritesMethod = FavoriteGrpc.getGetFavoritesMethod) == null) {
      // The lock is the FavoriteGrpc class object, shared by every helper and by
      // getServiceDescriptor. Java monitors are reentrant, so getServiceDescriptor can call the
      // helpers while it already holds this lock.
      synchronized (FavoriteGrpc.class) {
        // Checks again under the lock, because another thread may have built and published the
        // descriptor between the unlocked read and getting the lock; without this, a second
        // descriptor could replace the first.
        if ((getGetFavoritesMethod = FavoriteGrpc.getGetFavoritesMethod) == null) {
          // Assigns the field and the local in one expression. The field is volatile, so a thread
          // that sees it as non-null also sees the fully built descriptor. The full name comes out
          // as "bullet.chat.Favorite/getFavorites", and the lite marshallers parse and serialize
          // through the default instances of BatchGetRequest and GetFavoritesResponse.
          FavoriteGrpc.getGetFavoritesMethod = getGetFavoritesMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.BatchGetRequest, com.jalvivio.chat.grpc.GetFavoritesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "getFavorites"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.BatchGetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.GetFavoritesResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     // Returns the local, not the field, so the caller gets the exact non-null instance this call
     // checked or built.
     return getGetFavoritesMethod;
  }

  /**
   * Cache for pageGetFavorites; it stays null until its helper first runs, and volatile makes the
   * double-checked publication below visible across threads.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getPageGetFavoritesMethod;

  /**
   * Deprecated alias filled at class load; it is the same object that getPageGetFavoritesMethod()
   * returns.
   */
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> METHOD_PAGE_GET_FAVORITES = getPageGetFavoritesMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getPageGetFavoritesMethod() {
    // Delegates to the helper, so this accessor and the deprecated constant never hold different
    // descriptors.
    return getPageGetFavoritesMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getPageGetFavoritesMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest, com.jalvivio.chat.grpc.GetPageFavoritesResponse> getPageGetFavoritesMethod;
    if ((getPageGetFavoritesMethod = FavoriteGrpc.getPageGetFavoritesMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getPageGetFavoritesMethod = FavoriteGrpc.getPageGetFavoritesMethod) == null) {
          // Same locked build as getFavorites, with the full name
          // "bullet.chat.Favorite/pageGetFavorites" and marshallers for PagingGetRequest and
          // GetPageFavoritesResponse.
          FavoriteGrpc.getPageGetFavoritesMethod = getPageGetFavoritesMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.PagingGetRequest, com.jalvivio.chat.grpc.GetPageFavoritesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "pageGetFavorites"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.PagingGetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.GetPageFavoritesResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     // Non-null on every path: either the value read before locking or the one just built.
     return getPageGetFavoritesMethod;
  }

  /**
   * Cache for getFavoritesForWeb. Its request and response types match pageGetFavorites, so only
   * the method name in the descriptor tells the two calls apart on the wire.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getGetFavoritesForWebMethod;

  /**
   * Deprecated alias built at class load from the same helper as getGetFavoritesForWebMethod().
   */
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> METHOD_GET_FAVORITES_FOR_WEB = getGetFavoritesForWebMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getGetFavoritesForWebMethod() {
    return getGetFavoritesForWebMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
      com.jalvivio.chat.grpc.GetPageFavoritesResponse> getGetFavoritesForWebMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest, com.jalvivio.chat.grpc.GetPageFavoritesResponse> getGetFavoritesForWebMethod;
    if ((getGetFavoritesForWebMethod = FavoriteGrpc.getGetFavoritesForWebMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getGetFavoritesForWebMethod = FavoriteGrpc.getGetFavoritesForWebMethod) == null) {
          // Builds the descriptor named "bullet.chat.Favorite/getFavoritesForWeb". It can reuse
          // the paging message types because a marshaller depends only on the message type, not on
          // the method.
          FavoriteGrpc.getGetFavoritesForWebMethod = getGetFavoritesForWebMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.PagingGetRequest, com.jalvivio.chat.grpc.GetPageFavoritesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "getFavoritesForWeb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.PagingGetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.GetPageFavoritesResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGetFavoritesForWebMethod;
  }

  /**
   * Cache for getFavoriteById. Its request is the protobuf Int64Value wrapper, which carries a
   * single 64-bit value rather than a message defined for this service.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.protobuf.Int64Value,
      com.jalvivio.chat.grpc.FavoriteProto> getGetFavoriteByIdMethod;

  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.google.protobuf.Int64Value,
      com.jalvivio.chat.grpc.FavoriteProto> METHOD_GET_FAVORITE_BY_ID = getGetFavoriteByIdMethodHelper();

  public static io.grpc.MethodDescriptor<com.google.protobuf.Int64Value,
      com.jalvivio.chat.grpc.FavoriteProto> getGetFavoriteByIdMethod() {
    // Returns the cached getFavoriteById descriptor, building it on first use.
    return getGetFavoriteByIdMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.google.protobuf.Int64Value,
      com.jalvivio.chat.grpc.FavoriteProto> getGetFavoriteByIdMethodHelper() {
    io.grpc.MethodDescriptor<com.google.protobuf.Int64Value, com.jalvivio.chat.grpc.FavoriteProto> getGetFavoriteByIdMethod;
    if ((getGetFavoriteByIdMethod = FavoriteGrpc.getGetFavoriteByIdMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getGetFavoriteByIdMethod = FavoriteGrpc.getGetFavoriteByIdMethod) == null) {
          // The request marshaller comes from Int64Value's default instance and the response
          // marshaller from FavoriteProto's, so one call sends one number and gets back one
          // FavoriteProto.
          FavoriteGrpc.getGetFavoriteByIdMethod = getGetFavoriteByIdMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Int64Value, com.jalvivio.chat.grpc.FavoriteProto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "getFavoriteById"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Int64Value.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.FavoriteProto.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getGetFavoriteByIdMethod;
  }

  /**
   * Cache for updateFavorites, which pairs UpdateFavoritesRequest with BatchUpdateResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateFavoritesRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getUpdateFavoritesMethod;

  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateFavoritesRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> METHOD_UPDATE_FAVORITES = getUpdateFavoritesMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateFavoritesRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getUpdateFavoritesMethod() {
    return getUpdateFavoritesMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateFavoritesRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getUpdateFavoritesMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateFavoritesRequest, com.jalvivio.chat.grpc.BatchUpdateResponse> getUpdateFavoritesMethod;
    if ((getUpdateFavoritesMethod = FavoriteGrpc.getUpdateFavoritesMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getUpdateFavoritesMethod = FavoriteGrpc.getUpdateFavoritesMethod) == null) {
          // The full name is "bullet.chat.Favorite/updateFavorites". BatchUpdateResponse is also
          // the reply type of editTags, so the two methods differ in their request types and names
          // but not in their responses.
          FavoriteGrpc.getUpdateFavoritesMethod = getUpdateFavoritesMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.UpdateFavoritesRequest, com.jalvivio.chat.grpc.BatchUpdateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "updateFavorites"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.UpdateFavoritesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.BatchUpdateResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getUpdateFavoritesMethod;
  }

  /**
   * Cache for updateFavoriteForWeb, whose request and response are both FavoriteProto.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.FavoriteProto,
      com.jalvivio.chat.grpc.FavoriteProto> getUpdateFavoriteForWebMethod;

  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.FavoriteProto,
      com.jalvivio.chat.grpc.FavoriteProto> METHOD_UPDATE_FAVORITE_FOR_WEB = getUpdateFavoriteForWebMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.FavoriteProto,
      com.jalvivio.chat.grpc.FavoriteProto> getUpdateFavoriteForWebMethod() {
    return getUpdateFavoriteForWebMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.FavoriteProto,
      com.jalvivio.chat.grpc.FavoriteProto> getUpdateFavoriteForWebMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.FavoriteProto, com.jalvivio.chat.grpc.FavoriteProto> getUpdateFavoriteForWebMethod;
    if ((getUpdateFavoriteForWebMethod = FavoriteGrpc.getUpdateFavoriteForWebMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getUpdateFavoriteForWebMethod = FavoriteGrpc.getUpdateFavoriteForWebMethod) == null) {
          // Both marshallers come from FavoriteProto's default instance, because the same message
          // type travels in both directions under the name
          // "bullet.chat.Favorite/updateFavoriteForWeb".
          FavoriteGrpc.getUpdateFavoriteForWebMethod = getUpdateFavoriteForWebMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.FavoriteProto, com.jalvivio.chat.grpc.FavoriteProto>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "updateFavoriteForWeb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.FavoriteProto.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.FavoriteProto.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getUpdateFavoriteForWebMethod;
  }

  /**
   * Cache for editTags, which pairs EditTagsRequest with BatchUpdateResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.EditTagsRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getEditTagsMethod;

  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.EditTagsRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> METHOD_EDIT_TAGS = getEditTagsMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.EditTagsRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getEditTagsMethod() {
    return getEditTagsMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.EditTagsRequest,
      com.jalvivio.chat.grpc.BatchUpdateResponse> getEditTagsMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.EditTagsRequest, com.jalvivio.chat.grpc.BatchUpdateResponse> getEditTagsMethod;
    if ((getEditTagsMethod = FavoriteGrpc.getEditTagsMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getEditTagsMethod = FavoriteGrpc.getEditTagsMethod) == null) {
          // Built under the class lock with the full name "bullet.chat.Favorite/editTags". Like
          // every other helper it marks the method as UNARY, so exactly one request and one
          // response are expected.
          FavoriteGrpc.getEditTagsMethod = getEditTagsMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.EditTagsRequest, com.jalvivio.chat.grpc.BatchUpdateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "editTags"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.EditTagsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.BatchUpdateResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getEditTagsMethod;
  }

  /**
   * Cache for delFavorites, which pairs DelFavoritesRequest with DelFavoritesResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.DelFavoritesRequest,
      com.jalvivio.chat.grpc.DelFavoritesResponse> getDelFavoritesMethod;

  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.DelFavoritesRequest,
      com.jalvivio.chat.grpc.DelFavoritesResponse> METHOD_DEL_FAVORITES = getDelFavoritesMethodHelper();

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.DelFavoritesRequest,
      com.jalvivio.chat.grpc.DelFavoritesResponse> getDelFavoritesMethod() {
    return getDelFavoritesMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.DelFavoritesRequest,
      com.jalvivio.chat.grpc.DelFavoritesResponse> getDelFavoritesMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.DelFavoritesRequest, com.jalvivio.chat.grpc.DelFavoritesResponse> getDelFavoritesMethod;
    if ((getDelFavoritesMethod = FavoriteGrpc.getDelFavoritesMethod) == null) {
      synchronized (FavoriteGrpc.class) {
        if ((getDelFavoritesMethod = FavoriteGrpc.getDelFavoritesMethod) == null) {
          // Built the same way with the full name "bullet.chat.Favorite/delFavorites"; this is the
          // last of the eight descriptors that getServiceDescriptor gathers.
          FavoriteGrpc.getDelFavoritesMethod = getDelFavoritesMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.DelFavoritesRequest, com.jalvivio.chat.grpc.DelFavoritesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "bullet.chat.Favorite", "delFavorites"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.DelFavoritesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.chat.grpc.DelFavoritesResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getDelFavoritesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FavoriteStub newStub(io.grpc.Channel channel) {
    // The stub starts with default call options. Per-call settings such as a deadline come from
    // AbstractStub's with-methods, which copy the stub through its build method.
    return new FavoriteStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FavoriteBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Each call on this stub holds the calling thread until the reply or an error status arrives.
    return new FavoriteBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FavoriteFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Each call on this stub returns at once with a ListenableFuture for the reply.
    return new FavoriteFutureStub(channel);
  }

  /**
   * Cache for the service descriptor; getServiceDescriptor fills it once, and bindService reuses
   * it.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked locking as the method helpers: one volatile read into a local,
    // then a second check under the class lock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (FavoriteGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists all eight method descriptors under SERVICE_NAME in a fixed order.
          // ServiceDescriptor rejects a method whose full name names another service, or a
          // repeated name. The helpers it calls take the class lock again, which works because the
          // lock is reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetFavoritesMethodHelper())
              .addMethod(getPageGetFavoritesMethodHelper())
              .addMethod(getGetFavoritesForWebMethodHelper())
              .addMethod(getGetFavoriteByIdMethodHelper())
              .addMethod(getUpdateFavoritesMethodHelper())
              .addMethod(getUpdateFavoriteForWebMethodHelper())
              .addMethod(getEditTagsMethodHelper())
              .addMethod(getDelFavoritesMethodHelper())
              .build();
        }
      }
    }
    // Returns the local, so the caller never sees a null descriptor, even in the thread that built
    // it.
    return result;
  }

  /**
   * <pre>
   *favorite
   * </pre>
   */
  public static abstract class FavoriteImplBase {

    /**
     * Until a subclass overrides it, each handler answers with an UNIMPLEMENTED status through the
     * observer. An override must end the call through responseObserver, either with onNext then
     * onCompleted or with onError.
     */
    public void getFavorites(com.jalvivio.chat.grpc.BatchGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetFavoritesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getGetFavoritesMethodHelper(), responseObserver);
    }

    /**
     * Default answer for pageGetFavorites: UNIMPLEMENTED, until a subclass serves paged requests.
     */
    public void pageGetFavorites(com.jalvivio.chat.grpc.PagingGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getPageGetFavoritesMethodHelper(), responseObserver);
    }

    /**
     * Default answer for getFavoritesForWeb. It takes the same request type as pageGetFavorites,
     * but it is a separate handler and must be overridden on its own.
     */
    public void getFavoritesForWeb(com.jalvivio.chat.grpc.PagingGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getGetFavoritesForWebMethodHelper(), responseObserver);
    }

    /**
     * Default answer for getFavoriteById; an override reads the id from the Int64Value request.
     */
    public void getFavoriteById(com.google.protobuf.Int64Value request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto> responseObserver) {
      asyncUnimplementedUnaryCall(getGetFavoriteByIdMethodHelper(), responseObserver);
    }

    /**
     * Default answer for updateFavorites: UNIMPLEMENTED status.
     */
    public void updateFavorites(com.jalvivio.chat.grpc.UpdateFavoritesRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateFavoritesMethodHelper(), responseObserver);
    }

    /**
     * Default answer for updateFavoriteForWeb; an override receives a FavoriteProto and must reply
     * with one.
     */
    public void updateFavoriteForWeb(com.jalvivio.chat.grpc.FavoriteProto request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateFavoriteForWebMethodHelper(), responseObserver);
    }

    /**
     * Default answer for editTags: UNIMPLEMENTED status.
     */
    public void editTags(com.jalvivio.chat.grpc.EditTagsRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getEditTagsMethodHelper(), responseObserver);
    }

    /**
     * Default answer for delFavorites: UNIMPLEMENTED status.
     */
    public void delFavorites(com.jalvivio.chat.grpc.DelFavoritesRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.DelFavoritesResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getDelFavoritesMethodHelper(), responseObserver);
    }

    /**
     * Final, so subclasses change behaviour only through the handler methods. Each addMethod pairs
     * a descriptor with a MethodHandlers that holds this instance and one METHODID constant,
     * wrapped as a unary server handler. build() checks the handlers against getServiceDescriptor,
     * so a method left out here, or one that is not in the descriptor, makes binding fail.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetFavoritesMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.BatchGetRequest,
                com.jalvivio.chat.grpc.GetFavoritesResponse>(
                  this, METHODID_GET_FAVORITES)))
          .addMethod(
            getPageGetFavoritesMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.PagingGetRequest,
                com.jalvivio.chat.grpc.GetPageFavoritesResponse>(
                  this, METHODID_PAGE_GET_FAVORITES)))
          .addMethod(
            getGetFavoritesForWebMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.PagingGetRequest,
                com.jalvivio.chat.grpc.GetPageFavoritesResponse>(
                  this, METHODID_GET_FAVORITES_FOR_WEB)))
          .addMethod(
            getGetFavoriteByIdMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.google.protobuf.Int64Value,
                com.jalvivio.chat.grpc.FavoriteProto>(
                  this, METHODID_GET_FAVORITE_BY_ID)))
          .addMethod(
            getUpdateFavoritesMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.UpdateFavoritesRequest,
                com.jalvivio.chat.grpc.BatchUpdateResponse>(
                  this, METHODID_UPDATE_FAVORITES)))
          .addMethod(
            getUpdateFavoriteForWebMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.FavoriteProto,
                com.jalvivio.chat.grpc.FavoriteProto>(
                  this, METHODID_UPDATE_FAVORITE_FOR_WEB)))
          .addMethod(
            getEditTagsMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.EditTagsRequest,
                com.jalvivio.chat.grpc.BatchUpdateResponse>(
                  this, METHODID_EDIT_TAGS)))
          .addMethod(
            getDelFavoritesMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.DelFavoritesRequest,
                com.jalvivio.chat.grpc.DelFavoritesResponse>(
                  this, METHODID_DEL_FAVORITES)))
          .build();
    }
  }

  /**
   * <pre>
   *favorite
   * </pre>
   */
  public static final class FavoriteStub extends io.grpc.stub.AbstractStub<FavoriteStub> {
    /**
     * Starts the stub on the channel with default call options.
     */
    private FavoriteStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Used only by build, so that copies made with new options keep the same channel.
     */
    private FavoriteStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with-methods (deadline, executor and the like) to make a
     * new stub with changed options. Returning FavoriteStub keeps the concrete type, so chained
     * calls still expose the service methods.
     */
    @java.lang.Override
    protected FavoriteStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FavoriteStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once; the response or the error status is delivered later to
     * responseObserver. Each call makes a new ClientCall with the options the stub holds at that
     * moment.
     */
    public void getFavorites(com.jalvivio.chat.grpc.BatchGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetFavoritesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetFavoritesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async pageGetFavorites; the reply or failure goes to the observer, not to the caller's
     * thread.
     */
    public void pageGetFavorites(com.jalvivio.chat.grpc.PagingGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getPageGetFavoritesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async getFavoritesForWeb, sent under its own method name although its messages match
     * pageGetFavorites.
     */
    public void getFavoritesForWeb(com.jalvivio.chat.grpc.PagingGetRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetFavoritesForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async lookup by id; wrap the id in an Int64Value before the call.
     */
    public void getFavoriteById(com.google.protobuf.Int64Value request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetFavoriteByIdMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async updateFavorites; a BatchUpdateResponse arrives on the observer.
     */
    public void updateFavorites(com.jalvivio.chat.grpc.UpdateFavoritesRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateFavoritesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async updateFavoriteForWeb; sends a FavoriteProto and receives one back on the observer.
     */
    public void updateFavoriteForWeb(com.jalvivio.chat.grpc.FavoriteProto request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateFavoriteForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async editTags; this and updateFavorites deliver the same response type.
     */
    public void editTags(com.jalvivio.chat.grpc.EditTagsRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getEditTagsMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Async delFavorites; the DelFavoritesResponse or the error goes to responseObserver.
     */
    public void delFavorites(com.jalvivio.chat.grpc.DelFavoritesRequest request,
        io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.DelFavoritesResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getDelFavoritesMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * <pre>
   *favorite
   * </pre>
   */
  public static final class FavoriteBlockingStub extends io.grpc.stub.AbstractStub<FavoriteBlockingStub> {
    /**
     * Starts the blocking stub with default call options.
     */
    private FavoriteBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Used by build to make copies with other call options.
     */
    private FavoriteBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called from AbstractStub's with-methods, so a deadline set there applies to the blocking
     * calls below.
     */
    @java.lang.Override
    protected FavoriteBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FavoriteBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the single reply and returns it. A failed call throws StatusRuntimeException
     * instead of returning.
     */
    public com.jalvivio.chat.grpc.GetFavoritesResponse getFavorites(com.jalvivio.chat.grpc.BatchGetRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetFavoritesMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking pageGetFavorites; waits for the full page response.
     */
    public com.jalvivio.chat.grpc.GetPageFavoritesResponse pageGetFavorites(com.jalvivio.chat.grpc.PagingGetRequest request) {
      return blockingUnaryCall(
          getChannel(), getPageGetFavoritesMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking getFavoritesForWeb; same types as pageGetFavorites, but a different method on the
     * server.
     */
    public com.jalvivio.chat.grpc.GetPageFavoritesResponse getFavoritesForWeb(com.jalvivio.chat.grpc.PagingGetRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetFavoritesForWebMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking lookup by id; returns the FavoriteProto or throws on an error status.
     */
    public com.jalvivio.chat.grpc.FavoriteProto getFavoriteById(com.google.protobuf.Int64Value request) {
      return blockingUnaryCall(
          getChannel(), getGetFavoriteByIdMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking updateFavorites; returns the BatchUpdateResponse.
     */
    public com.jalvivio.chat.grpc.BatchUpdateResponse updateFavorites(com.jalvivio.chat.grpc.UpdateFavoritesRequest request) {
      return blockingUnaryCall(
          getChannel(), getUpdateFavoritesMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking updateFavoriteForWeb; returns the FavoriteProto that the server replies with.
     */
    public com.jalvivio.chat.grpc.FavoriteProto updateFavoriteForWeb(com.jalvivio.chat.grpc.FavoriteProto request) {
      return blockingUnaryCall(
          getChannel(), getUpdateFavoriteForWebMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking editTags; returns the BatchUpdateResponse.
     */
    public com.jalvivio.chat.grpc.BatchUpdateResponse editTags(com.jalvivio.chat.grpc.EditTagsRequest request) {
      return blockingUnaryCall(
          getChannel(), getEditTagsMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocking delFavorites; returns the DelFavoritesResponse or throws on failure.
     */
    public com.jalvivio.chat.grpc.DelFavoritesResponse delFavorites(com.jalvivio.chat.grpc.DelFavoritesRequest request) {
      return blockingUnaryCall(
          getChannel(), getDelFavoritesMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * <pre>
   *favorite
   * </pre>
   */
  public static final class FavoriteFutureStub extends io.grpc.stub.AbstractStub<FavoriteFutureStub> {
    /**
     * Starts the future stub with default call options.
     */
    private FavoriteFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Used by build to carry new call options.
     */
    private FavoriteFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps the FavoriteFutureStub type for stubs made by AbstractStub's with-methods.
     */
    @java.lang.Override
    protected FavoriteFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new FavoriteFutureStub(channel, callOptions);
    }

    /**
     * Returns at once with a future that completes with the reply, or fails with the call's error
     * status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.GetFavoritesResponse> getFavorites(
        com.jalvivio.chat.grpc.BatchGetRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getGetFavoritesMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based pageGetFavorites.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.GetPageFavoritesResponse> pageGetFavorites(
        com.jalvivio.chat.grpc.PagingGetRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getPageGetFavoritesMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based getFavoritesForWeb.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.GetPageFavoritesResponse> getFavoritesForWeb(
        com.jalvivio.chat.grpc.PagingGetRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getGetFavoritesForWebMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based lookup by an Int64Value id.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.FavoriteProto> getFavoriteById(
        com.google.protobuf.Int64Value request) {
      return futureUnaryCall(
          getChannel().newCall(getGetFavoriteByIdMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based updateFavorites.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.BatchUpdateResponse> updateFavorites(
        com.jalvivio.chat.grpc.UpdateFavoritesRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateFavoritesMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based updateFavoriteForWeb.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.FavoriteProto> updateFavoriteForWeb(
        com.jalvivio.chat.grpc.FavoriteProto request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateFavoriteForWebMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based editTags.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.BatchUpdateResponse> editTags(
        com.jalvivio.chat.grpc.EditTagsRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getEditTagsMethodHelper(), getCallOptions()), request);
    }

    /**
     * Future-based delFavorites.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.jalvivio.chat.grpc.DelFavoritesResponse> delFavorites(
        com.jalvivio.chat.grpc.DelFavoritesRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getDelFavoritesMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * The ids 0 to 7 tie each binding in bindService to a case in MethodHandlers.invoke. Each must
   * be distinct and have its own case; an id without a case ends in the default branch and throws
   * AssertionError.
   */
  private static final int METHODID_GET_FAVORITES = 0;
  private static final int METHODID_PAGE_GET_FAVORITES = 1;
  private static final int METHODID_GET_FAVORITES_FOR_WEB = 2;
  private static final int METHODID_GET_FAVORITE_BY_ID = 3;
  private static final int METHODID_UPDATE_FAVORITES = 4;
  private static final int METHODID_UPDATE_FAVORITE_FOR_WEB = 5;
  private static final int METHODID_EDIT_TAGS = 6;
  private static final int METHODID_DEL_FAVORITES = 7;

  /**
   * bindService creates one instance per bound method. It implements both the unary and the
   * bidi-streaming interfaces, but bindService registers every instance through asyncUnaryCall, so
   * only the two-argument invoke runs.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The server implementation that dispatched calls go to; it is fixed for the life of the
     * handler.
     */
    private final FavoriteImplBase serviceImpl;
    /**
     * Chooses the branch in invoke; set to one of the METHODID constants.
     */
    private final int methodId;

    MethodHandlers(FavoriteImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked because Req and Resp are erased. They hold only because
      // bindService pairs each id with the descriptor whose message types that case expects; a
      // mismatched pair would throw ClassCastException at call time.
      switch (methodId) {
        case METHODID_GET_FAVORITES:
          serviceImpl.getFavorites((com.jalvivio.chat.grpc.BatchGetRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetFavoritesResponse>) responseObserver);
          break;
        case METHODID_PAGE_GET_FAVORITES:
          serviceImpl.pageGetFavorites((com.jalvivio.chat.grpc.PagingGetRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse>) responseObserver);
          break;
        case METHODID_GET_FAVORITES_FOR_WEB:
          serviceImpl.getFavoritesForWeb((com.jalvivio.chat.grpc.PagingGetRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.GetPageFavoritesResponse>) responseObserver);
          break;
        case METHODID_GET_FAVORITE_BY_ID:
          serviceImpl.getFavoriteById((com.google.protobuf.Int64Value) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto>) responseObserver);
          break;
        case METHODID_UPDATE_FAVORITES:
          serviceImpl.updateFavorites((com.jalvivio.chat.grpc.UpdateFavoritesRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse>) responseObserver);
          break;
        case METHODID_UPDATE_FAVORITE_FOR_WEB:
          serviceImpl.updateFavoriteForWeb((com.jalvivio.chat.grpc.FavoriteProto) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.FavoriteProto>) responseObserver);
          break;
        case METHODID_EDIT_TAGS:
          serviceImpl.editTags((com.jalvivio.chat.grpc.EditTagsRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.BatchUpdateResponse>) responseObserver);
          break;
        case METHODID_DEL_FAVORITES:
          serviceImpl.delFavorites((com.jalvivio.chat.grpc.DelFavoritesRequest) request,
              (io.grpc.stub.StreamObserver<com.jalvivio.chat.grpc.DelFavoritesResponse>) responseObserver);
          break;
        default:
          // Reached only for an id with no case. All eight ids that bindService passes have a
          // case.
          throw new AssertionError();
      }
    }

    // The service has no streaming methods.
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No method is registered as streaming, so this path is never bound, and calling it always
      // throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}

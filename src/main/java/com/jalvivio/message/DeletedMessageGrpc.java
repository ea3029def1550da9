/*
 * Client-side gRPC bindings for the service "bullet.syncserver.DeletedMessage", which has three
 * unary methods. A helper builds each method's MethodDescriptor lazily with double-checked locking
 * on DeletedMessageGrpc.class and caches it in a volatile field. The deprecated public constants
 * call the same helpers during class initialization, so those caches are filled as soon as the
 * class loads. Requests and responses are encoded with protobuf-lite marshallers built from each
 * message's default instance. getServiceDescriptor gathers all three descriptors, while the
 * blocking stub calls only updateDeletedMessagesForWeb.
 */
package com.jalvivio.message;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;

import com.jalvivio.chat.grpc.PagingGetRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.ClientCalls;
import io.grpc.ServiceDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;

public final class DeletedMessageGrpc {

  private DeletedMessageGrpc() {}

  /**
   * Holds the same object that getUpdateDeletedMessagesMethod returns, since both come from the
   * helper's cache.
   */
  @Deprecated
  public static final MethodDescriptor<SyncStateRequest,
    MaxVersionMessage> METHOD_UPDATE_DELETED_MESSAGES = getUpdateDeletedMessagesMethodHelper();

  @Deprecated
  public static final MethodDescriptor<DeletedMessagesResponse,
    EmptyMessage> METHOD_UPDATE_DELETED_MESSAGES_FOR_WEB = getUpdateDeletedMessagesForWebMethodHelper();

  @Deprecated
  public static final MethodDescriptor<PagingGetRequest,
    PageResponse> METHOD_GET_DELETED_MESSAGES = getGetDeletedMessagesMethodHelper();

  /**
   * Cache for the descriptor; volatile so a thread that reads a non-null value also sees it fully
   * built.
   */
  private static volatile io.grpc.MethodDescriptor<SyncStateRequest,
    MaxVersionMessage> getUpdateDeletedMessagesMethod;

  public static MethodDescriptor<SyncStateRequest,
    MaxVersionMessage> getUpdateDeletedMessagesMethod() {
    return getUpdateDeletedMessagesMethodHelper();
  }

  private static MethodDescriptor<SyncStateRequest,
    MaxVersionMessage> getUpdateDeletedMessagesMethodHelper() {
    io.grpc.MethodDescriptor<SyncStateRequest, MaxVersionMessage> getUpdateDeletedMessagesMethod;
    // The field is read once into a local so the fast path touches the volatile only once; the
    // second read under the lock stops two threads from both building it.
    if ((getUpdateDeletedMessagesMethod =
      DeletedMessageGrpc.getUpdateDeletedMessagesMethod) == null) {
      synchronized (DeletedMessageGrpc.class) {
        if ((getUpdateDeletedMessagesMethod =
          DeletedMessageGrpc.getUpdateDeletedMessagesMethod)
          == null) {
          DeletedMessageGrpc.getUpdateDeletedMessagesMethod =
            getUpdateDeletedMessagesMethod =
              MethodDescriptor.<SyncStateRequest, MaxVersionMessage>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(generateFullMethodName(
                  "bullet.syncserver.DeletedMessage", "updateDeletedMessages"))
                .setSampledToLocalTracing(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  SyncStateRequest.getDefaultInstance()))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  MaxVersionMessage.getDefaultInstance()))
                .build();
        }
      }
    }
    return getUpdateDeletedMessagesMethod;
  }

  private static volatile io.grpc.MethodDescriptor<DeletedMessagesResponse,
    EmptyMessage> getUpdateDeletedMessagesForWebMethod;

  public static MethodDescriptor<DeletedMessagesResponse,
    EmptyMessage> getUpdateDeletedMessagesForWebMethod() {
    return getUpdateDeletedMessagesForWebMethodHelper();
  }

  private static MethodDescriptor<DeletedMessagesResponse,
    EmptyMessage> getUpdateDeletedMessagesForWebMethodHelper() {
    io.grpc.MethodDescriptor<DeletedMessagesResponse, EmptyMessage> getUpdateDeletedMessagesForWebMethod;
    // Same double-checked pattern for the web variant, which sends DeletedMessagesResponse and
    // expects EmptyMessage back.
    if ((getUpdateDeletedMessagesForWebMethod =
      DeletedMessageGrpc.getUpdateDeletedMessagesForWebMethod)
      == null) {
      synchronized (DeletedMessageGrpc.class) {
        if ((getUpdateDeletedMessagesForWebMethod =
          DeletedMessageGrpc.getUpdateDeletedMessagesForWebMethod)
          == null) {
          DeletedMessageGrpc.getUpdateDeletedMessagesForWebMethod = getUpdateDeletedMessagesForWebMethod =
            MethodDescriptor.<DeletedMessagesResponse, EmptyMessage>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                "bullet.syncserver.DeletedMessage", "updateDeletedMessagesForWeb"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                DeletedMessagesResponse.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                EmptyMessage.getDefaultInstance()))
              .build();
        }
      }
    }
    return getUpdateDeletedMessagesForWebMethod;
  }

  private static volatile io.grpc.MethodDescriptor<PagingGetRequest,
    PageResponse> getGetDeletedMessagesMethod;

  public static MethodDescriptor<PagingGetRequest,
    PageResponse> getGetDeletedMessagesMethod() {
    return getGetDeletedMessagesMethodHelper();
  }

  private static MethodDescriptor<PagingGetRequest,
    PageResponse> getGetDeletedMessagesMethodHelper() {
    io.grpc.MethodDescriptor<PagingGetRequest, PageResponse> getGetDeletedMessagesMethod;
    // Same pattern for the paged read, which takes a PagingGetRequest from another package and
    // answers with PageResponse.
    if ((getGetDeletedMessagesMethod =
      DeletedMessageGrpc.getGetDeletedMessagesMethod) == null) {
      synchronized (DeletedMessageGrpc.class) {
        if ((getGetDeletedMessagesMethod =
          DeletedMessageGrpc.getGetDeletedMessagesMethod)
          == null) {
          DeletedMessageGrpc.getGetDeletedMessagesMethod = getGetDeletedMessagesMethod =
            MethodDescriptor.<PagingGetRequest, PageResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                "bullet.syncserver.DeletedMessage", "getDeletedMessages"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                PagingGetRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                PageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeletedMessagesMethod;
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static DeletedMessageBlockingStub newBlockingStub(Channel channel) {
    // The stub starts with default CallOptions; deadlines and other options come from AbstractStub
    // methods, which call build to make a copy.
    return new DeletedMessageBlockingStub(channel);
  }

  public static final class DeletedMessageBlockingStub extends AbstractStub<DeletedMessageBlockingStub> {
    private DeletedMessageBlockingStub(
      Channel channel) {
      super(channel);
    }

    private DeletedMessageBlockingStub(
      Channel channel,
      CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this whenever an option changes, so each with-style call returns a new
     * stub and leaves this one untouched.
     */
    @Override
    protected DeletedMessageBlockingStub build(
      Channel channel,
      CallOptions callOptions) {
      return new DeletedMessageBlockingStub(channel, callOptions);
    }

    public EmptyMessage updateDeletedMessagesForWeb(DeletedMessagesResponse request) {
      // Blocks the calling thread until the single response arrives; a failed call surfaces as an
      // unchecked StatusRuntimeException.
      return blockingUnaryCall(
        getChannel(), getUpdateDeletedMessagesForWebMethodHelper(), getCallOptions(), request);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same lazy pattern as the method helpers; the first call also forces all three descriptors to
    // be built.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (DeletedMessageGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Each method added here must carry the service name given to newBuilder, or build
          // fails.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder("bullet.syncserver.DeletedMessage")
            .addMethod(getUpdateDeletedMessagesMethodHelper())
            .addMethod(getUpdateDeletedMessagesForWebMethodHelper())
            .addMethod(getGetDeletedMessagesMethodHelper())
            .build();
        }
      }
    }
    return result;
  }
}

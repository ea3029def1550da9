package com.jalvivio.chat.grpc;

import a.a.ag;
import a.a.aq;
import a.a.as;
import a.a.c.a.b_2;
import a.a.c_2;
import a.a.d.a_2;
import a.a.d.d;
import a.a.d.f;
import a.a.d.g;
import a.a.d_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

public final class HookGrpc {

  /**
   * Holds only static members, so no instances are made.
   */
  private HookGrpc() {}

  public static final String SERVICE_NAME = "bullet.chat.Hook";

  // Static method descriptors that strictly reflect the proto.
  private static volatile ag<NimMessage,
      Empty> getCarbonCopyMethod;

  /**
   * Filled during class initialization through the same helper, so it holds the very object
   * getCarbonCopyMethod() returns.
   */
  @Deprecated // Use {@link #getCarbonCopyMethod()} instead. 
  public static final ag<NimMessage,
      Empty> METHOD_CARBON_COPY = getCarbonCopyMethodHelper();

  private static ag<NimMessage,
      Empty> getCarbonCopyMethodHelper() {
    ag<NimMessage, Empty> getCarbonCopyMethod;
    // Double-checked locking: the volatile field is read into a local, then checked again under
    // the class lock, so the descriptor is built once and every thread sees it fully built.
    if ((getCarbonCopyMethod = HookGrpc.getCarbonCopyMethod) == null) {
      synchronized (HookGrpc.class) {
        if ((getCarbonCopyMethod = HookGrpc.getCarbonCopyMethod) == null) {
          // Unary method, full name, sampled to local tracing, request and response marshallers
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          // The service name here repeats SERVICE_NAME; the two must stay equal.
          builder.d = ag.a("bullet.chat.Hook", "carbonCopy");
          builder.h = true;
          builder.a = b_2.a(NimMessage.getDefaultInstance());
          builder.b = b_2.a(Empty.getDefaultInstance());
          HookGrpc.getCarbonCopyMethod = getCarbonCopyMethod = builder.a();
        }
      }
    }
    return getCarbonCopyMethod;
  }

  public static ag<NimMessage,
      Empty> getCarbonCopyMethod() {
    return getCarbonCopyMethodHelper();
  }

  private static volatile as serviceDescriptor;

  public static as getServiceDescriptor() {
    as result = serviceDescriptor;
    if (result == null) {
      synchronized (HookGrpc.class) {
        // Same double-checked pattern as the method helper; the descriptor lists the one method,
        // carbonCopy.
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = as.a(SERVICE_NAME)
              .a(getCarbonCopyMethodHelper())
              .a();
        }
      }
    }
    return result;
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static HookBlockingStub newBlockingStub(
      d_2 channel) {
    return new HookBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static HookFutureStub newFutureStub(
      d_2 channel) {
    return new HookFutureStub(channel);
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HookStub newStub(d_2 channel) {
    return new HookStub(channel);
  }

  public static abstract class HookImplBase {

    public void carbonCopy(NimMessage request,
        g<Empty> responseObserver) {
      // Subclasses override this to serve carbonCopy; without an override the call is handed to
      // f.a with this method's descriptor.
      f.a(getCarbonCopyMethodHelper(), responseObserver);
    }

    public final aq bindService() {
      return aq.a(getServiceDescriptor())
          .a(
            getCarbonCopyMethodHelper(),
            f.a(
              new MethodHandlers<
                NimMessage,
                Empty>(
                  this, METHODID_CARBON_COPY)))
          .a();
    }
  }

  public static final class HookStub extends a_2<HookStub> {
    private HookStub(
        d_2 channel) {
      super(channel);
    }

    private HookStub(
        d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HookStub build(
        d_2 channel,
        c_2 callOptions) {
      // Returns a new stub with the given channel and options; this stub stays unchanged.
      return new HookStub(channel, callOptions);
    }

    public void carbonCopy(NimMessage request,
        g<Empty> responseObserver) {
      d.a(
          getChannel().a(getCarbonCopyMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class HookBlockingStub extends a_2<HookBlockingStub> {
    private HookBlockingStub(
        d_2 channel) {
      super(channel);
    }

    private HookBlockingStub(
        d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HookBlockingStub build(
        d_2 channel,
        c_2 callOptions) {
      return new HookBlockingStub(channel, callOptions);
    }

    public Empty carbonCopy(NimMessage request) {
      return d.a(
          getChannel(), getCarbonCopyMethodHelper(), getCallOptions(), request);
    }
  }

  public static final class HookFutureStub extends a_2<HookFutureStub> {
    private HookFutureStub(
        d_2 channel) {
      super(channel);
    }

    private HookFutureStub(
        d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HookFutureStub build(
        d_2 channel,
        c_2 callOptions) {
      return new HookFutureStub(channel, callOptions);
    }

    public ListenableFuture<Empty> carbonCopy(
        NimMessage request) {
      return d.a(
          getChannel().a(getCarbonCopyMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * This id must match the case in MethodHandlers.invoke; each added method needs its own id and
   * case.
   */
  private static final int METHODID_CARBON_COPY = 0;

  private static final class MethodHandlers<Req, Resp> implements
      f.a_2<Req, Resp>,
      f.b_2<Req, Resp>,
      f.d<Req, Resp>,
      f.g<Req, Resp> {
    private final HookImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(HookImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, g<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_CARBON_COPY:
          serviceImpl.carbonCopy((NimMessage) request,
              (g<Empty>) responseObserver);
          break;
        default:
          // Reached only for an id that no case above handles.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public g<Req> invoke(
        g<Resp> responseObserver) {
      // No method id is handled by this overload, so it always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}

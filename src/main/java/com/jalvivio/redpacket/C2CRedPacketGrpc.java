package com.jalvivio.redpacket;

import a.a.ai;
import a.a.au;
import a.a.d_2;

/**
 * Holds the call definitions for the bullet.redpacket.c2c.C2CRedPacket service, one per RPC. Each
 * is built once and then shared by every caller, and all six follow the same unary pattern shown
 * for createRedPacketOrder.
 */
public final class C2CRedPacketGrpc {

  /**
   * Only static members are used, so this class is never instantiated.
   */
  private C2CRedPacketGrpc() {}

  // Static method descriptors that strictly reflect the proto.
  @Deprecated
  public static final ai<CreateRedPacketOrderRequest,
      RedPacketOrder> createRedPacketOrder = getCreateRedPacketOrderMethodHelper();

  /**
   * This field has no initializer on purpose. Static fields initialize in textual order, so the
   * deprecated field above has already filled this cache through the helper. An explicit "= null"
   * here would wipe that value, and the next call would build a second, different instance.
   */
  private static volatile ai<CreateRedPacketOrderRequest,
      RedPacketOrder> createRedPacketOrderMethodCache;

  /**
   * Returns the same instance as the deprecated field, so identity checks between the two hold.
   */
  public static ai<CreateRedPacketOrderRequest,
      RedPacketOrder> getCreateRedPacketOrderMethod() {
    return getCreateRedPacketOrderMethodHelper();
  }

  private static ai<CreateRedPacketOrderRequest,
      RedPacketOrder> getCreateRedPacketOrderMethodHelper() {
    ai<CreateRedPacketOrderRequest, RedPacketOrder> getCreateRedPacketOrderMethod;
    // Double-checked locking. The unlocked read of the volatile cache is the fast path. The second
    // read under the class lock stops two threads from both building an instance. The local copy
    // saves a second volatile read on return.
    if ((getCreateRedPacketOrderMethod = C2CRedPacketGrpc.createRedPacketOrderMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getCreateRedPacketOrderMethod = C2CRedPacketGrpc.createRedPacketOrderMethodCache) == null) {
          // The service and method name strings must match the server exactly, or calls to this
          // method fail. Request and response marshalling are derived from each message's frozen
          // default instance.
          C2CRedPacketGrpc.createRedPacketOrderMethodCache = getCreateRedPacketOrderMethod =
              ai.<CreateRedPacketOrderRequest, RedPacketOrder>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "createRedPacketOrder"))
              .c(true)
              .a(a.a.c.a.b_2.a(CreateRedPacketOrderRequest.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(RedPacketOrder.getDefaultInstance()))
              .a();
        }
      }
    }
    return getCreateRedPacketOrderMethod;
  }
  /**
   * The same pattern applies here: grabRedPacket sends RedPacketRef and gets RedPacketStatus back.
   */
  @Deprecated
  public static final ai<RedPacketRef,
      RedPacketStatus> grabRedPacket = getGrabRedPacketMethodHelper();

  private static volatile ai<RedPacketRef,
      RedPacketStatus> grabRedPacketMethodCache;

  public static ai<RedPacketRef,
      RedPacketStatus> getGrabRedPacketMethod() {
    return getGrabRedPacketMethodHelper();
  }

  private static ai<RedPacketRef,
      RedPacketStatus> getGrabRedPacketMethodHelper() {
    ai<RedPacketRef, RedPacketStatus> getGrabRedPacketMethod;
    if ((getGrabRedPacketMethod = C2CRedPacketGrpc.grabRedPacketMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGrabRedPacketMethod = C2CRedPacketGrpc.grabRedPacketMethodCache) == null) {
          C2CRedPacketGrpc.grabRedPacketMethodCache = getGrabRedPacketMethod =
              ai.<RedPacketRef, RedPacketStatus>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "grabRedPacket"))
              .c(true)
              .a(a.a.c.a.b_2.a(RedPacketRef.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(RedPacketStatus.getDefaultInstance()))
              .a();
        }
      }
    }
    return getGrabRedPacketMethod;
  }
  /**
   * openRedPacket sends RedPacketMessage and gets RedPacketAmount back; it is built the same way.
   */
  @Deprecated
  public static final ai<RedPacketMessage,
      RedPacketAmount> openRedPacket = getOpenRedPacketMethodHelper();

  private static volatile ai<RedPacketMessage,
      RedPacketAmount> openRedPacketMethodCache;

  public static ai<RedPacketMessage,
      RedPacketAmount> getOpenRedPacketMethod() {
    return getOpenRedPacketMethodHelper();
  }

  private static ai<RedPacketMessage,
      RedPacketAmount> getOpenRedPacketMethodHelper() {
    ai<RedPacketMessage, RedPacketAmount> getOpenRedPacketMethod;
    if ((getOpenRedPacketMethod = C2CRedPacketGrpc.openRedPacketMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getOpenRedPacketMethod = C2CRedPacketGrpc.openRedPacketMethodCache) == null) {
          C2CRedPacketGrpc.openRedPacketMethodCache = getOpenRedPacketMethod =
              ai.<RedPacketMessage, RedPacketAmount>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "openRedPacket"))
              .c(true)
              .a(a.a.c.a.b_2.a(RedPacketMessage.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(RedPacketAmount.getDefaultInstance()))
              .a();
        }
      }
    }
    return getOpenRedPacketMethod;
  }
  /**
   * getRedPacketInfo sends RedPacketRequest and gets RedPacketInfo back; it is built the same way.
   */
  @Deprecated
  public static final ai<RedPacketRequest,
      RedPacketInfo> getRedPacketInfo = getGetRedPacketInfoMethodHelper();

  private static volatile ai<RedPacketRequest,
      RedPacketInfo> getRedPacketInfoMethodCache;

  public static ai<RedPacketRequest,
      RedPacketInfo> getGetRedPacketInfoMethod() {
    return getGetRedPacketInfoMethodHelper();
  }

  private static ai<RedPacketRequest,
      RedPacketInfo> getGetRedPacketInfoMethodHelper() {
    ai<RedPacketRequest, RedPacketInfo> getGetRedPacketInfoMethod;
    if ((getGetRedPacketInfoMethod = C2CRedPacketGrpc.getRedPacketInfoMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGetRedPacketInfoMethod = C2CRedPacketGrpc.getRedPacketInfoMethodCache) == null) {
          C2CRedPacketGrpc.getRedPacketInfoMethodCache = getGetRedPacketInfoMethod =
              ai.<RedPacketRequest, RedPacketInfo>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "getRedPacketInfo"))
              .c(true)
              .a(a.a.c.a.b_2.a(RedPacketRequest.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(RedPacketInfo.getDefaultInstance()))
              .a();
        }
      }
    }
    return getGetRedPacketInfoMethod;
  }
  /**
   * getRedPacketRecordList sends PageQuery and gets RedPacketRecordsResponse back; it is built the
   * same way.
   */
  @Deprecated
  public static final ai<PageQuery,
      RedPacketRecordsResponse> getRedPacketRecordList = getGetRedPacketRecordListMethodHelper();

  private static volatile ai<PageQuery,
      RedPacketRecordsResponse> getRedPacketRecordListMethodCache;

  public static ai<PageQuery,
      RedPacketRecordsResponse> getGetRedPacketRecordListMethod() {
    return getGetRedPacketRecordListMethodHelper();
  }

  private static ai<PageQuery,
      RedPacketRecordsResponse> getGetRedPacketRecordListMethodHelper() {
    ai<PageQuery, RedPacketRecordsResponse> getGetRedPacketRecordListMethod;
    if ((getGetRedPacketRecordListMethod = C2CRedPacketGrpc.getRedPacketRecordListMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGetRedPacketRecordListMethod = C2CRedPacketGrpc.getRedPacketRecordListMethodCache) == null) {
          C2CRedPacketGrpc.getRedPacketRecordListMethodCache = getGetRedPacketRecordListMethod =
              ai.<PageQuery, RedPacketRecordsResponse>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "getRedPacketRecordList"))
              .c(true)
              .a(a.a.c.a.b_2.a(PageQuery.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(RedPacketRecordsResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getGetRedPacketRecordListMethod;
  }
  /**
   * checkUserWhetherInWhiteList sends CheckWhiteListRequest and gets CheckWhiteListResponse back;
   * it is built the same way.
   */
  @Deprecated
  public static final ai<CheckWhiteListRequest,
      CheckWhiteListResponse> checkUserWhetherInWhiteList = getCheckUserWhetherInWhiteListMethodHelper();

  private static volatile ai<CheckWhiteListRequest,
      CheckWhiteListResponse> checkUserWhetherInWhiteListMethodCache;

  public static ai<CheckWhiteListRequest,
      CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethod() {
    return getCheckUserWhetherInWhiteListMethodHelper();
  }

  private static ai<CheckWhiteListRequest,
      CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethodHelper() {
    ai<CheckWhiteListRequest, CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethod;
    if ((getCheckUserWhetherInWhiteListMethod = C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getCheckUserWhetherInWhiteListMethod = C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache) == null) {
          C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache = getCheckUserWhetherInWhiteListMethod =
              ai.<CheckWhiteListRequest, CheckWhiteListResponse>c().a(ai.c_2.UNARY).a(ai.a("bullet.redpacket.c2c.C2CRedPacket", "checkUserWhetherInWhiteList"))
              .c(true)
              .a(a.a.c.a.b_2.a(CheckWhiteListRequest.getDefaultInstance()))
              .b(a.a.c.a.b_2.a(CheckWhiteListResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getCheckUserWhetherInWhiteListMethod;
  }

  /**
   * Creates a new blocking stub for the service
   */
  public static C2CRedPacketBlockingStub newBlockingStub(d_2 channel) {
    return new C2CRedPacketBlockingStub(channel);
  }

  private static volatile au serviceDescriptor;

  /**
   * Builds the service definition lazily, with the same locking as the method helpers. It calls
   * the helpers rather than reading the caches, so every entry is the shared instance, even on a
   * first call made before any helper has run.
   */
  public static au getServiceDescriptor() {
    au result = serviceDescriptor;
    if (result == null) {
      synchronized (C2CRedPacketGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = au.a("bullet.redpacket.c2c.C2CRedPacket")
              .a(getCreateRedPacketOrderMethodHelper())
              .a(getGrabRedPacketMethodHelper())
              .a(getOpenRedPacketMethodHelper())
              .a(getGetRedPacketInfoMethodHelper())
              .a(getGetRedPacketRecordListMethodHelper())
              .a(getCheckUserWhetherInWhiteListMethodHelper())
              .a();
        }
      }
    }
    return result;
  }

  /**
   * build always returns a new stub of this type carrying the given channel and options. Derived
   * stubs therefore keep the red-packet methods, and this stub is never modified.
   */
  public static final class C2CRedPacketBlockingStub extends a.a.d.a_2 {
    private C2CRedPacketBlockingStub(d_2 channel) {
      super(channel);
    }

    private C2CRedPacketBlockingStub(d_2 channel,
        a.a.c_2 callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected a.a.d.a_2 build(d_2 channel,
        a.a.c_2 callOptions) {
      return createStub(channel, callOptions);
    }

    protected C2CRedPacketBlockingStub createStub(d_2 channel,
        a.a.c_2 callOptions) {
      return new C2CRedPacketBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * 创建红包订单号
     * </pre>
     */
    public RedPacketOrder createRedPacketOrder(CreateRedPacketOrderRequest request) {
      // This goes through the helper rather than the deprecated field, so it uses the same cached
      // instance that the service descriptor registers.
      return a.a.d.d.a(
          getChannel(), getCreateRedPacketOrderMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 开红包
     * </pre>
     */
    public RedPacketAmount openRedPacket(RedPacketMessage request) {
      return a.a.d.d.a(
          getChannel(), getOpenRedPacketMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     *查询红包
     * </pre>
     */
    public RedPacketInfo getRedPacketInfo(RedPacketRequest request) {
      return a.a.d.d.a(
          getChannel(), getGetRedPacketInfoMethodHelper(), getCallOptions(), request);
    }
  }

}

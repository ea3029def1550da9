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

import com.google.protobuf.BoolValue;
import com.google.protobuf.Empty;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;

/**
 * Holds only static members and nested types. The private constructor below keeps it from being
 * instantiated.
 */
public final class CircleGrpc {

  private CircleGrpc() {}

  /**
   * Used by getServiceDescriptor. Each method builder repeats this text as a literal.
   */
  public static final String SERVICE_NAME = "bullet.chat.Circle";

  /**
   * This static initializer runs during class initialization and stores the built object in the
   * cache field declared below it. That field has no initializer on purpose. Giving it one, even
   * "= null", would run after this line and clear the stored value. The getter would then build a
   * second, different instance from the one held in this constant.
   */
  @Deprecated
  public static final ag<BatchGetCircleMessagesRequest,
          GetCircleUpdatesResponse> METHOD_GET_CIRCLE_UPDATES =
      getGetCircleUpdatesMethodHelper();

  /**
   * This field is volatile so that a thread seeing it non-null outside the lock also sees the
   * fully configured object. Without volatile, the unlocked first check above would not be enough.
   * It stays without an initializer so that the value stored during class initialization survives.
   */
  private static volatile ag<BatchGetCircleMessagesRequest,
          GetCircleUpdatesResponse> getGetCircleUpdatesMethod;

  /**
   * Returns the same instance as METHOD_GET_CIRCLE_UPDATES, because both read the cache filled by
   * the helper.
   */
  public static ag<BatchGetCircleMessagesRequest,
      GetCircleUpdatesResponse> getGetCircleUpdatesMethod() {
    return getGetCircleUpdatesMethodHelper();
  }

  private static ag<BatchGetCircleMessagesRequest,
      GetCircleUpdatesResponse> getGetCircleUpdatesMethodHelper() {
    ag<BatchGetCircleMessagesRequest, GetCircleUpdatesResponse> getGetCircleUpdatesMethod;
    // Double-checked locking. The volatile field is read once into the local. It is read again
    // under the class lock, so two threads racing here still end up sharing a single built object.
    // The local is what gets returned, which avoids a second volatile read.
    if ((getGetCircleUpdatesMethod = CircleGrpc.getGetCircleUpdatesMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleUpdatesMethod = CircleGrpc.getGetCircleUpdatesMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          // The service name is repeated as a literal in every builder and is kept identical to
          // SERVICE_NAME by hand. Nothing in this file checks that the two agree. The second
          // string is the RPC's own name and differs for each method.
          builder.d = ag.a("bullet.chat.Circle", "getCircleUpdates");
          builder.h = true;
          // The request type goes in builder.a and the response type in builder.b, in the same
          // order as the type arguments of the field. Both come from the message classes' default
          // instances.
          builder.a = b_2.a(BatchGetCircleMessagesRequest.getDefaultInstance());
          builder.b = b_2.a(GetCircleUpdatesResponse.getDefaultInstance());
          CircleGrpc.getGetCircleUpdatesMethod = getGetCircleUpdatesMethod = builder.a();
        }
      }
    }
    // Returns the local copy, so no second volatile read is needed.
    return getGetCircleUpdatesMethod;
  }
  /**
   * Same initialization rule as METHOD_GET_CIRCLE_UPDATES: the cache field below must stay without
   * an initializer.
   */
  @Deprecated
  public static final ag<PagingGetCircleMessagesRequest,
          GetPageCircleUpdatesResponse> METHOD_GET_CIRCLE_UPDATES_FOR_WEB =
      getGetCircleUpdatesForWebMethodHelper();

  private static volatile ag<PagingGetCircleMessagesRequest,
          GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod;

  public static ag<PagingGetCircleMessagesRequest,
      GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod() {
    return getGetCircleUpdatesForWebMethodHelper();
  }

  private static ag<PagingGetCircleMessagesRequest,
      GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethodHelper() {
    ag<PagingGetCircleMessagesRequest, GetPageCircleUpdatesResponse> getGetCircleUpdatesForWebMethod;
    if ((getGetCircleUpdatesForWebMethod = CircleGrpc.getGetCircleUpdatesForWebMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleUpdatesForWebMethod = CircleGrpc.getGetCircleUpdatesForWebMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getCircleUpdatesForWeb");
          builder.h = true;
          builder.a = b_2.a(PagingGetCircleMessagesRequest.getDefaultInstance());
          builder.b = b_2.a(GetPageCircleUpdatesResponse.getDefaultInstance());
          CircleGrpc.getGetCircleUpdatesForWebMethod = getGetCircleUpdatesForWebMethod = builder.a();
        }
      }
    }
    return getGetCircleUpdatesForWebMethod;
  }
  /**
   * Same rule: the cache field below must not get an initializer, or this constant and the getter
   * would hold different instances.
   */
  @Deprecated
  public static final ag<CircleMessageProto,
          CircleMessageProto> METHOD_GET_CIRCLE_MESSAGE_BY_ID =
      getGetCircleMessageByIdMethodHelper();

  private static volatile ag<CircleMessageProto,
          CircleMessageProto> getGetCircleMessageByIdMethod;

  public static ag<CircleMessageProto,
      CircleMessageProto> getGetCircleMessageByIdMethod() {
    return getGetCircleMessageByIdMethodHelper();
  }

  private static ag<CircleMessageProto,
      CircleMessageProto> getGetCircleMessageByIdMethodHelper() {
    ag<CircleMessageProto, CircleMessageProto> getGetCircleMessageByIdMethod;
    if ((getGetCircleMessageByIdMethod = CircleGrpc.getGetCircleMessageByIdMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleMessageByIdMethod = CircleGrpc.getGetCircleMessageByIdMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getCircleMessageById");
          builder.h = true;
          // Request and response are both CircleMessageProto here. Swapping builder.a and
          // builder.b would still compile without notice.
          builder.a = b_2.a(CircleMessageProto.getDefaultInstance());
          builder.b = b_2.a(CircleMessageProto.getDefaultInstance());
          CircleGrpc.getGetCircleMessageByIdMethod = getGetCircleMessageByIdMethod = builder.a();
        }
      }
    }
    return getGetCircleMessageByIdMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<UpdateCircleMessagesRequest,
          BoolValue> METHOD_UPDATE_CIRCLE_MESSAGES =
      getUpdateCircleMessagesMethodHelper();

  private static volatile ag<UpdateCircleMessagesRequest,
          BoolValue> getUpdateCircleMessagesMethod;

  public static ag<UpdateCircleMessagesRequest,
      BoolValue> getUpdateCircleMessagesMethod() {
    return getUpdateCircleMessagesMethodHelper();
  }

  private static ag<UpdateCircleMessagesRequest,
      BoolValue> getUpdateCircleMessagesMethodHelper() {
    ag<UpdateCircleMessagesRequest, BoolValue> getUpdateCircleMessagesMethod;
    if ((getUpdateCircleMessagesMethod = CircleGrpc.getUpdateCircleMessagesMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getUpdateCircleMessagesMethod = CircleGrpc.getUpdateCircleMessagesMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "updateCircleMessages");
          builder.h = true;
          builder.a = b_2.a(UpdateCircleMessagesRequest.getDefaultInstance());
          builder.b = b_2.a(BoolValue.getDefaultInstance());
          CircleGrpc.getUpdateCircleMessagesMethod = getUpdateCircleMessagesMethod = builder.a();
        }
      }
    }
    return getUpdateCircleMessagesMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<CircleMessageProto,
          BoolValue> METHOD_UPDATE_CIRCLE_MESSAGE_FOR_WEB =
      getUpdateCircleMessageForWebMethodHelper();

  private static volatile ag<CircleMessageProto,
          BoolValue> getUpdateCircleMessageForWebMethod;

  public static ag<CircleMessageProto,
      BoolValue> getUpdateCircleMessageForWebMethod() {
    return getUpdateCircleMessageForWebMethodHelper();
  }

  private static ag<CircleMessageProto,
      BoolValue> getUpdateCircleMessageForWebMethodHelper() {
    ag<CircleMessageProto, BoolValue> getUpdateCircleMessageForWebMethod;
    if ((getUpdateCircleMessageForWebMethod = CircleGrpc.getUpdateCircleMessageForWebMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getUpdateCircleMessageForWebMethod = CircleGrpc.getUpdateCircleMessageForWebMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "updateCircleMessageForWeb");
          builder.h = true;
          // Same request type as createCircleMessage and getCircleMessageById. Only the RPC name
          // and the response type differ.
          builder.a = b_2.a(CircleMessageProto.getDefaultInstance());
          builder.b = b_2.a(BoolValue.getDefaultInstance());
          CircleGrpc.getUpdateCircleMessageForWebMethod = getUpdateCircleMessageForWebMethod = builder.a();
        }
      }
    }
    return getUpdateCircleMessageForWebMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<CircleMessageProto,
          CreateCircleMessageResponse> METHOD_CREATE_CIRCLE_MESSAGE =
      getCreateCircleMessageMethodHelper();

  private static volatile ag<CircleMessageProto,
          CreateCircleMessageResponse> getCreateCircleMessageMethod;

  public static ag<CircleMessageProto,
      CreateCircleMessageResponse> getCreateCircleMessageMethod() {
    return getCreateCircleMessageMethodHelper();
  }

  private static ag<CircleMessageProto,
      CreateCircleMessageResponse> getCreateCircleMessageMethodHelper() {
    ag<CircleMessageProto, CreateCircleMessageResponse> getCreateCircleMessageMethod;
    if ((getCreateCircleMessageMethod = CircleGrpc.getCreateCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getCreateCircleMessageMethod = CircleGrpc.getCreateCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "createCircleMessage");
          builder.h = true;
          builder.a = b_2.a(CircleMessageProto.getDefaultInstance());
          builder.b = b_2.a(CreateCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getCreateCircleMessageMethod = getCreateCircleMessageMethod = builder.a();
        }
      }
    }
    return getCreateCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Int64Value,
          DeleteCircleMessageResponse> METHOD_DELETE_CIRCLE_MESSAGE =
      getDeleteCircleMessageMethodHelper();

  private static volatile ag<Int64Value,
          DeleteCircleMessageResponse> getDeleteCircleMessageMethod;

  public static ag<Int64Value,
      DeleteCircleMessageResponse> getDeleteCircleMessageMethod() {
    return getDeleteCircleMessageMethodHelper();
  }

  private static ag<Int64Value,
      DeleteCircleMessageResponse> getDeleteCircleMessageMethodHelper() {
    ag<Int64Value, DeleteCircleMessageResponse> getDeleteCircleMessageMethod;
    if ((getDeleteCircleMessageMethod = CircleGrpc.getDeleteCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getDeleteCircleMessageMethod = CircleGrpc.getDeleteCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "deleteCircleMessage");
          builder.h = true;
          // Delete, remove-like and remove-comment all take a bare Int64Value. Only the method
          // name set above tells these three RPCs apart.
          builder.a = b_2.a(Int64Value.getDefaultInstance());
          builder.b = b_2.a(DeleteCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getDeleteCircleMessageMethod = getDeleteCircleMessageMethod = builder.a();
        }
      }
    }
    return getDeleteCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<AddLikeToCircleMessageRequest,
          AddLikeToCircleMessageResponse> METHOD_ADD_LIKE_TO_CIRCLE_MESSAGE =
      getAddLikeToCircleMessageMethodHelper();

  private static volatile ag<AddLikeToCircleMessageRequest,
          AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod;

  public static ag<AddLikeToCircleMessageRequest,
      AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod() {
    return getAddLikeToCircleMessageMethodHelper();
  }

  private static ag<AddLikeToCircleMessageRequest,
      AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethodHelper() {
    ag<AddLikeToCircleMessageRequest, AddLikeToCircleMessageResponse> getAddLikeToCircleMessageMethod;
    if ((getAddLikeToCircleMessageMethod = CircleGrpc.getAddLikeToCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getAddLikeToCircleMessageMethod = CircleGrpc.getAddLikeToCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "addLikeToCircleMessage");
          builder.h = true;
          builder.a = b_2.a(AddLikeToCircleMessageRequest.getDefaultInstance());
          builder.b = b_2.a(AddLikeToCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getAddLikeToCircleMessageMethod = getAddLikeToCircleMessageMethod = builder.a();
        }
      }
    }
    return getAddLikeToCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Int64Value,
          RemoveLikeFromCircleMessageResponse> METHOD_REMOVE_LIKE_FROM_CIRCLE_MESSAGE =
      getRemoveLikeFromCircleMessageMethodHelper();

  private static volatile ag<Int64Value,
          RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod;

  public static ag<Int64Value,
      RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod() {
    return getRemoveLikeFromCircleMessageMethodHelper();
  }

  private static ag<Int64Value,
      RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethodHelper() {
    ag<Int64Value, RemoveLikeFromCircleMessageResponse> getRemoveLikeFromCircleMessageMethod;
    if ((getRemoveLikeFromCircleMessageMethod = CircleGrpc.getRemoveLikeFromCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getRemoveLikeFromCircleMessageMethod = CircleGrpc.getRemoveLikeFromCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "removeLikeFromCircleMessage");
          builder.h = true;
          builder.a = b_2.a(Int64Value.getDefaultInstance());
          builder.b = b_2.a(RemoveLikeFromCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getRemoveLikeFromCircleMessageMethod = getRemoveLikeFromCircleMessageMethod = builder.a();
        }
      }
    }
    return getRemoveLikeFromCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<CircleMessageProto.Comment,
          AddCommentToCircleMessageResponse> METHOD_ADD_COMMENT_TO_CIRCLE_MESSAGE =
      getAddCommentToCircleMessageMethodHelper();

  private static volatile ag<CircleMessageProto.Comment,
          AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod;

  public static ag<CircleMessageProto.Comment,
      AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod() {
    return getAddCommentToCircleMessageMethodHelper();
  }

  private static ag<CircleMessageProto.Comment,
      AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethodHelper() {
    ag<CircleMessageProto.Comment, AddCommentToCircleMessageResponse> getAddCommentToCircleMessageMethod;
    if ((getAddCommentToCircleMessageMethod = CircleGrpc.getAddCommentToCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getAddCommentToCircleMessageMethod = CircleGrpc.getAddCommentToCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "addCommentToCircleMessage");
          builder.h = true;
          builder.a = b_2.a(CircleMessageProto.Comment.getDefaultInstance());
          // The request is the nested CircleMessageProto.Comment type, not CircleMessageProto.
          // MethodHandlers casts to the same nested type.
          builder.b = b_2.a(AddCommentToCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getAddCommentToCircleMessageMethod = getAddCommentToCircleMessageMethod = builder.a();
        }
      }
    }
    return getAddCommentToCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Int64Value,
          RemoveCommentFromCircleMessageResponse> METHOD_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE =
      getRemoveCommentFromCircleMessageMethodHelper();

  private static volatile ag<Int64Value,
          RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod;

  public static ag<Int64Value,
      RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod() {
    return getRemoveCommentFromCircleMessageMethodHelper();
  }

  private static ag<Int64Value,
      RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethodHelper() {
    ag<Int64Value, RemoveCommentFromCircleMessageResponse> getRemoveCommentFromCircleMessageMethod;
    if ((getRemoveCommentFromCircleMessageMethod = CircleGrpc.getRemoveCommentFromCircleMessageMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getRemoveCommentFromCircleMessageMethod = CircleGrpc.getRemoveCommentFromCircleMessageMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "removeCommentFromCircleMessage");
          builder.h = true;
          builder.a = b_2.a(Int64Value.getDefaultInstance());
          builder.b = b_2.a(RemoveCommentFromCircleMessageResponse.getDefaultInstance());
          CircleGrpc.getRemoveCommentFromCircleMessageMethod = getRemoveCommentFromCircleMessageMethod = builder.a();
        }
      }
    }
    return getRemoveCommentFromCircleMessageMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<GetLatestNotifiesRequest,
          GetLatestNotifiesResponse> METHOD_GET_LATEST_NOTIFIES =
      getGetLatestNotifiesMethodHelper();

  private static volatile ag<GetLatestNotifiesRequest,
          GetLatestNotifiesResponse> getGetLatestNotifiesMethod;

  public static ag<GetLatestNotifiesRequest,
      GetLatestNotifiesResponse> getGetLatestNotifiesMethod() {
    return getGetLatestNotifiesMethodHelper();
  }

  private static ag<GetLatestNotifiesRequest,
      GetLatestNotifiesResponse> getGetLatestNotifiesMethodHelper() {
    ag<GetLatestNotifiesRequest, GetLatestNotifiesResponse> getGetLatestNotifiesMethod;
    if ((getGetLatestNotifiesMethod = CircleGrpc.getGetLatestNotifiesMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetLatestNotifiesMethod = CircleGrpc.getGetLatestNotifiesMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getLatestNotifies");
          builder.h = true;
          builder.a = b_2.a(GetLatestNotifiesRequest.getDefaultInstance());
          builder.b = b_2.a(GetLatestNotifiesResponse.getDefaultInstance());
          CircleGrpc.getGetLatestNotifiesMethod = getGetLatestNotifiesMethod = builder.a();
        }
      }
    }
    return getGetLatestNotifiesMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Empty,
          Int32Value> METHOD_GET_LATEST_NOTIFIES_UNREAD_COUNT =
      getGetLatestNotifiesUnreadCountMethodHelper();

  private static volatile ag<Empty,
          Int32Value> getGetLatestNotifiesUnreadCountMethod;

  public static ag<Empty,
      Int32Value> getGetLatestNotifiesUnreadCountMethod() {
    return getGetLatestNotifiesUnreadCountMethodHelper();
  }

  private static ag<Empty,
      Int32Value> getGetLatestNotifiesUnreadCountMethodHelper() {
    ag<Empty, Int32Value> getGetLatestNotifiesUnreadCountMethod;
    if ((getGetLatestNotifiesUnreadCountMethod = CircleGrpc.getGetLatestNotifiesUnreadCountMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetLatestNotifiesUnreadCountMethod = CircleGrpc.getGetLatestNotifiesUnreadCountMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getLatestNotifiesUnreadCount");
          builder.h = true;
          // Three RPCs take Empty as request: unread count, access-control read and background
          // read.
          builder.a = b_2.a(Empty.getDefaultInstance());
          builder.b = b_2.a(Int32Value.getDefaultInstance());
          CircleGrpc.getGetLatestNotifiesUnreadCountMethod = getGetLatestNotifiesUnreadCountMethod = builder.a();
        }
      }
    }
    return getGetLatestNotifiesUnreadCountMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<SetCircleAccessControlRequest,
          SetCircleAccessControlResponse> METHOD_SET_CIRCLE_ACCESS_CONTROL =
      getSetCircleAccessControlMethodHelper();

  private static volatile ag<SetCircleAccessControlRequest,
          SetCircleAccessControlResponse> getSetCircleAccessControlMethod;

  public static ag<SetCircleAccessControlRequest,
      SetCircleAccessControlResponse> getSetCircleAccessControlMethod() {
    return getSetCircleAccessControlMethodHelper();
  }

  private static ag<SetCircleAccessControlRequest,
      SetCircleAccessControlResponse> getSetCircleAccessControlMethodHelper() {
    ag<SetCircleAccessControlRequest, SetCircleAccessControlResponse> getSetCircleAccessControlMethod;
    if ((getSetCircleAccessControlMethod = CircleGrpc.getSetCircleAccessControlMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getSetCircleAccessControlMethod = CircleGrpc.getSetCircleAccessControlMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "setCircleAccessControl");
          builder.h = true;
          builder.a = b_2.a(SetCircleAccessControlRequest.getDefaultInstance());
          builder.b = b_2.a(SetCircleAccessControlResponse.getDefaultInstance());
          CircleGrpc.getSetCircleAccessControlMethod = getSetCircleAccessControlMethod = builder.a();
        }
      }
    }
    return getSetCircleAccessControlMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Empty,
          GetCircleAccessControlResponse> METHOD_GET_CIRCLE_ACCESS_CONTROL =
      getGetCircleAccessControlMethodHelper();

  private static volatile ag<Empty,
          GetCircleAccessControlResponse> getGetCircleAccessControlMethod;

  public static ag<Empty,
      GetCircleAccessControlResponse> getGetCircleAccessControlMethod() {
    return getGetCircleAccessControlMethodHelper();
  }

  private static ag<Empty,
      GetCircleAccessControlResponse> getGetCircleAccessControlMethodHelper() {
    ag<Empty, GetCircleAccessControlResponse> getGetCircleAccessControlMethod;
    if ((getGetCircleAccessControlMethod = CircleGrpc.getGetCircleAccessControlMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleAccessControlMethod = CircleGrpc.getGetCircleAccessControlMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getCircleAccessControl");
          builder.h = true;
          builder.a = b_2.a(Empty.getDefaultInstance());
          builder.b = b_2.a(GetCircleAccessControlResponse.getDefaultInstance());
          CircleGrpc.getGetCircleAccessControlMethod = getGetCircleAccessControlMethod = builder.a();
        }
      }
    }
    return getGetCircleAccessControlMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<CircleBackground,
          setCircleBackgroundResponse> METHOD_SET_CIRCLE_BACKGROUND =
      getSetCircleBackgroundMethodHelper();

  private static volatile ag<CircleBackground,
          setCircleBackgroundResponse> getSetCircleBackgroundMethod;

  public static ag<CircleBackground,
      setCircleBackgroundResponse> getSetCircleBackgroundMethod() {
    return getSetCircleBackgroundMethodHelper();
  }

  private static ag<CircleBackground,
      setCircleBackgroundResponse> getSetCircleBackgroundMethodHelper() {
    ag<CircleBackground, setCircleBackgroundResponse> getSetCircleBackgroundMethod;
    if ((getSetCircleBackgroundMethod = CircleGrpc.getSetCircleBackgroundMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getSetCircleBackgroundMethod = CircleGrpc.getSetCircleBackgroundMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "setCircleBackground");
          builder.h = true;
          builder.a = b_2.a(CircleBackground.getDefaultInstance());
          builder.b = b_2.a(setCircleBackgroundResponse.getDefaultInstance());
          CircleGrpc.getSetCircleBackgroundMethod = getSetCircleBackgroundMethod = builder.a();
        }
      }
    }
    return getSetCircleBackgroundMethod;
  }
  /**
   * Same rule as the constants above for its cache field.
   */
  @Deprecated
  public static final ag<Empty,
          CircleBackground> METHOD_GET_CIRCLE_BACKGROUND =
      getGetCircleBackgroundMethodHelper();

  private static volatile ag<Empty,
          CircleBackground> getGetCircleBackgroundMethod;

  public static ag<Empty,
      CircleBackground> getGetCircleBackgroundMethod() {
    return getGetCircleBackgroundMethodHelper();
  }

  private static ag<Empty,
      CircleBackground> getGetCircleBackgroundMethodHelper() {
    ag<Empty, CircleBackground> getGetCircleBackgroundMethod;
    if ((getGetCircleBackgroundMethod = CircleGrpc.getGetCircleBackgroundMethod) == null) {
      synchronized (CircleGrpc.class) {
        if ((getGetCircleBackgroundMethod = CircleGrpc.getGetCircleBackgroundMethod) == null) {
          ag.a_2 builder = ag.a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a("bullet.chat.Circle", "getCircleBackground");
          builder.h = true;
          builder.a = b_2.a(Empty.getDefaultInstance());
          builder.b = b_2.a(CircleBackground.getDefaultInstance());
          CircleGrpc.getGetCircleBackgroundMethod = getGetCircleBackgroundMethod = builder.a();
        }
      }
    }
    return getGetCircleBackgroundMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CircleStub newStub(d_2 channel) {
    return new CircleStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static CircleBlockingStub newBlockingStub(
      d_2 channel) {
    return new CircleBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CircleFutureStub newFutureStub(
      d_2 channel) {
    return new CircleFutureStub(channel);
  }

  /**
   * Server-side base class. Override the RPC methods this server serves; bindService sends each
   * incoming call to the override of the matching method. Any method left as is runs the default
   * body below.
   */
  public static abstract class CircleImplBase {

    public void getCircleUpdates(BatchGetCircleMessagesRequest request,
        g<GetCircleUpdatesResponse> responseObserver) {
      // The default body passes only this method's object and the observer to f.a. It never reads
      // request.
      f.a(getGetCircleUpdatesMethodHelper(), responseObserver);
    }

    public void getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request,
        g<GetPageCircleUpdatesResponse> responseObserver) {
      f.a(getGetCircleUpdatesForWebMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public void getCircleMessageById(CircleMessageProto request,
        g<CircleMessageProto> responseObserver) {
      f.a(getGetCircleMessageByIdMethodHelper(), responseObserver);
    }

    public void updateCircleMessages(UpdateCircleMessagesRequest request,
        g<BoolValue> responseObserver) {
      f.a(getUpdateCircleMessagesMethodHelper(), responseObserver);
    }

    public void updateCircleMessageForWeb(CircleMessageProto request,
        g<BoolValue> responseObserver) {
      f.a(getUpdateCircleMessageForWebMethodHelper(), responseObserver);
    }

    public void createCircleMessage(CircleMessageProto request,
        g<CreateCircleMessageResponse> responseObserver) {
      f.a(getCreateCircleMessageMethodHelper(), responseObserver);
    }

    public void deleteCircleMessage(Int64Value request,
        g<DeleteCircleMessageResponse> responseObserver) {
      f.a(getDeleteCircleMessageMethodHelper(), responseObserver);
    }

    public void addLikeToCircleMessage(AddLikeToCircleMessageRequest request,
        g<AddLikeToCircleMessageResponse> responseObserver) {
      f.a(getAddLikeToCircleMessageMethodHelper(), responseObserver);
    }

    public void removeLikeFromCircleMessage(Int64Value request,
        g<RemoveLikeFromCircleMessageResponse> responseObserver) {
      f.a(getRemoveLikeFromCircleMessageMethodHelper(), responseObserver);
    }

    public void addCommentToCircleMessage(CircleMessageProto.Comment request,
        g<AddCommentToCircleMessageResponse> responseObserver) {
      f.a(getAddCommentToCircleMessageMethodHelper(), responseObserver);
    }

    public void removeCommentFromCircleMessage(Int64Value request,
        g<RemoveCommentFromCircleMessageResponse> responseObserver) {
      f.a(getRemoveCommentFromCircleMessageMethodHelper(), responseObserver);
    }

    public void getLatestNotifies(GetLatestNotifiesRequest request,
        g<GetLatestNotifiesResponse> responseObserver) {
      f.a(getGetLatestNotifiesMethodHelper(), responseObserver);
    }

    public void getLatestNotifiesUnreadCount(Empty request,
        g<Int32Value> responseObserver) {
      f.a(getGetLatestNotifiesUnreadCountMethodHelper(), responseObserver);
    }

    public void setCircleAccessControl(SetCircleAccessControlRequest request,
        g<SetCircleAccessControlResponse> responseObserver) {
      f.a(getSetCircleAccessControlMethodHelper(), responseObserver);
    }

    public void getCircleAccessControl(Empty request,
        g<GetCircleAccessControlResponse> responseObserver) {
      f.a(getGetCircleAccessControlMethodHelper(), responseObserver);
    }

    public void setCircleBackground(CircleBackground request,
        g<setCircleBackgroundResponse> responseObserver) {
      f.a(getSetCircleBackgroundMethodHelper(), responseObserver);
    }

    public void getCircleBackground(Empty request,
        g<CircleBackground> responseObserver) {
      f.a(getGetCircleBackgroundMethodHelper(), responseObserver);
    }

    /**
     * Registers every RPC with a MethodHandlers that holds this instance and the matching
     * METHODID. Each helper/id pair must name the same RPC, because invoke trusts the id. The
     * method is final, so subclasses change behavior only by overriding the RPC methods above.
     */
    public final aq bindService() {
      return aq.a(getServiceDescriptor())
          .a(
            getGetCircleUpdatesMethodHelper(),
            f.a(
              new MethodHandlers<
                BatchGetCircleMessagesRequest,
                GetCircleUpdatesResponse>(
                  this, METHODID_GET_CIRCLE_UPDATES)))
          .a(
            getGetCircleUpdatesForWebMethodHelper(),
            f.a(
              new MethodHandlers<
                PagingGetCircleMessagesRequest,
                GetPageCircleUpdatesResponse>(
                  this, METHODID_GET_CIRCLE_UPDATES_FOR_WEB)))
          .a(
            getGetCircleMessageByIdMethodHelper(),
            f.a(
              new MethodHandlers<
                CircleMessageProto,
                CircleMessageProto>(
                  this, METHODID_GET_CIRCLE_MESSAGE_BY_ID)))
          .a(
            getUpdateCircleMessagesMethodHelper(),
            f.a(
              new MethodHandlers<
                UpdateCircleMessagesRequest,
                BoolValue>(
                  this, METHODID_UPDATE_CIRCLE_MESSAGES)))
          .a(
            getUpdateCircleMessageForWebMethodHelper(),
            f.a(
              new MethodHandlers<
                CircleMessageProto,
                BoolValue>(
                  this, METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB)))
          .a(
            getCreateCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                CircleMessageProto,
                CreateCircleMessageResponse>(
                  this, METHODID_CREATE_CIRCLE_MESSAGE)))
          .a(
            getDeleteCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                Int64Value,
                DeleteCircleMessageResponse>(
                  this, METHODID_DELETE_CIRCLE_MESSAGE)))
          .a(
            getAddLikeToCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                AddLikeToCircleMessageRequest,
                AddLikeToCircleMessageResponse>(
                  this, METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE)))
          .a(
            getRemoveLikeFromCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                Int64Value,
                RemoveLikeFromCircleMessageResponse>(
                  this, METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE)))
          .a(
            getAddCommentToCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                CircleMessageProto.Comment,
                AddCommentToCircleMessageResponse>(
                  this, METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE)))
          .a(
            getRemoveCommentFromCircleMessageMethodHelper(),
            f.a(
              new MethodHandlers<
                Int64Value,
                RemoveCommentFromCircleMessageResponse>(
                  this, METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE)))
          .a(
            getGetLatestNotifiesMethodHelper(),
            f.a(
              new MethodHandlers<
                GetLatestNotifiesRequest,
                GetLatestNotifiesResponse>(
                  this, METHODID_GET_LATEST_NOTIFIES)))
          .a(
            getGetLatestNotifiesUnreadCountMethodHelper(),
            f.a(
              new MethodHandlers<
                Empty,
                Int32Value>(
                  this, METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT)))
          .a(
            getSetCircleAccessControlMethodHelper(),
            f.a(
              new MethodHandlers<
                SetCircleAccessControlRequest,
                SetCircleAccessControlResponse>(
                  this, METHODID_SET_CIRCLE_ACCESS_CONTROL)))
          .a(
            getGetCircleAccessControlMethodHelper(),
            f.a(
              new MethodHandlers<
                Empty,
                GetCircleAccessControlResponse>(
                  this, METHODID_GET_CIRCLE_ACCESS_CONTROL)))
          .a(
            getSetCircleBackgroundMethodHelper(),
            f.a(
              new MethodHandlers<
                CircleBackground,
                setCircleBackgroundResponse>(
                  this, METHODID_SET_CIRCLE_BACKGROUND)))
          .a(
            getGetCircleBackgroundMethodHelper(),
            f.a(
              new MethodHandlers<
                Empty,
                CircleBackground>(
                  this, METHODID_GET_CIRCLE_BACKGROUND)))
          .a();
    }
  }

  /**
   * Asynchronous client stub. Its constructors are private, so instances come only from newStub or
   * from build.
   */
  public static final class CircleStub extends a_2<CircleStub> {
    private CircleStub(d_2 channel) {
      super(channel);
    }

    /**
     * Used by build to make a copy of this stub that carries different call options.
     */
    private CircleStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns the same stub type so that a copy made with new call options keeps the CircleStub
     * methods.
     */
    @java.lang.Override
    protected final CircleStub build(d_2 channel,
        c_2 callOptions) {
      return new CircleStub(channel, callOptions);
    }

    /**
     * Returns at once; the result or error arrives through responseObserver. Each call opens a new
     * call on the channel using this stub's current call options.
     */
    public final void getCircleUpdates(BatchGetCircleMessagesRequest request,
        g<GetCircleUpdatesResponse> responseObserver) {
      d.a(
          getChannel().a(getGetCircleUpdatesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request,
        g<GetPageCircleUpdatesResponse> responseObserver) {
      d.a(
          getChannel().a(getGetCircleUpdatesForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final void getCircleMessageById(CircleMessageProto request,
        g<CircleMessageProto> responseObserver) {
      d.a(
          getChannel().a(getGetCircleMessageByIdMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void updateCircleMessages(UpdateCircleMessagesRequest request,
        g<BoolValue> responseObserver) {
      d.a(
          getChannel().a(getUpdateCircleMessagesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void updateCircleMessageForWeb(CircleMessageProto request,
        g<BoolValue> responseObserver) {
      d.a(
          getChannel().a(getUpdateCircleMessageForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void createCircleMessage(CircleMessageProto request,
        g<CreateCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getCreateCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void deleteCircleMessage(Int64Value request,
        g<DeleteCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getDeleteCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void addLikeToCircleMessage(AddLikeToCircleMessageRequest request,
        g<AddLikeToCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getAddLikeToCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void removeLikeFromCircleMessage(Int64Value request,
        g<RemoveLikeFromCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void addCommentToCircleMessage(CircleMessageProto.Comment request,
        g<AddCommentToCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getAddCommentToCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void removeCommentFromCircleMessage(Int64Value request,
        g<RemoveCommentFromCircleMessageResponse> responseObserver) {
      d.a(
          getChannel().a(getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getLatestNotifies(GetLatestNotifiesRequest request,
        g<GetLatestNotifiesResponse> responseObserver) {
      d.a(
          getChannel().a(getGetLatestNotifiesMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getLatestNotifiesUnreadCount(Empty request,
        g<Int32Value> responseObserver) {
      d.a(
          getChannel().a(getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void setCircleAccessControl(SetCircleAccessControlRequest request,
        g<SetCircleAccessControlResponse> responseObserver) {
      d.a(
          getChannel().a(getSetCircleAccessControlMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleAccessControl(Empty request,
        g<GetCircleAccessControlResponse> responseObserver) {
      d.a(
          getChannel().a(getGetCircleAccessControlMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void setCircleBackground(CircleBackground request,
        g<setCircleBackgroundResponse> responseObserver) {
      d.a(
          getChannel().a(getSetCircleBackgroundMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getCircleBackground(Empty request,
        g<CircleBackground> responseObserver) {
      d.a(
          getChannel().a(getGetCircleBackgroundMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub. Each method returns the response itself instead of taking an observer.
   */
  public static final class CircleBlockingStub extends a_2<CircleBlockingStub> {
    private CircleBlockingStub(d_2 channel) {
      super(channel);
    }

    private CircleBlockingStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final CircleBlockingStub build(d_2 channel,
        c_2 callOptions) {
      return new CircleBlockingStub(channel, callOptions);
    }

    /**
     * The channel, the method object and this stub's call options are passed on for every call, so
     * options set on a copy affect only that copy.
     */
    public final GetCircleUpdatesResponse getCircleUpdates(BatchGetCircleMessagesRequest request) {
      return d.a(
          getChannel(), getGetCircleUpdatesMethodHelper(), getCallOptions(), request);
    }

    public final GetPageCircleUpdatesResponse getCircleUpdatesForWeb(PagingGetCircleMessagesRequest request) {
      return d.a(
          getChannel(), getGetCircleUpdatesForWebMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final CircleMessageProto getCircleMessageById(CircleMessageProto request) {
      return d.a(
          getChannel(), getGetCircleMessageByIdMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue updateCircleMessages(UpdateCircleMessagesRequest request) {
      return d.a(
          getChannel(), getUpdateCircleMessagesMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue updateCircleMessageForWeb(CircleMessageProto request) {
      return d.a(
          getChannel(), getUpdateCircleMessageForWebMethodHelper(), getCallOptions(), request);
    }

    public final CreateCircleMessageResponse createCircleMessage(CircleMessageProto request) {
      return d.a(
          getChannel(), getCreateCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final DeleteCircleMessageResponse deleteCircleMessage(Int64Value request) {
      return d.a(
          getChannel(), getDeleteCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final AddLikeToCircleMessageResponse addLikeToCircleMessage(AddLikeToCircleMessageRequest request) {
      return d.a(
          getChannel(), getAddLikeToCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final RemoveLikeFromCircleMessageResponse removeLikeFromCircleMessage(Int64Value request) {
      return d.a(
          getChannel(), getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final AddCommentToCircleMessageResponse addCommentToCircleMessage(CircleMessageProto.Comment request) {
      return d.a(
          getChannel(), getAddCommentToCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final RemoveCommentFromCircleMessageResponse removeCommentFromCircleMessage(Int64Value request) {
      return d.a(
          getChannel(), getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions(), request);
    }

    public final GetLatestNotifiesResponse getLatestNotifies(GetLatestNotifiesRequest request) {
      return d.a(
          getChannel(), getGetLatestNotifiesMethodHelper(), getCallOptions(), request);
    }

    public final Int32Value getLatestNotifiesUnreadCount(Empty request) {
      return d.a(
          getChannel(), getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions(), request);
    }

    public final SetCircleAccessControlResponse setCircleAccessControl(SetCircleAccessControlRequest request) {
      return d.a(
          getChannel(), getSetCircleAccessControlMethodHelper(), getCallOptions(), request);
    }

    public final GetCircleAccessControlResponse getCircleAccessControl(Empty request) {
      return d.a(
          getChannel(), getGetCircleAccessControlMethodHelper(), getCallOptions(), request);
    }

    public final setCircleBackgroundResponse setCircleBackground(CircleBackground request) {
      return d.a(
          getChannel(), getSetCircleBackgroundMethodHelper(), getCallOptions(), request);
    }

    public final CircleBackground getCircleBackground(Empty request) {
      return d.a(
          getChannel(), getGetCircleBackgroundMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future-based client stub. Each method returns a Guava ListenableFuture that completes with the
   * response.
   */
  public static final class CircleFutureStub extends a_2<CircleFutureStub> {
    private CircleFutureStub(d_2 channel) {
      super(channel);
    }

    private CircleFutureStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final CircleFutureStub build(d_2 channel,
        c_2 callOptions) {
      return new CircleFutureStub(channel, callOptions);
    }

    /**
     * A new call is opened on the channel per invocation, as in CircleStub, but no observer is
     * passed. The result arrives through the returned future.
     */
    public final com.google.common.util.concurrent.ListenableFuture<GetCircleUpdatesResponse> getCircleUpdates(
        BatchGetCircleMessagesRequest request) {
      return d.a(
          getChannel().a(getGetCircleUpdatesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetPageCircleUpdatesResponse> getCircleUpdatesForWeb(
        PagingGetCircleMessagesRequest request) {
      return d.a(
          getChannel().a(getGetCircleUpdatesForWebMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * message 根据Id获取circle信息
     * </pre>
     */
    public final com.google.common.util.concurrent.ListenableFuture<CircleMessageProto> getCircleMessageById(
        CircleMessageProto request) {
      return d.a(
          getChannel().a(getGetCircleMessageByIdMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<BoolValue> updateCircleMessages(
        UpdateCircleMessagesRequest request) {
      return d.a(
          getChannel().a(getUpdateCircleMessagesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<BoolValue> updateCircleMessageForWeb(
        CircleMessageProto request) {
      return d.a(
          getChannel().a(getUpdateCircleMessageForWebMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<CreateCircleMessageResponse> createCircleMessage(
        CircleMessageProto request) {
      return d.a(
          getChannel().a(getCreateCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<DeleteCircleMessageResponse> deleteCircleMessage(
        Int64Value request) {
      return d.a(
          getChannel().a(getDeleteCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<AddLikeToCircleMessageResponse> addLikeToCircleMessage(
        AddLikeToCircleMessageRequest request) {
      return d.a(
          getChannel().a(getAddLikeToCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<RemoveLikeFromCircleMessageResponse> removeLikeFromCircleMessage(
        Int64Value request) {
      return d.a(
          getChannel().a(getRemoveLikeFromCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<AddCommentToCircleMessageResponse> addCommentToCircleMessage(
        CircleMessageProto.Comment request) {
      return d.a(
          getChannel().a(getAddCommentToCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<RemoveCommentFromCircleMessageResponse> removeCommentFromCircleMessage(
        Int64Value request) {
      return d.a(
          getChannel().a(getRemoveCommentFromCircleMessageMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetLatestNotifiesResponse> getLatestNotifies(
        GetLatestNotifiesRequest request) {
      return d.a(
          getChannel().a(getGetLatestNotifiesMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<Int32Value> getLatestNotifiesUnreadCount(
        Empty request) {
      return d.a(
          getChannel().a(getGetLatestNotifiesUnreadCountMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<SetCircleAccessControlResponse> setCircleAccessControl(
        SetCircleAccessControlRequest request) {
      return d.a(
          getChannel().a(getSetCircleAccessControlMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<GetCircleAccessControlResponse> getCircleAccessControl(
        Empty request) {
      return d.a(
          getChannel().a(getGetCircleAccessControlMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<setCircleBackgroundResponse> setCircleBackground(
        CircleBackground request) {
      return d.a(
          getChannel().a(getSetCircleBackgroundMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<CircleBackground> getCircleBackground(
        Empty request) {
      return d.a(
          getChannel().a(getGetCircleBackgroundMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * These ids are used only inside this file to route calls in MethodHandlers. They run 0 to 16
   * with no gaps or repeats, one per RPC, in the same order as bindService and
   * getServiceDescriptor. Adding an RPC needs a new distinct id, a case in invoke, an entry in
   * bindService and an entry in getServiceDescriptor.
   */
  private static final int METHODID_GET_CIRCLE_UPDATES = 0;
  private static final int METHODID_GET_CIRCLE_UPDATES_FOR_WEB = 1;
  private static final int METHODID_GET_CIRCLE_MESSAGE_BY_ID = 2;
  private static final int METHODID_UPDATE_CIRCLE_MESSAGES = 3;
  private static final int METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB = 4;
  private static final int METHODID_CREATE_CIRCLE_MESSAGE = 5;
  private static final int METHODID_DELETE_CIRCLE_MESSAGE = 6;
  private static final int METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE = 7;
  private static final int METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE = 8;
  private static final int METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE = 9;
  private static final int METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE = 10;
  private static final int METHODID_GET_LATEST_NOTIFIES = 11;
  private static final int METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT = 12;
  private static final int METHODID_SET_CIRCLE_ACCESS_CONTROL = 13;
  private static final int METHODID_GET_CIRCLE_ACCESS_CONTROL = 14;
  private static final int METHODID_SET_CIRCLE_BACKGROUND = 15;
  private static final int METHODID_GET_CIRCLE_BACKGROUND = 16;

  /**
   * One instance is created per RPC in bindService. It implements four handler interfaces from f,
   * but only the unary-style invoke below has cases. Dispatch depends on the stored methodId and
   * nothing else.
   */
  private static final class MethodHandlers<Req, Resp> implements
      f.a_2<Req, Resp>,
      f.b_2<Req, Resp>,
      f.d<Req, Resp>,
      f.g<Req, Resp> {
    /**
     * Both fields are final and set once in the constructor. The same serviceImpl is shared by all
     * 17 handlers made in one bindService call.
     */
    private final CircleImplBase serviceImpl;
    private final int methodId;

    /**
     * methodId is expected to be one of the METHODID constants. Any other value throws
     * AssertionError at the first call.
     */
    MethodHandlers(CircleImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final void invoke(Req request, g<Resp> responseObserver) {
      // methodId alone picks the target. Each id must be paired in bindService with the helper of
      // the same RPC. The request casts are checked at run time, but the observer casts are
      // unchecked because of generic erasure. So a wrong pairing between ids whose request types
      // agree would not fail. Ids 6, 8 and 10 all take Int64Value; ids 12, 14 and 16 take Empty;
      // ids 2, 4 and 5 take CircleMessageProto. Such a mismatch would silently route the call to
      // another implementation method.
      switch (methodId) {
        case METHODID_GET_CIRCLE_UPDATES:
          serviceImpl.getCircleUpdates((BatchGetCircleMessagesRequest) request,
              (g<GetCircleUpdatesResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_UPDATES_FOR_WEB:
          serviceImpl.getCircleUpdatesForWeb((PagingGetCircleMessagesRequest) request,
              (g<GetPageCircleUpdatesResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_MESSAGE_BY_ID:
          serviceImpl.getCircleMessageById((CircleMessageProto) request,
              (g<CircleMessageProto>) responseObserver);
          break;
        case METHODID_UPDATE_CIRCLE_MESSAGES:
          serviceImpl.updateCircleMessages((UpdateCircleMessagesRequest) request,
              (g<BoolValue>) responseObserver);
          break;
        case METHODID_UPDATE_CIRCLE_MESSAGE_FOR_WEB:
          serviceImpl.updateCircleMessageForWeb((CircleMessageProto) request,
              (g<BoolValue>) responseObserver);
          break;
        case METHODID_CREATE_CIRCLE_MESSAGE:
          serviceImpl.createCircleMessage((CircleMessageProto) request,
              (g<CreateCircleMessageResponse>) responseObserver);
          break;
        case METHODID_DELETE_CIRCLE_MESSAGE:
          serviceImpl.deleteCircleMessage((Int64Value) request,
              (g<DeleteCircleMessageResponse>) responseObserver);
          break;
        case METHODID_ADD_LIKE_TO_CIRCLE_MESSAGE:
          serviceImpl.addLikeToCircleMessage((AddLikeToCircleMessageRequest) request,
              (g<AddLikeToCircleMessageResponse>) responseObserver);
          break;
        case METHODID_REMOVE_LIKE_FROM_CIRCLE_MESSAGE:
          serviceImpl.removeLikeFromCircleMessage((Int64Value) request,
              (g<RemoveLikeFromCircleMessageResponse>) responseObserver);
          break;
        case METHODID_ADD_COMMENT_TO_CIRCLE_MESSAGE:
          serviceImpl.addCommentToCircleMessage((CircleMessageProto.Comment) request,
              (g<AddCommentToCircleMessageResponse>) responseObserver);
          break;
        case METHODID_REMOVE_COMMENT_FROM_CIRCLE_MESSAGE:
          serviceImpl.removeCommentFromCircleMessage((Int64Value) request,
              (g<RemoveCommentFromCircleMessageResponse>) responseObserver);
          break;
        case METHODID_GET_LATEST_NOTIFIES:
          serviceImpl.getLatestNotifies((GetLatestNotifiesRequest) request,
              (g<GetLatestNotifiesResponse>) responseObserver);
          break;
        case METHODID_GET_LATEST_NOTIFIES_UNREAD_COUNT:
          serviceImpl.getLatestNotifiesUnreadCount((Empty) request,
              (g<Int32Value>) responseObserver);
          break;
        case METHODID_SET_CIRCLE_ACCESS_CONTROL:
          serviceImpl.setCircleAccessControl((SetCircleAccessControlRequest) request,
              (g<SetCircleAccessControlResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_ACCESS_CONTROL:
          serviceImpl.getCircleAccessControl((Empty) request,
              (g<GetCircleAccessControlResponse>) responseObserver);
          break;
        case METHODID_SET_CIRCLE_BACKGROUND:
          serviceImpl.setCircleBackground((CircleBackground) request,
              (g<setCircleBackgroundResponse>) responseObserver);
          break;
        case METHODID_GET_CIRCLE_BACKGROUND:
          serviceImpl.getCircleBackground((Empty) request,
              (g<CircleBackground>) responseObserver);
          break;
        // Reached only when methodId is outside 0 to 16.
        default:
          throw new AssertionError();
      }
    }

    // The service only has unary methods, so no streaming call reaches here.
    @java.lang.Override
    public final g<Req> invoke(
        g<Resp> responseObserver) {
      // No case is listed, so every methodId reaches the default and this overload throws for all
      // of them.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * No initializer is needed here. Unlike the method caches, nothing writes this field during
   * class initialization.
   */
  private static volatile as serviceDescriptor;

  /**
   * Built lazily under the same class lock as the method objects, with the same double-checked
   * pattern. Each helper called inside may take that lock again, which is allowed because Java
   * monitors are reentrant.
   */
  public static as getServiceDescriptor() {
    as result = serviceDescriptor;
    if (result == null) {
      synchronized (CircleGrpc.class) {
        // Re-read under the lock so a thread that waited here returns the object another thread
        // already built, rather than building a second one.
        result = serviceDescriptor;
        if (result == null) {
          // This must list exactly the same 17 helpers that bindService registers. It names the
          // service through SERVICE_NAME, while each method object was built with its own copy of
          // the service name literal. Order here follows the METHODID order.
          serviceDescriptor = result = as.a(SERVICE_NAME)
              .a(getGetCircleUpdatesMethodHelper())
              .a(getGetCircleUpdatesForWebMethodHelper())
              .a(getGetCircleMessageByIdMethodHelper())
              .a(getUpdateCircleMessagesMethodHelper())
              .a(getUpdateCircleMessageForWebMethodHelper())
              .a(getCreateCircleMessageMethodHelper())
              .a(getDeleteCircleMessageMethodHelper())
              .a(getAddLikeToCircleMessageMethodHelper())
              .a(getRemoveLikeFromCircleMessageMethodHelper())
              .a(getAddCommentToCircleMessageMethodHelper())
              .a(getRemoveCommentFromCircleMessageMethodHelper())
              .a(getGetLatestNotifiesMethodHelper())
              .a(getGetLatestNotifiesUnreadCountMethodHelper())
              .a(getSetCircleAccessControlMethodHelper())
              .a(getGetCircleAccessControlMethodHelper())
              .a(getSetCircleBackgroundMethodHelper())
              .a(getGetCircleBackgroundMethodHelper())
              .a();
        }
      }
    }
    // Returns the local, so a caller never sees a null read racing with publication.
    return result;
  }
}

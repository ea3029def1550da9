package com.jalvivio.chat.grpc;

/**
 * Protobuf enum {@code ErrorCode}
 */
public enum ErrorCode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <pre>
   *全局异常
   * </pre>
   *
   * <code>ERROR_UNDEFINED = 0;</code>
   */
  ERROR_UNDEFINED(0),
  /**
   * <pre>
   *服务器内部错误
   * </pre>
   *
   * <code>ERROR_SERVER_ERROR = 1;</code>
   */
  ERROR_SERVER_ERROR(1),
  /**
   * <pre>
   *系统维护
   * </pre>
   *
   * <code>ERROR_SYSTEM_MAINTENANCE = 2;</code>
   */
  ERROR_SYSTEM_MAINTENANCE(2),
  /**
   * <pre>
   *非法参数
   * </pre>
   *
   * <code>ERROR_INVALID_ARGUMENT = 3;</code>
   */
  ERROR_INVALID_ARGUMENT(3),
  /**
   * <pre>
   *非法app version
   * </pre>
   *
   * <code>ERROR_INVALID_APP_VERSION = 4;</code>
   */
  ERROR_INVALID_APP_VERSION(4),
  /**
   * <pre>
   *APP 版本过低
   * </pre>
   *
   * <code>ERROR_APP_VERSION_TOO_LOW = 5;</code>
   */
  ERROR_APP_VERSION_TOO_LOW(5),
  /**
   * <pre>
   *非法设备注册token
   * </pre>
   *
   * <code>ERROR_INVALID_REGISTRATION_TOKEN = 6;</code>
   */
  ERROR_INVALID_REGISTRATION_TOKEN(6),
  /**
   * <pre>
   *未找到资源
   * </pre>
   *
   * <code>ERROR_NOT_FOUND = 7;</code>
   */
  ERROR_NOT_FOUND(7),
  /**
   * <pre>
   *请求过于频繁
   * </pre>
   *
   * <code>ERROR_TOO_MANY_REQUESTS = 8;</code>
   */
  ERROR_TOO_MANY_REQUESTS(8),
  /**
   * <pre>
   *请求没有权限
   * </pre>
   *
   * <code>ERROR_PERMISSION_DENIED = 9;</code>
   */
  ERROR_PERMISSION_DENIED(9),
  /**
   * <pre>
   *请求未认证
   * </pre>
   *
   * <code>ERROR_UNAUTHENTICATED = 10;</code>
   */
  ERROR_UNAUTHENTICATED(10),
  /**
   * <pre>
   *content违规
   * </pre>
   *
   * <code>ERROR_BAN_CONTENT = 11;</code>
   */
  ERROR_BAN_CONTENT(11),
  /**
   * <pre>
   *禁止注册
   * </pre>
   *
   * <code>ERROR_FORBID_SIGNUP = 12;</code>
   */
  ERROR_FORBID_SIGNUP(12),
  /**
   * <pre>
   *服务响应已超时
   * </pre>
   *
   * <code>ERROR_TIME_OUT = 13;</code>
   */
  ERROR_TIME_OUT(13),
  /**
   * <pre>
   *非法重复
   * </pre>
   *
   * <code>ERROR_DATA_REPEAT = 14;</code>
   */
  ERROR_DATA_REPEAT(14),
  /**
   * <pre>
   *同步操作正在进行中
   * </pre>
   *
   * <code>ERROR_SYNC_IN_PROGRESS = 21;</code>
   */
  ERROR_SYNC_IN_PROGRESS(21),
  /**
   * <pre>
   *同步资源版本相关
   * </pre>
   *
   * <code>ERROR_SYNC_VERSION_CONFLICT = 22;</code>
   */
  ERROR_SYNC_VERSION_CONFLICT(22),
  /**
   * <pre>
   *存储空间满
   * </pre>
   *
   * <code>ERROR_STORAGE_FULL = 23;</code>
   */
  ERROR_STORAGE_FULL(23),
  /**
   * <pre>
   *IM
   * </pre>
   *
   * <code>ERROR_MUTU_ALL_ERROR = 41;</code>
   */
  ERROR_MUTU_ALL_ERROR(41),
  /**
   * <pre>
   *非法Cellphone
   * </pre>
   *
   * <code>ERROR_INVALID_CELLPHONE = 61;</code>
   */
  ERROR_INVALID_CELLPHONE(61),
  /**
   * <pre>
   *手机号已存在
   * </pre>
   *
   * <code>ERROR_USER_EXISTS = 62;</code>
   */
  ERROR_USER_EXISTS(62),
  /**
   * <pre>
   *手机号不存在
   * </pre>
   *
   * <code>ERROR_USER_NOT_EXISTS = 63;</code>
   */
  ERROR_USER_NOT_EXISTS(63),
  /**
   * <pre>
   *验证码错误
   * </pre>
   *
   * <code>ERROR_VERIFACTION_CODE_ERROR = 64;</code>
   */
  ERROR_VERIFACTION_CODE_ERROR(64),
  /**
   * <pre>
   *密码错误
   * </pre>
   *
   * <code>ERROR_PASSWORD_ERROR = 65;</code>
   */
  ERROR_PASSWORD_ERROR(65),
  /**
   * <pre>
   *QRCODE不存在
   * </pre>
   *
   * <code>ERROR_INVALID_QR_CODE = 66;</code>
   */
  ERROR_INVALID_QR_CODE(66),
  /**
   * <pre>
   *长轮询超时
   * </pre>
   *
   * <code>ERROR_LONG_POLLING_TIMEOUT = 67;</code>
   */
  ERROR_LONG_POLLING_TIMEOUT(67),
  /**
   * <pre>
   *非法LM ID
   * </pre>
   *
   * <code>ERROR_INVALID_LM_ID = 68;</code>
   */
  ERROR_INVALID_LM_ID(68),
  /**
   * <pre>
   *用户已经有LM ID，暂不支持修改
   * </pre>
   *
   * <code>ERROR_LM_ID_ALREADY_SET = 69;</code>
   */
  ERROR_LM_ID_ALREADY_SET(69),
  /**
   * <pre>
   *LM ID已经存在
   * </pre>
   *
   * <code>ERROR_LM_ID_EXISTS = 70;</code>
   */
  ERROR_LM_ID_EXISTS(70),
  /**
   * <pre>
   *用户输入的新密码和原始密码相同
   * </pre>
   *
   * <code>ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD = 71;</code>
   */
  ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD(71),
  /**
   * <pre>
   *用户设备的session不存在
   * </pre>
   *
   * <code>ERROR_DEVICE_SESSION_NOT_EXISTS = 72;</code>
   */
  ERROR_DEVICE_SESSION_NOT_EXISTS(72),
  /**
   * <pre>
   *踢自己
   * </pre>
   *
   * <code>ERROR_KICK_OUT_ONESELF_ERROR = 73;</code>
   */
  ERROR_KICK_OUT_ONESELF_ERROR(73),
  /**
   * <pre>
   *密码格式错误
   * </pre>
   *
   * <code>ERROR_PASSWORD_FORMAT_ERROR = 74;</code>
   */
  ERROR_PASSWORD_FORMAT_ERROR(74),
  /**
   * <pre>
   *密码已存在
   * </pre>
   *
   * <code>ERROR_PASSWORD_EXITS = 75;</code>
   */
  ERROR_PASSWORD_EXITS(75),
  /**
   * <pre>
   *用户非当前用户
   * </pre>
   *
   * <code>ERROR_USER_NOT_CURRENT = 76;</code>
   */
  ERROR_USER_NOT_CURRENT(76),
  /**
   * <pre>
   *用户被禁言
   * </pre>
   *
   * <code>ERROR_USER_MUTE = 77;</code>
   */
  ERROR_USER_MUTE(77),
  /**
   * <pre>
   *用户因存在风险行为被拒绝提供服务
   * </pre>
   *
   * <code>ERROR_USER_RISKY = 78;</code>
   */
  ERROR_USER_RISKY(78),
  /**
   * <pre>
   *第三方 错误的认证信息
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_CREDENTIAL_ERROR = 81;</code>
   */
  ERROR_THIRD_PARTY_CREDENTIAL_ERROR(81),
  /**
   * <pre>
   *错误的第三方临时授权
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID = 82;</code>
   */
  ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID(82),
  /**
   * <pre>
   *非法登录返回码
   * </pre>
   *
   * <code>ERROR_INVALID_THIRD_PARTY_STATE = 83;</code>
   */
  ERROR_INVALID_THIRD_PARTY_STATE(83),
  /**
   * <pre>
   *第三方账号已经被绑定
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_IS_BIND = 84;</code>
   */
  ERROR_THIRD_PARTY_IS_BIND(84),
  /**
   * <pre>
   *无法绑定，请先解绑原有第三方账号
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_BIND_OTHER = 85;</code>
   */
  ERROR_THIRD_PARTY_BIND_OTHER(85),
  /**
   * <pre>
   *运营商未开通或不支持服务
   * </pre>
   *
   * <code>ERROR_CARRIER_LOGIN_FAILED = 86;</code>
   */
  ERROR_CARRIER_LOGIN_FAILED(86),
  /**
   * <pre>
   *一键登录 Token 过期
   * </pre>
   *
   * <code>ERROR_CARRIER_TOKEN_INVALID = 87;</code>
   */
  ERROR_CARRIER_TOKEN_INVALID(87),
  /**
   * <pre>
   *一键登录 登录失败
   * </pre>
   *
   * <code>ERROR_CARRIER_LOGIN_ERROR = 88;</code>
   */
  ERROR_CARRIER_LOGIN_ERROR(88),
  /**
   * <pre>
   *一键登录 手机号非移动用户
   * </pre>
   *
   * <code>ERROR_CARRIER_NOT_CMCC_ERROR = 89;</code>
   */
  ERROR_CARRIER_NOT_CMCC_ERROR(89),
  /**
   * <pre>
   *获取UnifyChat token错误
   * </pre>
   *
   * <code>ERROR_GET_UC_TOKEN = 90;</code>
   */
  ERROR_GET_UC_TOKEN(90),
  /**
   * <pre>
   *圈子评论不存在
   * </pre>
   *
   * <code>ERROR_CIRCLE_MESSAGE_NOT_EXISTS = 101;</code>
   */
  ERROR_CIRCLE_MESSAGE_NOT_EXISTS(101),
  /**
   * <pre>
   *A分钟内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_MINUTE = 120;</code>
   */
  ERROR_SEND_MESSAGE_MINUTE(120),
  /**
   * <pre>
   *A小时内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_HOUR = 121;</code>
   */
  ERROR_SEND_MESSAGE_HOUR(121),
  /**
   * <pre>
   *A天内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_DAY = 122;</code>
   */
  ERROR_SEND_MESSAGE_DAY(122),
  /**
   * <pre>
   * 支付宝接口错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_API = 151;</code>
   */
  ERROR_ALIPAY_API(151),
  /**
   * <pre>
   * 红包签名错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_SIGN = 152;</code>
   */
  ERROR_ALIPAY_SIGN(152),
  /**
   * <pre>
   * 红包验签错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_CHECK_SIGN = 153;</code>
   */
  ERROR_ALIPAY_CHECK_SIGN(153),
  /**
   * <pre>
   * 用户未绑定支付宝
   * </pre>
   *
   * <code>ERROR_NOT_BIND_ALIPAY = 154;</code>
   */
  ERROR_NOT_BIND_ALIPAY(154),
  /**
   * <pre>
   * 红包已被领取
   * </pre>
   *
   * <code>FOUND_RED_PACKET = 155;</code>
   */
  FOUND_RED_PACKET(155),
  /**
   * <pre>
   * 红包不存在
   * </pre>
   *
   * <code>NOT_FOUND_RED_PACKET = 156;</code>
   */
  NOT_FOUND_RED_PACKET(156),
  /**
   * <pre>
   * 无法绑定，请先解绑原有支付宝账号
   * </pre>
   *
   * <code>ERROR_ALIPAY_BIND_OTHER = 157;</code>
   */
  ERROR_ALIPAY_BIND_OTHER(157),
  /**
   * <pre>
   * 在对方黑名单地
   * </pre>
   *
   * <code>ERROR_IN_OPPOSITE_BLACKLIST = 158;</code>
   */
  ERROR_IN_OPPOSITE_BLACKLIST(158),
  /**
   * <pre>
   * 不是好友
   * </pre>
   *
   * <code>ERROR_NOT_FRIEND = 159;</code>
   */
  ERROR_NOT_FRIEND(159),
  /**
   * <pre>
   * 用户不在群组中
   * </pre>
   *
   * <code>ERROR_USER_NOT_IN_GROUP = 160;</code>
   */
  ERROR_USER_NOT_IN_GROUP(160),
  /**
   * <pre>
   *互加好友相关
   * 推送时需要的 新的好友的关系记录丢失
   * </pre>
   *
   * <code>ERROR_NEW_FRIEND_RECORD_LOST = 200;</code>
   */
  ERROR_NEW_FRIEND_RECORD_LOST(200),
  /**
   * <pre>
   * 被邀请人不存在
   * </pre>
   *
   * <code>ERROR_INVITEE_NOT_EXIST = 201;</code>
   */
  ERROR_INVITEE_NOT_EXIST(201),
  /**
   * <pre>
   * 邀请人不存在
   * </pre>
   *
   * <code>ERROR_INVITER_NOT_EXIST = 202;</code>
   */
  ERROR_INVITER_NOT_EXIST(202),
  /**
   * <pre>
   *调用NIM SDK 错误
   * </pre>
   *
   * <code>ERROR_INVOKE_NIM_ILLEGAL = 203;</code>
   */
  ERROR_INVOKE_NIM_ILLEGAL(203),
  /**
   * <pre>
   *调用NIM HTTP API 返回错误
   * </pre>
   *
   * <code>ERROR_INVOKE_NIM_RETURN_ERROR = 204;</code>
   */
  ERROR_INVOKE_NIM_RETURN_ERROR(204),
  /**
   * <pre>
   *(邀请)已经被邀请
   * </pre>
   *
   * <code>ERROR_AREADY_INVITED = 300;</code>
   */
  ERROR_AREADY_INVITED(300),
  /**
   * <pre>
   *邀请已过期
   * </pre>
   *
   * <code>ERROR_INVITE_EXPIRED = 301;</code>
   */
  ERROR_INVITE_EXPIRED(301),
  /**
   *
   * <pre>
   * 超过最大邀请次数
   * </pre>
   *
   * <code>ERROR_EXCEED_MAX_INVITE_COUNT = 302;</code>
   */
  ERROR_EXCEED_MAX_INVITE_COUNT(302),
  /**
   *
   * <pre>
   * 已经是ZD用户了
   * </pre>
   *
   * <code>ERROR_AREADY_IS_ZD_USER = 303;</code>
   */
  ERROR_AREADY_IS_ZD_USER(303),
  /**
   *
   * <pre>
   *红包已经领取
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_RECEIVED = 304;</code>
   */
  ERROR_RED_ENVELOP_RECEIVED(304),
  /**
   *
   * <pre>
   *红包已经过期
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_EXPIRED = 305;</code>
   */
  ERROR_RED_ENVELOP_EXPIRED(305),
  /**
   *
   * <pre>
   *邀请用的电话号码不合法
   * </pre>
   *
   * <code>ERROR_TELPHONE_INVALID = 306;</code>
   */
  ERROR_TELPHONE_INVALID(306),
  /**
   *
   * <pre>
   * 打开爱心红包失败
   * </pre>
   *
   * <code>ERROR_OPEN_RED_ENVELOP_FAILED = 307;</code>
   */
  ERROR_OPEN_RED_ENVELOP_FAILED(307),
  /**
   *
   * <pre>
   *打开爱心红包的时候 红包没有找到
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_NOT_EXIST = 308;</code>
   */
  ERROR_RED_ENVELOP_NOT_EXIST(308),
  /**
   *
   * <pre>
   *红包已失效，或者不是被邀请人打开的
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_INVALID = 309;</code>
   */
  ERROR_RED_ENVELOP_INVALID(309),
  /**
   *
   * <pre>
   *提现失败
   * </pre>
   *
   * <code>ERROR_WITHDRAW_FAILED = 310;</code>
   */
  ERROR_WITHDRAW_FAILED(310),
  /**
   *
   * <pre>
   *获取邀请列表到后台失败
   * </pre>
   *
   * <code>ERROR_GET_INVITE_LIST_FAILED = 311;</code>
   */
  ERROR_GET_INVITE_LIST_FAILED(311),
  /**
   *
   * <pre>
   *获取钱包金额失败
   * </pre>
   *
   * <code>ERROR_GET_WALLET_BALANCE_FAILED = 312;</code>
   */
  ERROR_GET_WALLET_BALANCE_FAILED(312),
  /**
   *
   * <pre>
   *钱包金额不足
   * </pre>
   *
   * <code>ERROR_WALLET_BALANCE_LOW = 313;</code>
   */
  ERROR_WALLET_BALANCE_LOW(313),
  /**
   *
   * <pre>
   *不是我的红包，无法拆取
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_ACCESS_DENIED = 314;</code>
   */
  ERROR_RED_ENVELOP_ACCESS_DENIED(314),
  /**
   *
   * <pre>
   *c2c 红包已经停止转账
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_CLOSED = 315;</code>
   */
  ERROR_C2C_RED_ENVELOP_CLOSED(315),
  /**
   *
   * <pre>
   *c2c 红包发出或者接收人处于转账限制名单
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_USER_IN_BLACKLIST = 316;</code>
   */
  ERROR_C2C_RED_ENVELOP_USER_IN_BLACKLIST(316),
  /**
   *
   * <pre>
   *c2c 非法红包金额
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER = 317;</code>
   */
  ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER(317),
  /**
   *
   * <pre>
   *c2g 超过最大的领取人数
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER = 318;</code>
   */
  ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER(318),
  /**
   *
   * <pre>
   *c2g 领满人数，已结束
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_FINISHED = 319;</code>
   */
  ERROR_C2G_RED_ENVELOP_FINISHED(319),
  /**
   *
   * <pre>
   *c2g 重复领取
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_REPEAT = 320;</code>
   */
  ERROR_C2G_RED_ENVELOP_REPEAT(320),
  /**
   *
   * <pre>
   *b2c 创建邀请失败
   * </pre>
   *
   * <code>ERROR_B2C_CREATE_INVITE_FAILED = 321;</code>
   */
  ERROR_B2C_CREATE_INVITE_FAILED(321),
  /**
   *
   * <pre>
   *b2c 接受邀请失败
   * </pre>
   *
   * <code>ERROR_B2C_ACCEPT_INVITE_FAILED = 322;</code>
   */
  ERROR_B2C_ACCEPT_INVITE_FAILED(322),
  /**
   *
   * <pre>
   *b2c 获取邀请红包失败
   * </pre>
   *
   * <code>ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED = 323;</code>
   */
  ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED(323),
  /**
   *
   * <pre>
   *申请种树机会失败
   * </pre>
   *
   * <code>ERROR_PLANT_TREE_FAILED = 324;</code>
   */
  ERROR_PLANT_TREE_FAILED(324),
  /**
   *
   * <pre>
   *是高风险用户
   * </pre>
   *
   * <code>ERROR_IS_HIGH_RISK_USER = 325;</code>
   */
  ERROR_IS_HIGH_RISK_USER(325),
  /**
   *
   * <pre>
   *用户在黑名单上
   * </pre>
   *
   * <code>ERROR_B2C_USER_IN_BLACKLIST = 326;</code>
   */
  ERROR_B2C_USER_IN_BLACKLIST(326),
  /**
   *
   * <pre>
   *b2c 红包领取超过次数
   * </pre>
   *
   * <code>ERROR_B2C_RED_ENVELOP_REPEAT = 327;</code>
   */
  ERROR_B2C_RED_ENVELOP_REPEAT(327),
  /**
   *
   * <pre>
   *b2c 新人礼金领取失败
   * </pre>
   *
   * <code>ERROR_B2C_NEWCOMER_FUND_RECEIVE_FAIL = 328;</code>
   */
  ERROR_B2C_NEWCOMER_FUND_RECEIVE_FAIL(328),
  /**
   *
   * <pre>
   *b2c 新人礼金领过了
   * </pre>
   *
   * <code>ERROR_B2C_NEWCOMER_FUND_RECEIVED = 329;</code>
   */
  ERROR_B2C_NEWCOMER_FUND_RECEIVED(329),
  /**
   *
   * <pre>
   *天天领红包：签到失败
   * </pre>
   *
   * <code>ERROR_SIGN_IN_FAILED = 330;</code>
   */
  ERROR_SIGN_IN_FAILED(330),
  /**
   *
   * <pre>
   * 天天领红包:摇钱树操作频繁
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_FREQUENTLY = 331;</code>
   */
  ERROR_POINT_TREE_OPERATE_FREQUENTLY(331),
  /**
   *
   * <pre>
   * 天天领红包:摇钱树未开放或已关闭
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_INVALID = 332;</code>
   */
  ERROR_POINT_TREE_OPERATE_INVALID(332),
  /**
   *
   * <pre>
   * 天天领红包:摇钱树操作失败
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_ERROR = 333;</code>
   */
  ERROR_POINT_TREE_OPERATE_ERROR(333),
  /**
   *
   * <pre>
   *抽奖活动不存在或者不在有效期内
   * </pre>
   *
   * <code>ERROR_POINT_DRAW_ACTIVITY_INVALID = 340;</code>
   */
  ERROR_POINT_DRAW_ACTIVITY_INVALID(340),
  /**
   *
   * <pre>
   *抽奖剩余次数不足
   * </pre>
   *
   * <code>ERROR_POINT_DRAW_LACK_TIMES = 341;</code>
   */
  ERROR_POINT_DRAW_LACK_TIMES(341),
  /**
   * UNRECOGNIZED stands for a number that has no constant in this enum. Its -1 is never sent as a
   * real code, and forNumber(-1) returns null rather than this constant, so nothing maps back to
   * it by number.
   */
  UNRECOGNIZED(-1),
  /**
   * The lone semicolon closes the constant list. It is required because fields and methods follow
   * in the same enum body.
   */
  ;

  /**
   * <pre>
   *全局异常
   * </pre>
   *
   * <code>ERROR_UNDEFINED = 0;</code>
   */
  public static final int ERROR_UNDEFINED_VALUE = 0;
  /**
   * <pre>
   *服务器内部错误
   * </pre>
   *
   * <code>ERROR_SERVER_ERROR = 1;</code>
   */
  public static final int ERROR_SERVER_ERROR_VALUE = 1;
  /**
   * <pre>
   *系统维护
   * </pre>
   *
   * <code>ERROR_SYSTEM_MAINTENANCE = 2;</code>
   */
  public static final int ERROR_SYSTEM_MAINTENANCE_VALUE = 2;
  /**
   * <pre>
   *非法参数
   * </pre>
   *
   * <code>ERROR_INVALID_ARGUMENT = 3;</code>
   */
  public static final int ERROR_INVALID_ARGUMENT_VALUE = 3;
  /**
   * <pre>
   *非法app version
   * </pre>
   *
   * <code>ERROR_INVALID_APP_VERSION = 4;</code>
   */
  public static final int ERROR_INVALID_APP_VERSION_VALUE = 4;
  /**
   * <pre>
   *APP 版本过低
   * </pre>
   *
   * <code>ERROR_APP_VERSION_TOO_LOW = 5;</code>
   */
  public static final int ERROR_APP_VERSION_TOO_LOW_VALUE = 5;
  /**
   * <pre>
   *非法设备注册token
   * </pre>
   *
   * <code>ERROR_INVALID_REGISTRATION_TOKEN = 6;</code>
   */
  public static final int ERROR_INVALID_REGISTRATION_TOKEN_VALUE = 6;
  /**
   * <pre>
   *未找到资源
   * </pre>
   *
   * <code>ERROR_NOT_FOUND = 7;</code>
   */
  public static final int ERROR_NOT_FOUND_VALUE = 7;
  /**
   * <pre>
   *请求过于频繁
   * </pre>
   *
   * <code>ERROR_TOO_MANY_REQUESTS = 8;</code>
   */
  public static final int ERROR_TOO_MANY_REQUESTS_VALUE = 8;
  /**
   * <pre>
   *请求没有权限
   * </pre>
   *
   * <code>ERROR_PERMISSION_DENIED = 9;</code>
   */
  public static final int ERROR_PERMISSION_DENIED_VALUE = 9;
  /**
   * <pre>
   *请求未认证
   * </pre>
   *
   * <code>ERROR_UNAUTHENTICATED = 10;</code>
   */
  public static final int ERROR_UNAUTHENTICATED_VALUE = 10;
  /**
   * <pre>
   *content违规
   * </pre>
   *
   * <code>ERROR_BAN_CONTENT = 11;</code>
   */
  public static final int ERROR_BAN_CONTENT_VALUE = 11;
  /**
   * <pre>
   *禁止注册
   * </pre>
   *
   * <code>ERROR_FORBID_SIGNUP = 12;</code>
   */
  public static final int ERROR_FORBID_SIGNUP_VALUE = 12;
  /**
   * <pre>
   *服务响应已超时
   * </pre>
   *
   * <code>ERROR_TIME_OUT = 13;</code>
   */
  public static final int ERROR_TIME_OUT_VALUE = 13;
  /**
   * <pre>
   *非法重复
   * </pre>
   *
   * <code>ERROR_DATA_REPEAT = 14;</code>
   */
  public static final int ERROR_DATA_REPEAT_VALUE = 14;
  /**
   * <pre>
   *同步操作正在进行中
   * </pre>
   *
   * <code>ERROR_SYNC_IN_PROGRESS = 21;</code>
   */
  public static final int ERROR_SYNC_IN_PROGRESS_VALUE = 21;
  /**
   * <pre>
   *同步资源版本相关
   * </pre>
   *
   * <code>ERROR_SYNC_VERSION_CONFLICT = 22;</code>
   */
  public static final int ERROR_SYNC_VERSION_CONFLICT_VALUE = 22;
  /**
   * <pre>
   *存储空间满
   * </pre>
   *
   * <code>ERROR_STORAGE_FULL = 23;</code>
   */
  public static final int ERROR_STORAGE_FULL_VALUE = 23;
  /**
   * <pre>
   *IM
   * </pre>
   *
   * <code>ERROR_MUTU_ALL_ERROR = 41;</code>
   */
  public static final int ERROR_MUTU_ALL_ERROR_VALUE = 41;
  /**
   * <pre>
   *非法Cellphone
   * </pre>
   *
   * <code>ERROR_INVALID_CELLPHONE = 61;</code>
   */
  public static final int ERROR_INVALID_CELLPHONE_VALUE = 61;
  /**
   * <pre>
   *手机号已存在
   * </pre>
   *
   * <code>ERROR_USER_EXISTS = 62;</code>
   */
  public static final int ERROR_USER_EXISTS_VALUE = 62;
  /**
   * <pre>
   *手机号不存在
   * </pre>
   *
   * <code>ERROR_USER_NOT_EXISTS = 63;</code>
   */
  public static final int ERROR_USER_NOT_EXISTS_VALUE = 63;
  /**
   * <pre>
   *验证码错误
   * </pre>
   *
   * <code>ERROR_VERIFACTION_CODE_ERROR = 64;</code>
   */
  public static final int ERROR_VERIFACTION_CODE_ERROR_VALUE = 64;
  /**
   * <pre>
   *密码错误
   * </pre>
   *
   * <code>ERROR_PASSWORD_ERROR = 65;</code>
   */
  public static final int ERROR_PASSWORD_ERROR_VALUE = 65;
  /**
   * <pre>
   *QRCODE不存在
   * </pre>
   *
   * <code>ERROR_INVALID_QR_CODE = 66;</code>
   */
  public static final int ERROR_INVALID_QR_CODE_VALUE = 66;
  /**
   * <pre>
   *长轮询超时
   * </pre>
   *
   * <code>ERROR_LONG_POLLING_TIMEOUT = 67;</code>
   */
  public static final int ERROR_LONG_POLLING_TIMEOUT_VALUE = 67;
  /**
   * <pre>
   *非法LM ID
   * </pre>
   *
   * <code>ERROR_INVALID_LM_ID = 68;</code>
   */
  public static final int ERROR_INVALID_LM_ID_VALUE = 68;
  /**
   * <pre>
   *用户已经有LM ID，暂不支持修改
   * </pre>
   *
   * <code>ERROR_LM_ID_ALREADY_SET = 69;</code>
   */
  public static final int ERROR_LM_ID_ALREADY_SET_VALUE = 69;
  /**
   * <pre>
   *LM ID已经存在
   * </pre>
   *
   * <code>ERROR_LM_ID_EXISTS = 70;</code>
   */
  public static final int ERROR_LM_ID_EXISTS_VALUE = 70;
  /**
   * <pre>
   *用户输入的新密码和原始密码相同
   * </pre>
   *
   * <code>ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD = 71;</code>
   */
  public static final int ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD_VALUE = 71;
  /**
   * <pre>
   *用户设备的session不存在
   * </pre>
   *
   * <code>ERROR_DEVICE_SESSION_NOT_EXISTS = 72;</code>
   */
  public static final int ERROR_DEVICE_SESSION_NOT_EXISTS_VALUE = 72;
  /**
   * <pre>
   *踢自己
   * </pre>
   *
   * <code>ERROR_KICK_OUT_ONESELF_ERROR = 73;</code>
   */
  public static final int ERROR_KICK_OUT_ONESELF_ERROR_VALUE = 73;
  /**
   * <pre>
   *密码格式错误
   * </pre>
   *
   * <code>ERROR_PASSWORD_FORMAT_ERROR = 74;</code>
   */
  public static final int ERROR_PASSWORD_FORMAT_ERROR_VALUE = 74;
  /**
   * <pre>
   *密码已存在
   * </pre>
   *
   * <code>ERROR_PASSWORD_EXITS = 75;</code>
   */
  public static final int ERROR_PASSWORD_EXITS_VALUE = 75;
  /**
   * <pre>
   *用户非当前用户
   * </pre>
   *
   * <code>ERROR_USER_NOT_CURRENT = 76;</code>
   */
  public static final int ERROR_USER_NOT_CURRENT_VALUE = 76;
  /**
   * <pre>
   *用户被禁言
   * </pre>
   *
   * <code>ERROR_USER_MUTE = 77;</code>
   */
  public static final int ERROR_USER_MUTE_VALUE = 77;
  /**
   * <pre>
   *用户因存在风险行为被拒绝提供服务
   * </pre>
   *
   * <code>ERROR_USER_RISKY = 78;</code>
   */
  public static final int ERROR_USER_RISKY_VALUE = 78;
  /**
   * <pre>
   *第三方 错误的认证信息
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_CREDENTIAL_ERROR = 81;</code>
   */
  public static final int ERROR_THIRD_PARTY_CREDENTIAL_ERROR_VALUE = 81;
  /**
   * <pre>
   *错误的第三方临时授权
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID = 82;</code>
   */
  public static final int ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID_VALUE = 82;
  /**
   * <pre>
   *非法登录返回码
   * </pre>
   *
   * <code>ERROR_INVALID_THIRD_PARTY_STATE = 83;</code>
   */
  public static final int ERROR_INVALID_THIRD_PARTY_STATE_VALUE = 83;
  /**
   * <pre>
   *第三方账号已经被绑定
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_IS_BIND = 84;</code>
   */
  public static final int ERROR_THIRD_PARTY_IS_BIND_VALUE = 84;
  /**
   * <pre>
   *无法绑定，请先解绑原有第三方账号
   * </pre>
   *
   * <code>ERROR_THIRD_PARTY_BIND_OTHER = 85;</code>
   */
  public static final int ERROR_THIRD_PARTY_BIND_OTHER_VALUE = 85;
  /**
   * <pre>
   *运营商未开通或不支持服务
   * </pre>
   *
   * <code>ERROR_CARRIER_LOGIN_FAILED = 86;</code>
   */
  public static final int ERROR_CARRIER_LOGIN_FAILED_VALUE = 86;
  /**
   * <pre>
   *一键登录 Token 过期
   * </pre>
   *
   * <code>ERROR_CARRIER_TOKEN_INVALID = 87;</code>
   */
  public static final int ERROR_CARRIER_TOKEN_INVALID_VALUE = 87;
  /**
   * <pre>
   *一键登录 登录失败
   * </pre>
   *
   * <code>ERROR_CARRIER_LOGIN_ERROR = 88;</code>
   */
  public static final int ERROR_CARRIER_LOGIN_ERROR_VALUE = 88;
  /**
   * <pre>
   *一键登录 手机号非移动用户
   * </pre>
   *
   * <code>ERROR_CARRIER_NOT_CMCC_ERROR = 89;</code>
   */
  public static final int ERROR_CARRIER_NOT_CMCC_ERROR_VALUE = 89;
  /**
   * <pre>
   *获取UnifyChat token错误
   * </pre>
   *
   * <code>ERROR_GET_UC_TOKEN = 90;</code>
   */
  public static final int ERROR_GET_UC_TOKEN_VALUE = 90;
  /**
   * <pre>
   *圈子评论不存在
   * </pre>
   *
   * <code>ERROR_CIRCLE_MESSAGE_NOT_EXISTS = 101;</code>
   */
  public static final int ERROR_CIRCLE_MESSAGE_NOT_EXISTS_VALUE = 101;
  /**
   * <pre>
   *A分钟内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_MINUTE = 120;</code>
   */
  public static final int ERROR_SEND_MESSAGE_MINUTE_VALUE = 120;
  /**
   * <pre>
   *A小时内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_HOUR = 121;</code>
   */
  public static final int ERROR_SEND_MESSAGE_HOUR_VALUE = 121;
  /**
   * <pre>
   *A天内给A个不同用户发消息
   * </pre>
   *
   * <code>ERROR_SEND_MESSAGE_DAY = 122;</code>
   */
  public static final int ERROR_SEND_MESSAGE_DAY_VALUE = 122;
  /**
   * <pre>
   * 支付宝接口错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_API = 151;</code>
   */
  public static final int ERROR_ALIPAY_API_VALUE = 151;
  /**
   * <pre>
   * 红包签名错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_SIGN = 152;</code>
   */
  public static final int ERROR_ALIPAY_SIGN_VALUE = 152;
  /**
   * <pre>
   * 红包验签错误
   * </pre>
   *
   * <code>ERROR_ALIPAY_CHECK_SIGN = 153;</code>
   */
  public static final int ERROR_ALIPAY_CHECK_SIGN_VALUE = 153;
  /**
   * <pre>
   * 用户未绑定支付宝
   * </pre>
   *
   * <code>ERROR_NOT_BIND_ALIPAY = 154;</code>
   */
  public static final int ERROR_NOT_BIND_ALIPAY_VALUE = 154;
  /**
   * <pre>
   * 红包已被领取
   * </pre>
   *
   * <code>FOUND_RED_PACKET = 155;</code>
   */
  public static final int FOUND_RED_PACKET_VALUE = 155;
  /**
   * <pre>
   * 红包不存在
   * </pre>
   *
   * <code>NOT_FOUND_RED_PACKET = 156;</code>
   */
  public static final int NOT_FOUND_RED_PACKET_VALUE = 156;
  /**
   * <pre>
   * 无法绑定，请先解绑原有支付宝账号
   * </pre>
   *
   * <code>ERROR_ALIPAY_BIND_OTHER = 157;</code>
   */
  public static final int ERROR_ALIPAY_BIND_OTHER_VALUE = 157;
  /**
   * <pre>
   * 在对方黑名单地
   * </pre>
   *
   * <code>ERROR_IN_OPPOSITE_BLACKLIST = 158;</code>
   */
  public static final int ERROR_IN_OPPOSITE_BLACKLIST_VALUE = 158;
  /**
   * <pre>
   * 不是好友
   * </pre>
   *
   * <code>ERROR_NOT_FRIEND = 159;</code>
   */
  public static final int ERROR_NOT_FRIEND_VALUE = 159;
  /**
   * <pre>
   * 用户不在群组中
   * </pre>
   *
   * <code>ERROR_USER_NOT_IN_GROUP = 160;</code>
   */
  public static final int ERROR_USER_NOT_IN_GROUP_VALUE = 160;
  /**
   * <pre>
   *互加好友相关
   * 推送时需要的 新的好友的关系记录丢失
   * </pre>
   *
   * <code>ERROR_NEW_FRIEND_RECORD_LOST = 200;</code>
   */
  public static final int ERROR_NEW_FRIEND_RECORD_LOST_VALUE = 200;
  /**
   * <pre>
   * 被邀请人不存在
   * </pre>
   *
   * <code>ERROR_INVITEE_NOT_EXIST = 201;</code>
   */
  public static final int ERROR_INVITEE_NOT_EXIST_VALUE = 201;
  /**
   * <pre>
   * 邀请人不存在
   * </pre>
   *
   * <code>ERROR_INVITER_NOT_EXIST = 202;</code>
   */
  public static final int ERROR_INVITER_NOT_EXIST_VALUE = 202;
  /**
   * <pre>
   *调用NIM SDK 错误
   * </pre>
   *
   * <code>ERROR_INVOKE_NIM_ILLEGAL = 203;</code>
   */
  public static final int ERROR_INVOKE_NIM_ILLEGAL_VALUE = 203;
  /**
   * <pre>
   *调用NIM HTTP API 返回错误
   * </pre>
   *
   * <code>ERROR_INVOKE_NIM_RETURN_ERROR = 204;</code>
   */
  public static final int ERROR_INVOKE_NIM_RETURN_ERROR_VALUE = 204;
  /**
   * <pre>
   *(邀请)已经被邀请
   * </pre>
   *
   * <code>ERROR_AREADY_INVITED = 300;</code>
   */
  public static final int ERROR_AREADY_INVITED_VALUE = 300;
  /**
   * <pre>
   *邀请已过期
   * </pre>
   *
   * <code>ERROR_INVITE_EXPIRED = 301;</code>
   */
  public static final int ERROR_INVITE_EXPIRED_VALUE = 301;
  /**
   *
   * <pre>
   * 超过最大邀请次数
   * </pre>
   *
   * <code>ERROR_EXCEED_MAX_INVITE_COUNT = 302;</code>
   */
  public static final int ERROR_EXCEED_MAX_INVITE_COUNT_VALUE = 302;
  /**
   *
   * <pre>
   * 已经是ZD用户了
   * </pre>
   *
   * <code>ERROR_AREADY_IS_ZD_USER = 303;</code>
   */
  public static final int ERROR_AREADY_IS_ZD_USER_VALUE = 303;
  /**
   *
   * <pre>
   *红包已经领取
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_RECEIVED = 304;</code>
   */
  public static final int ERROR_RED_ENVELOP_RECEIVED_VALUE = 304;
  /**
   *
   * <pre>
   *红包已经过期
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_EXPIRED = 305;</code>
   */
  public static final int ERROR_RED_ENVELOP_EXPIRED_VALUE = 305;
  /**
   *
   * <pre>
   *邀请用的电话号码不合法
   * </pre>
   *
   * <code>ERROR_TELPHONE_INVALID = 306;</code>
   */
  public static final int ERROR_TELPHONE_INVALID_VALUE = 306;
  /**
   *
   * <pre>
   * 打开爱心红包失败
   * </pre>
   *
   * <code>ERROR_OPEN_RED_ENVELOP_FAILED = 307;</code>
   */
  public static final int ERROR_OPEN_RED_ENVELOP_FAILED_VALUE = 307;
  /**
   *
   * <pre>
   *打开爱心红包的时候 红包没有找到
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_NOT_EXIST = 308;</code>
   */
  public static final int ERROR_RED_ENVELOP_NOT_EXIST_VALUE = 308;
  /**
   *
   * <pre>
   *红包已失效，或者不是被邀请人打开的
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_INVALID = 309;</code>
   */
  public static final int ERROR_RED_ENVELOP_INVALID_VALUE = 309;
  /**
   *
   * <pre>
   *提现失败
   * </pre>
   *
   * <code>ERROR_WITHDRAW_FAILED = 310;</code>
   */
  public static final int ERROR_WITHDRAW_FAILED_VALUE = 310;
  /**
   *
   * <pre>
   *获取邀请列表到后台失败
   * </pre>
   *
   * <code>ERROR_GET_INVITE_LIST_FAILED = 311;</code>
   */
  public static final int ERROR_GET_INVITE_LIST_FAILED_VALUE = 311;
  /**
   *
   * <pre>
   *获取钱包金额失败
   * </pre>
   *
   * <code>ERROR_GET_WALLET_BALANCE_FAILED = 312;</code>
   */
  public static final int ERROR_GET_WALLET_BALANCE_FAILED_VALUE = 312;
  /**
   *
   * <pre>
   *钱包金额不足
   * </pre>
   *
   * <code>ERROR_WALLET_BALANCE_LOW = 313;</code>
   */
  public static final int ERROR_WALLET_BALANCE_LOW_VALUE = 313;
  /**
   *
   * <pre>
   *不是我的红包，无法拆取
   * </pre>
   *
   * <code>ERROR_RED_ENVELOP_ACCESS_DENIED = 314;</code>
   */
  public static final int ERROR_RED_ENVELOP_ACCESS_DENIED_VALUE = 314;
  /**
   *
   * <pre>
   *c2c 红包已经停止转账
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_CLOSED = 315;</code>
   */
  public static final int ERROR_C2C_RED_ENVELOP_CLOSED_VALUE = 315;
  /**
   *
   * <pre>
   *c2c 红包发出或者接收人处于转账限制名单
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_USER_IN_BLACKLIST = 316;</code>
   */
  public static final int ERROR_C2C_RED_ENVELOP_USER_IN_BLACKLIST_VALUE = 316;
  /**
   *
   * <pre>
   *c2c 非法红包金额
   * </pre>
   *
   * <code>ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER = 317;</code>
   */
  public static final int ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER_VALUE = 317;
  /**
   *
   * <pre>
   *c2g 超过最大的领取人数
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER = 318;</code>
   */
  public static final int ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER_VALUE = 318;
  /**
   *
   * <pre>
   *c2g 领满人数，已结束
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_FINISHED = 319;</code>
   */
  public static final int ERROR_C2G_RED_ENVELOP_FINISHED_VALUE = 319;
  /**
   *
   * <pre>
   *c2g 重复领取
   * </pre>
   *
   * <code>ERROR_C2G_RED_ENVELOP_REPEAT = 320;</code>
   */
  public static final int ERROR_C2G_RED_ENVELOP_REPEAT_VALUE = 320;
  /**
   *
   * <pre>
   *b2c 创建邀请失败
   * </pre>
   *
   * <code>ERROR_B2C_CREATE_INVITE_FAILED = 321;</code>
   */
  public static final int ERROR_B2C_CREATE_INVITE_FAILED_VALUE = 321;
  /**
   *
   * <pre>
   *b2c 接受邀请失败
   * </pre>
   *
   * <code>ERROR_B2C_ACCEPT_INVITE_FAILED = 322;</code>
   */
  public static final int ERROR_B2C_ACCEPT_INVITE_FAILED_VALUE = 322;
  /**
   *
   * <pre>
   *b2c 获取邀请红包失败
   * </pre>
   *
   * <code>ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED = 323;</code>
   */
  public static final int ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED_VALUE = 323;
  /**
   *
   * <pre>
   *申请种树机会失败
   * </pre>
   *
   * <code>ERROR_PLANT_TREE_FAILED = 324;</code>
   */
  public static final int ERROR_PLANT_TREE_FAILED_VALUE = 324;
  /**
   *
   * <pre>
   *是高风险用户
   * </pre>
   *
   * <code>ERROR_IS_HIGH_RISK_USER = 325;</code>
   */
  public static final int ERROR_IS_HIGH_RISK_USER_VALUE = 325;
  /**
   *
   * <pre>
   *用户在黑名单上
   * </pre>
   *
   * <code>ERROR_B2C_USER_IN_BLACKLIST = 326;</code>
   */
  public static final int ERROR_B2C_USER_IN_BLACKLIST_VALUE = 326;
  /**
   *
   * <pre>
   *b2c 红包领取超过次数
   * </pre>
   *
   * <code>ERROR_B2C_RED_ENVELOP_REPEAT = 327;</code>
   */
  public static final int ERROR_B2C_RED_ENVELOP_REPEAT_VALUE = 327;
  /**
   *
   * <pre>
   *b2c 新人礼金领取失败
   * </pre>
   *
   * <code>ERROR_B2C_NEWCOMER_FUND_RECEIVE_FAIL = 328;</code>
   */
  public static final int ERROR_B2C_NEWCOMER_FUND_RECEIVE_FAIL_VALUE = 328;
  /**
   *
   * <pre>
   *b2c 新人礼金领过了
   * </pre>
   *
   * <code>ERROR_B2C_NEWCOMER_FUND_RECEIVED = 329;</code>
   */
  public static final int ERROR_B2C_NEWCOMER_FUND_RECEIVED_VALUE = 329;
  /**
   *
   * <pre>
   *天天领红包：签到失败
   * </pre>
   *
   * <code>ERROR_SIGN_IN_FAILED = 330;</code>
   */
  public static final int ERROR_SIGN_IN_FAILED_VALUE = 330;
  /**
   *
   * <pre>
   * 天天领红包:摇钱树操作频繁
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_FREQUENTLY = 331;</code>
   */
  public static final int ERROR_POINT_TREE_OPERATE_FREQUENTLY_VALUE = 331;
  /**
   *
   * <pre>
   * 天天领红包:摇钱树未开放或已关闭
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_INVALID = 332;</code>
   */
  public static final int ERROR_POINT_TREE_OPERATE_INVALID_VALUE = 332;
  /**
   *
   * <pre>
   * 天天领红包:摇钱树操作失败
   * </pre>
   *
   * <code>ERROR_POINT_TREE_OPERATE_ERROR = 333;</code>
   */
  public static final int ERROR_POINT_TREE_OPERATE_ERROR_VALUE = 333;
  /**
   *
   * <pre>
   *抽奖活动不存在或者不在有效期内
   * </pre>
   *
   * <code>ERROR_POINT_DRAW_ACTIVITY_INVALID = 340;</code>
   */
  public static final int ERROR_POINT_DRAW_ACTIVITY_INVALID_VALUE = 340;
  /**
   *
   * <pre>
   *抽奖剩余次数不足
   * </pre>
   *
   * <code>ERROR_POINT_DRAW_LACK_TIMES = 341;</code>
   */
  public static final int ERROR_POINT_DRAW_LACK_TIMES_VALUE = 341;


  /**
   * This returns the number carried by the constant, which is the value exchanged with the other
   * side, not ordinal(). For UNRECOGNIZED it returns -1. getNumber() cannot be used as a switch
   * case label, so switch statements use the _VALUE compile-time constants instead.
   */
  public final int getNumber() {
    // Reads the final field set by the constructor, so the result never changes for a given
    // constant.
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ErrorCode valueOf(int value) {
    // This is only a numeric alias for forNumber and returns the same result, including null for
    // unknown numbers. It is an int overload, so the usual Enum.valueOf(String) lookup by name is
    // untouched and still throws on an unknown name.
    return forNumber(value);
  }

  /**
   * This maps a number to its constant and is the one place that decides which numbers are known.
   * Adding a constant means three matching edits: the constant with its number, its _VALUE field,
   * and a case here. If the case is missed, that number decodes to null even though the constant
   * exists.
   */
  public static ErrorCode forNumber(int value) {
    // A switch is used rather than values()[n] because the numbers are sparse and do not match
    // ordinals. ERROR_SYNC_IN_PROGRESS has ordinal 15 but number 21, so indexing by number would
    // return the wrong constant or run past the array.
    switch (value) {
      // 0 is the proto3 default for an enum field. A message whose error code was never set reads
      // back as ERROR_UNDEFINED, which looks the same as one that set 0 on purpose.
      case 0: return ERROR_UNDEFINED;
      case 1: return ERROR_SERVER_ERROR;
      case 2: return ERROR_SYSTEM_MAINTENANCE;
      case 3: return ERROR_INVALID_ARGUMENT;
      case 4: return ERROR_INVALID_APP_VERSION;
      case 5: return ERROR_APP_VERSION_TOO_LOW;
      case 6: return ERROR_INVALID_REGISTRATION_TOKEN;
      case 7: return ERROR_NOT_FOUND;
      case 8: return ERROR_TOO_MANY_REQUESTS;
      case 9: return ERROR_PERMISSION_DENIED;
      case 10: return ERROR_UNAUTHENTICATED;
      case 11: return ERROR_BAN_CONTENT;
      case 12: return ERROR_FORBID_SIGNUP;
      case 13: return ERROR_TIME_OUT;
      case 14: return ERROR_DATA_REPEAT;
      // The numbering jumps from 14 to 21 here, so 15 through 20 fall to the default and return
      // null.
      case 21: return ERROR_SYNC_IN_PROGRESS;
      case 22: return ERROR_SYNC_VERSION_CONFLICT;
      case 23: return ERROR_STORAGE_FULL;
      // 41 is the only code between 24 and 60. Numbers on either side of it return null.
      case 41: return ERROR_MUTU_ALL_ERROR;
      // 61 starts a run that ends at 78. 79 and 80 are unused before the third-party codes begin
      // at 81.
      case 61: return ERROR_INVALID_CELLPHONE;
      case 62: return ERROR_USER_EXISTS;
      case 63: return ERROR_USER_NOT_EXISTS;
      case 64: return ERROR_VERIFACTION_CODE_ERROR;
      case 65: return ERROR_PASSWORD_ERROR;
      case 66: return ERROR_INVALID_QR_CODE;
      case 67: return ERROR_LONG_POLLING_TIMEOUT;
      case 68: return ERROR_INVALID_LM_ID;
      case 69: return ERROR_LM_ID_ALREADY_SET;
      case 70: return ERROR_LM_ID_EXISTS;
      case 71: return ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD;
      case 72: return ERROR_DEVICE_SESSION_NOT_EXISTS;
      case 73: return ERROR_KICK_OUT_ONESELF_ERROR;
      case 74: return ERROR_PASSWORD_FORMAT_ERROR;
      case 75: return ERROR_PASSWORD_EXITS;
      case 76: return ERROR_USER_NOT_CURRENT;
      case 77: return ERROR_USER_MUTE;
      case 78: return ERROR_USER_RISKY;
      case 81: return ERROR_THIRD_PARTY_CREDENTIAL_ERROR;
      case 82: return ERROR_THIRD_PARTY_TEMPORARY_TOKEN_INVALID;
      case 83: return ERROR_INVALID_THIRD_PARTY_STATE;
      case 84: return ERROR_THIRD_PARTY_IS_BIND;
      case 85: return ERROR_THIRD_PARTY_BIND_OTHER;
      case 86: return ERROR_CARRIER_LOGIN_FAILED;
      case 87: return ERROR_CARRIER_TOKEN_INVALID;
      case 88: return ERROR_CARRIER_LOGIN_ERROR;
      case 89: return ERROR_CARRIER_NOT_CMCC_ERROR;
      case 90: return ERROR_GET_UC_TOKEN;
      // 101 stands alone. 91 to 100 and 102 to 119 return null.
      case 101: return ERROR_CIRCLE_MESSAGE_NOT_EXISTS;
      // 120 to 122 form a contiguous group. 123 to 150 are unused.
      case 120: return ERROR_SEND_MESSAGE_MINUTE;
      case 121: return ERROR_SEND_MESSAGE_HOUR;
      case 122: return ERROR_SEND_MESSAGE_DAY;
      // 151 to 160 are contiguous. Note that 155 and 156 are the only constants here without the
      // ERROR_ prefix, so code that matches on that prefix will skip them.
      case 151: return ERROR_ALIPAY_API;
      case 152: return ERROR_ALIPAY_SIGN;
      case 153: return ERROR_ALIPAY_CHECK_SIGN;
      case 154: return ERROR_NOT_BIND_ALIPAY;
      case 155: return FOUND_RED_PACKET;
      case 156: return NOT_FOUND_RED_PACKET;
      case 157: return ERROR_ALIPAY_BIND_OTHER;
      case 158: return ERROR_IN_OPPOSITE_BLACKLIST;
      case 159: return ERROR_NOT_FRIEND;
      case 160: return ERROR_USER_NOT_IN_GROUP;
      // 200 to 204 are contiguous. 205 to 299 return null.
      case 200: return ERROR_NEW_FRIEND_RECORD_LOST;
      case 201: return ERROR_INVITEE_NOT_EXIST;
      case 202: return ERROR_INVITER_NOT_EXIST;
      case 203: return ERROR_INVOKE_NIM_ILLEGAL;
      case 204: return ERROR_INVOKE_NIM_RETURN_ERROR;
      // The block from 300 to 333 has no holes, so every number in that range has a constant.
      case 300: return ERROR_AREADY_INVITED;
      case 301: return ERROR_INVITE_EXPIRED;
      case 302: return ERROR_EXCEED_MAX_INVITE_COUNT;
      case 303: return ERROR_AREADY_IS_ZD_USER;
      case 304: return ERROR_RED_ENVELOP_RECEIVED;
      case 305: return ERROR_RED_ENVELOP_EXPIRED;
      case 306: return ERROR_TELPHONE_INVALID;
      case 307: return ERROR_OPEN_RED_ENVELOP_FAILED;
      case 308: return ERROR_RED_ENVELOP_NOT_EXIST;
      case 309: return ERROR_RED_ENVELOP_INVALID;
      case 310: return ERROR_WITHDRAW_FAILED;
      case 311: return ERROR_GET_INVITE_LIST_FAILED;
      case 312: return ERROR_GET_WALLET_BALANCE_FAILED;
      case 313: return ERROR_WALLET_BALANCE_LOW;
      case 314: return ERROR_RED_ENVELOP_ACCESS_DENIED;
      case 315: return ERROR_C2C_RED_ENVELOP_CLOSED;
      case 316: return ERROR_C2C_RED_ENVELOP_USER_IN_BLACKLIST;
      case 317: return ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER;
      case 318: return ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER;
      case 319: return ERROR_C2G_RED_ENVELOP_FINISHED;
      case 320: return ERROR_C2G_RED_ENVELOP_REPEAT;
      case 321: return ERROR_B2C_CREATE_INVITE_FAILED;
      case 322: return ERROR_B2C_ACCEPT_INVITE_FAILED;
      case 323: return ERROR_B2C_GET_INVITE_RED_ENVELOPE_FAILED;
      case 324: return ERROR_PLANT_TREE_FAILED;
      case 325: return ERROR_IS_HIGH_RISK_USER;
      case 326: return ERROR_B2C_USER_IN_BLACKLIST;
      case 327: return ERROR_B2C_RED_ENVELOP_REPEAT;
      case 328: return ERROR_B2C_NEWCOMER_FUND_RECEIVE_FAIL;
      case 329: return ERROR_B2C_NEWCOMER_FUND_RECEIVED;
      case 330: return ERROR_SIGN_IN_FAILED;
      case 331: return ERROR_POINT_TREE_OPERATE_FREQUENTLY;
      case 332: return ERROR_POINT_TREE_OPERATE_INVALID;
      case 333: return ERROR_POINT_TREE_OPERATE_ERROR;
      // 334 to 339 are unused. 340 and 341 are the highest numbers known to this enum.
      case 340: return ERROR_POINT_DRAW_ACTIVITY_INVALID;
      case 341: return ERROR_POINT_DRAW_LACK_TIMES;
      // Any number without a case gets null, not UNRECOGNIZED. That covers negatives (including
      // -1), the unused gaps such as 15 to 20, 24 to 40 or 161 to 199, and anything above 341.
      // Every caller must check for null before using the result.
      default: return null;
    }
  }

  /**
   * This hands the protobuf runtime the number-to-constant lookup for this enum. Each call returns
   * the same shared instance.
   */
  public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    // The map holds no state of its own, so sharing one instance across threads needs no locking.
    return internalValueMap;
  }
  /**
   * This is created once when the enum class is initialised. It is static final, so it is never
   * replaced.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
          // The runtime calls this while decoding a number read from the wire. It gives exactly
          // the same answers as forNumber, and a null means the number has no constant here.
          public ErrorCode findValueByNumber(int number) {
            // All lookup rules stay in forNumber, so a new case added there is picked up here with
            // no further change.
            return ErrorCode.forNumber(number);
          }
        };


  /**
   * This holds the number assigned to each constant. It is final, so it is fixed once the enum
   * class is initialised and can never drift from the declaration.
   */
  private final int value;

  /**
   * Each constant passes its own number. It must equal both the matching _VALUE field and the case
   * in forNumber, or lookups by number and by constant will disagree.
   */
  private ErrorCode(int value) {
    // This is the only assignment to value. No constant shares a number with another, and no case
    // in forNumber relies on duplicates.
    this.value = value;
  }
}

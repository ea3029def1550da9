package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by GetProfileRequest and its builder.
 */
public interface GetProfileRequestOrBuilder extends
        MessageLiteOrBuilder {

  /**
   * <code>int64 userId = 1;</code>
   * @return The userId.
   */
  long getUserId();

  /**
   * <code>string accid = 2;</code>
   * @return The accid.
   */
  String getAccid();
  /**
   * <code>string accid = 2;</code>
   * @return The bytes for accid.
   */
  ByteString
      getAccidBytes();

  /**
   * <code>string cellphone = 3;</code>
   * @return The cellphone.
   */
  String getCellphone();
  /**
   * <code>string cellphone = 3;</code>
   * @return The bytes for cellphone.
   */
  ByteString
      getCellphoneBytes();

  /**
   * <code>string lmID = 4;</code>
   * @return The lmId.
   */
  String getLmId();
  /**
   * <code>string lmID = 4;</code>
   * @return The bytes for lmId.
   */
  ByteString
      getLmIdBytes();

  /**
   * Tells which of userId, accid, cellphone or lmID is set. The other getters return 0 or an empty
   * string for members not held.
   */
  public GetProfileRequest.GetByCase getGetByCase();
}

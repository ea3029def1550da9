/*
 * Carries a pair of double coordinates, which the field comments describe as the user's current
 * latitude and longitude, and converts it to and from protobuf binary form. The nested Builder
 * copies its wrapped instance before each change and then calls the private setters. The parseFrom
 * overloads pass DEFAULT_INSTANCE to the base class, which reads fields through the
 * MERGE_FROM_STREAM case of dynamicMethod. A value of 0 counts as unset throughout: merging,
 * writeTo and getSerializedSize all skip a coordinate equal to 0.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SearchTeamRequest extends
    GeneratedMessageLite<SearchTeamRequest, SearchTeamRequest.Builder> implements
    SearchTeamRequestOrBuilder {
  /**
   * Both coordinates start at 0.0 by Java default, which is also the value treated as absent.
   */
  private SearchTeamRequest() {
  }
  /**
   * Field 1 with wire type 1 (fixed 64-bit) gives the tag 9 matched when reading.
   */
  public static final int GPS_LATITUDE_FIELD_NUMBER = 1;
  private double gpsLatitude_;
  /**
   * <code>double gps_latitude = 1;</code>
   *
   * <pre>
   * 用户当前位置纬度
   * </pre>
   */
  public double getGpsLatitude() {
    return gpsLatitude_;
  }
  /**
   * Private: only the Builder changes this field, and it calls copyOnWrite first.
   */
  private void setGpsLatitude(double value) {
    
    gpsLatitude_ = value;
  }
  private void clearGpsLatitude() {
    
    // Clearing to 0 means this coordinate is no longer written or merged.
    gpsLatitude_ = 0D;
  }

  /**
   * Field 2 with wire type 1 gives tag 17, which is (2 << 3) | 1.
   */
  public static final int GPS_LONGITUDE_FIELD_NUMBER = 2;
  private double gpsLongitude_;
  /**
   * <code>double gps_longitude = 2;</code>
   *
   * <pre>
   * 用户当前位置经度
   * </pre>
   */
  public double getGpsLongitude() {
    return gpsLongitude_;
  }
  private void setGpsLongitude(double value) {
    
    gpsLongitude_ = value;
  }
  private void clearGpsLongitude() {
    
    gpsLongitude_ = 0D;
  }

  public static SearchTeamRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload parses into a new message made from DEFAULT_INSTANCE, never into the default
    // itself.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SearchTeamRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchTeamRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SearchTeamRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchTeamRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchTeamRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SearchTeamRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, so several requests can follow each other on one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchTeamRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SearchTeamRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchTeamRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the immutable default; the first setter call copies it before writing.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SearchTeamRequest prototype) {
    // A prototype coordinate of exactly 0 is not copied over, because VISIT treats 0 as unset.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code SearchTeamRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SearchTeamRequest, Builder> implements
      SearchTeamRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.SearchTeamRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>double gps_latitude = 1;</code>
     *
     * <pre>
     * 用户当前位置纬度
     * </pre>
     */
    public double getGpsLatitude() {
      return instance.getGpsLatitude();
    }
    /**
     * <code>double gps_latitude = 1;</code>
     *
     * <pre>
     * 用户当前位置纬度
     * </pre>
     */
    public Builder setGpsLatitude(double value) {
      // Copies the wrapped instance if build() already handed it out, so earlier built requests
      // keep their values.
      copyOnWrite();
      instance.setGpsLatitude(value);
      return this;
    }
    /**
     * <code>double gps_latitude = 1;</code>
     *
     * <pre>
     * 用户当前位置纬度
     * </pre>
     */
    public Builder clearGpsLatitude() {
      copyOnWrite();
      instance.clearGpsLatitude();
      return this;
    }

    /**
     * <code>double gps_longitude = 2;</code>
     *
     * <pre>
     * 用户当前位置经度
     * </pre>
     */
    public double getGpsLongitude() {
      return instance.getGpsLongitude();
    }
    /**
     * <code>double gps_longitude = 2;</code>
     *
     * <pre>
     * 用户当前位置经度
     * </pre>
     */
    public Builder setGpsLongitude(double value) {
      copyOnWrite();
      instance.setGpsLongitude(value);
      return this;
    }
    /**
     * <code>double gps_longitude = 2;</code>
     *
     * <pre>
     * 用户当前位置经度
     * </pre>
     */
    public Builder clearGpsLongitude() {
      copyOnWrite();
      instance.clearGpsLongitude();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:SearchTeamRequest)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Answers the base class's requests for new instances and builders, merges, stream reads, the
    // default instance and the parser.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SearchTeamRequest();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the request as initialized; neither coordinate is required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SearchTeamRequest other = (SearchTeamRequest) arg1;
        // The != 0D test treats both 0.0 and -0.0 as unset, because Java's == counts them as
        // equal; NaN compares unequal and so counts as set.
        gpsLatitude_ = visitor.visitDouble(gpsLatitude_ != 0D, gpsLatitude_,
            other.gpsLatitude_ != 0D, other.gpsLatitude_);
        gpsLongitude_ = visitor.visitDouble(gpsLongitude_ != 0D, gpsLongitude_,
            other.gpsLongitude_ != 0D, other.gpsLongitude_);
        MergeFromVisitor unused = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        // Reads tag by tag until the input ends (tag 0) or skipField reports an end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and discarded rather than kept.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 9 = (1 << 3) | 1: eight bytes read as a little-endian double.
              case 9: {

                gpsLatitude_ = input.readDouble();
                break;
              }
              // Tag 17 = (2 << 3) | 1: the longitude, also eight little-endian bytes.
              case 17: {

                gpsLongitude_ = input.readDouble();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the error is wrapped with the
            // partly read request attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The MERGE_FROM_STREAM case falls through to here after its loop, so a stream merge returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile field plus a second check under the class lock create the parser at most
        // once, even if threads race.
        if (PARSER == null) {    synchronized (SearchTeamRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  // @@protoc_insertion_point(class_scope:SearchTeamRequest)
  private static final SearchTeamRequest DEFAULT_INSTANCE;
  static {
    // Frozen once at class load, because all parsing and building starts from this shared
    // instance.
    DEFAULT_INSTANCE = new SearchTeamRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SearchTeamRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SearchTeamRequest> PARSER;

  public static Parser<SearchTeamRequest> parser() {
    // Goes through GET_PARSER, so this returns the same lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // A point on the equator or prime meridian has a coordinate of exactly 0, which is not
    // written; it still reads back as 0, because that is the default.
    if (gpsLatitude_ != 0D) {
      output.writeDouble(1, gpsLatitude_);
    }
    if (gpsLongitude_ != 0D) {
      output.writeDouble(2, gpsLongitude_);
    }
  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; after the first call the cached size
    // is reused.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each nonzero coordinate costs 9 bytes, one tag byte plus eight data bytes, so both set gives
    // 18 and both zero gives 0.
    size = 0;
    if (gpsLatitude_ != 0D) {
      size += CodedOutputStream
        .computeDoubleSize(1, gpsLatitude_);
    }
    if (gpsLongitude_ != 0D) {
      size += CodedOutputStream
        .computeDoubleSize(2, gpsLongitude_);
    }
    memoizedSerializedSize = size;
    return size;
  }

}

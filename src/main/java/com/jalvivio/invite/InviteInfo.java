/*
 * Holds two UTF-8 strings, a code and an invitee name, as a protobuf-lite message. writeTo writes
 * field 1 and then field 2, skipping any that is empty. getSerializedSize adds up the same fields
 * and caches the total. dynamicMethod answers the runtime's requests for new instances, builders,
 * merges, stream parsing and the shared parser. The static DEFAULT_INSTANCE is made immutable once
 * and backs both builders and PARSER. The builder's getters delegate to its wrapped instance.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class InviteInfo extends
    GeneratedMessageLite<InviteInfo, InviteInfo.InviteInfoBuilder> implements
    InviteInfoOrBuilder {
  /**
   * Both fields start empty rather than null, which the isEmpty checks in writeTo,
   * getSerializedSize and VISIT depend on.
   */
  private InviteInfo() {
    inviteCode = "";
    inviteeName = "";
  }

  private String inviteCode;

  public String getInviteCode() {
    return inviteCode;
  }

  public ByteString
      getInviteCodeBytes() {
    // Builds a fresh UTF-8 byte copy on each call.
    return ByteString.copyFromUtf8(inviteCode);
  }

  private void setInviteCode(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    inviteCode = value;
  }

  private void setInviteCodeBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Validation runs before the assignment, so bad bytes throw and leave inviteCode unchanged.
    checkByteStringIsUtf8(value);
    inviteCode = value.toStringUtf8();
  }

  private String inviteeName;

  public String getInviteeName() {
    return inviteeName;
  }

  public ByteString
      getInviteeNameBytes() {
    return ByteString.copyFromUtf8(inviteeName);
  }

  private void setInviteeName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    inviteeName = value;
  }

  private void setInviteeNameBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The same check applies here; a failure leaves the previous name in place.
    checkByteStringIsUtf8(value);
    inviteeName = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Empty strings are proto3 defaults and are omitted, so a message with both fields empty
    // encodes as zero bytes.
    if (!inviteCode.isEmpty()) {
      output.writeString(1, getInviteCode());
    }
    if (!inviteeName.isEmpty()) {
      output.writeString(2, getInviteeName());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The cached value is -1 until the first computation; later calls return the stored size.
    if (size != -1) return size;

    size = 0;
    if (!inviteCode.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getInviteCode());
    }
    if (!inviteeName.isEmpty()) {
      // With inviteCode "ab" and inviteeName "xyz" the total is (1+1+2) + (1+1+3) = 9 bytes.
      size += CodedOutputStream
        .computeStringSize(2, getInviteeName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class InviteInfoBuilder extends
      GeneratedMessageLite.Builder<
        InviteInfo, InviteInfoBuilder> implements
      InviteInfoOrBuilder {
    private InviteInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public String getInviteCode() {
      return instance.getInviteCode();
    }

    public ByteString
        getInviteCodeBytes() {
      return instance.getInviteCodeBytes();
    }

    public String getInviteeName() {
      return instance.getInviteeName();
    }

    public ByteString
        getInviteeNameBytes() {
      return instance.getInviteeNameBytes();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new InviteInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new InviteInfoBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        InviteInfo other = (InviteInfo) arg1;
        // Each field is visited separately, with flags marking whether this side or the other side
        // holds a non-empty value; the visitor's result replaces the field.
        inviteCode = visitor.visitString(!inviteCode
            .isEmpty(), inviteCode, !other.inviteCode
            .isEmpty(), other.inviteCode);
        inviteeName = visitor.visitString(!inviteeName
            .isEmpty(), inviteeName, !other.inviteeName
            .isEmpty(), other.inviteeName);
        MergeFromVisitor gmergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;

        boolean done = false;
        while (!done) {
          try {
            // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2 (for example 2 << 3 |
            // 2 = 18); tag 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unrecognized fields are skipped, and the loop also stops when skipField meets an
                // end-group tag.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException,
                // which the catch below wraps.
                inviteCode = input.readStringRequireUtf8();

                break;
              }
              case 18: {
                inviteeName = input.readStringRequireUtf8();

                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The checked parse error is rethrown unchecked, with this partly merged message
            // attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The stream merge falls through to here after parsing, so its result is the
      // DEFAULT_INSTANCE returned at the end.
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        // The volatile field with a second null check inside the lock means at most one parser is
        // ever stored.
        if (PARSER == null) {    synchronized (InviteInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          } }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  private static final InviteInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new InviteInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * @return the defaultInstance
   */
  public static InviteInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<InviteInfo> PARSER;

}

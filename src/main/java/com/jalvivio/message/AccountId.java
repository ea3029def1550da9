/*
 * Protobuf-lite message carrying one string field, number 1, held in accid_ and empty by default.
 * Parsing runs through dynamicMethod's MERGE_FROM_STREAM branch on a fresh mutable instance, and
 * writeTo emits the field. getSerializedSize caches its result in the inherited
 * memoizedSerializedSize. Outside code changes the field through Builder.setAccid, which copies
 * the frozen shared DEFAULT_INSTANCE before its first change.
 */
package com.jalvivio.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AccountId extends
  GeneratedMessageLite<AccountId, AccountId.Builder> implements
  AccountIdOrBuilder {
  private AccountId() {
    // Starts empty rather than null, so writeTo, getSerializedSize and VISIT can call isEmpty
    // without a null check.
    accid_ = "";
  }

  private String accid_;

  public String getAccid() {
    return accid_;
  }

  public ByteString
  getAccidBytes() {
    // Encodes a new ByteString from the string on every call; nothing is cached.
    return ByteString.copyFromUtf8(accid_);
  }

  private void setAccid(
    String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    accid_ = value;
  }

  private void setAccidBytes(
    ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Rejects bytes that are not valid UTF-8 before they are decoded into the field.
    checkByteStringIsUtf8(value);

    accid_ = value.toStringUtf8();
  }

  public void writeTo(CodedOutputStream output)
    throws IOException {
    // An empty string is the field default and is left out, so a message with an empty accid
    // serializes to zero bytes.
    if (!accid_.isEmpty()) {
      output.writeString(1, getAccid());
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks the size as not yet computed; once stored, later calls return the cached value
    // directly.
    if (size != -1) return size;

    size = 0;
    if (!accid_.isEmpty()) {
      // Counts tag, length prefix and UTF-8 bytes: for "abc" that is 1 + 1 + 3 = 5.
      size += CodedOutputStream
        .computeStringSize(1, getAccid());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  protected final Object dynamicMethod(
    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
    Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AccountId();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        AccountId other = (AccountId) arg1;
        // Each side counts as present only when non-empty; in a merge, a non-empty value from
        // other replaces this one, while an empty one leaves it unchanged.
        accid_ = visitor.visitString(
          !accid_.isEmpty(), accid_,
          !other.accid_.isEmpty(), other.accid_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
          .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which ends the loop.
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // also stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited string
              // encoding.
              case 10: {
                String s = input.readStringRequireUtf8();

                accid_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as unchecked exceptions with this partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: parsing ends by returning the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily creates one shared parser; the second null check under the class lock keeps two
        // threads from each building one.
        if (PARSER == null) {
          synchronized (AccountId.class) {
            if (PARSER == null) {
              PARSER =
                new DefaultInstanceBasedParser<AccountId>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final AccountId DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new AccountId();
    // Frozen so the shared default cannot change; builders copy it before writing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static AccountId getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<AccountId> PARSER;

  public static final class Builder extends
    GeneratedMessageLite.Builder<
      AccountId, Builder> implements
    AccountIdOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public String getAccid() {
      return instance.getAccid();
    }

    public ByteString
    getAccidBytes() {
      return instance.getAccidBytes();
    }

    public Builder setAccid(
      String value) {
      // Copies the instance first if it is still shared, so messages already built stay unchanged;
      // a null value throws NullPointerException from setAccid.
      copyOnWrite();
      instance.setAccid(value);
      return this;
    }
  }

}

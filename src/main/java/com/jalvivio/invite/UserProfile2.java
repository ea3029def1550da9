/*
 * Protobuf-lite message for a user profile, holding gold as int32 (field 1), name as a string
 * (field 2) and createTime as int64 (field 3). Fields at zero or empty are skipped when sizing and
 * writing, and parsing assigns each field as its tag is read. dynamicMethod serves runtime
 * requests for new instances, builders, merges, stream parsing and the lazily built parser, all
 * based on the frozen DEFAULT_INSTANCE. The builder only reads through to its wrapped instance.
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

public final class UserProfile2 extends GeneratedMessageLite<UserProfile2, UserProfile2.UserProfileBuilder> implements UserProfileOrBuilder2 {
    private static final UserProfile2 DEFAULT_INSTANCE = new UserProfile2();
    private static volatile Parser<UserProfile2> PARSER;
    /**
     * Written as an int32 varint, so a negative gold takes 10 bytes. Example: gold = -1 sizes to 1
     * tag byte plus 10, so 11.
     */
    private int gold;
    /**
     * Starts as "" and the setters reject null, so isEmpty is always safe to call here.
     */
    private String name_ = "";
    private long createTime;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private UserProfile2() {
    }

    public int getGold() {
        return this.gold;
    }

    private void setGold(int value) {
        this.gold = value;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        if (value != null) {
            this.name_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNameBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 throws before name_ is assigned, so the old value is kept.
            checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public long getCreateTime() {
        return this.createTime;
    }

    private void setCreateTime(long value) {
        this.createTime = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero, empty and zero-time fields are left out, so they read back as defaults after a
        // round trip.
        if (this.gold != 0) {
            output.writeInt32(1, this.gold);
        }
        if (!this.name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (this.createTime != 0) {
            output.writeInt64(3, this.createTime);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not computed, and the result is cached afterwards. Example: gold =
        // 5 and name = "ab" with createTime 0 give (1 + 1) + (1 + 1 + 2) = 6.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.gold != 0) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.gold);
        }
        if (!this.name_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getName());
        }
        if (this.createTime != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, this.createTime);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int i = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserProfile2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new UserProfileBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                UserProfile2 other = (UserProfile2) arg1;
                // Presence means non-zero or non-empty, so a merge leaves this message's value
                // when other holds 0 or "".
                this.gold = visitor.visitInt(this.gold != 0, this.gold, other.gold != 0, other.gold);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.createTime = visitor.visitLong(this.createTime != 0, this.createTime, other.createTime != 0, other.createTime);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (i == 0) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 is field 1 varint, 18 is field 2 length-delimited and 24 is field
                            // 3 varint. A field that appears twice keeps its last value.
                            if (tag == 8) {
                                this.gold = input.readInt32();
                                continue;
                            }
                            if (tag == 18) {
                                // A name that is not valid UTF-8 makes parsing fail with
                                // InvalidProtocolBufferException, which is wrapped below.
                                this.name_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 24) {
                                this.createTime = input.readInt64();
                                continue;
                            }
                            // Unknown fields are discarded. A group end makes skipField return
                            // false, which stops the loop.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries the partly parsed message. Plain I/O errors are
                        // first turned into InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Created once under the class lock, with the check repeated inside it, so
                // concurrent callers share one parser.
                if (PARSER == null) {
                    synchronized (UserProfile2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static UserProfile2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches the GET_PARSER branch and so returns the lazily
     * created shared parser.
     */
    public static Parser<UserProfile2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Starts from DEFAULT_INSTANCE and only reads through to the instance it wraps.
     */
    public static final class UserProfileBuilder extends GeneratedMessageLite.Builder<UserProfile2, UserProfileBuilder> implements UserProfileOrBuilder2 {
        private UserProfileBuilder() {
            super(UserProfile2.DEFAULT_INSTANCE);
        }

        public int getGold() {
            return ((UserProfile2) this.instance).getGold();
        }

        public String getName() {
            return ((UserProfile2) this.instance).getName();
        }

        public ByteString getNameBytes() {
            return ((UserProfile2) this.instance).getNameBytes();
        }

        public long getCreateTime() {
            return ((UserProfile2) this.instance).getCreateTime();
        }
    }
}

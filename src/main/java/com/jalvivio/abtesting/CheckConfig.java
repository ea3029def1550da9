/*
 * Holds a two-field protocol-buffer message that pairs a CheckType with a CheckFunction, each kept
 * as its raw enum number so that numbers without a constant survive a parse and a re-serialize.
 * writeTo and getSerializedSize emit only fields whose number differs from the zero constant.
 * dynamicMethod is the single entry point the protobuf lite runtime calls to create instances and
 * builders, visit, parse and obtain the parser. One frozen DEFAULT_INSTANCE, built in the static
 * block, seeds every Builder and serves as the parser's prototype.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class CheckConfig extends
        GeneratedMessageLite<CheckConfig, CheckConfig.Builder> implements
        CheckConfigOrBuilder {
    private CheckConfig() {
    }

    /**
     * Raw wire number of field 1; 0, the number of WHITE, is the default and is never written.
     */
    private int checkType_;
    public int getCheckTypeValue() {
        return checkType_;
    }

    /**
     * Maps the raw number to a constant; a number with no constant, such as 5, yields UNRECOGNIZED
     * while getCheckTypeValue still reports 5.
     */
    public CheckType getCheckType() {
        CheckType result = CheckType.forNumber(checkType_);
        return result == null ? CheckType.UNRECOGNIZED : result;
    }

    private void setCheckTypeValue(int value) {
        checkType_ = value;
    }

    /**
     * Null is rejected before any state changes, so the field only ever receives a constant's
     * number.
     */
    private void setCheckType(CheckType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        checkType_ = value.getNumber();
    }

    /**
     * Raw wire number of field 2; 0, the number of ALIPAYCODE, is the default and is never
     * written.
     */
    private int checkFuction_;
    public int getCheckFuctionValue() {
        return checkFuction_;
    }

    public CheckFunction getCheckFuction() {
        // Same mapping as getCheckType: unknown numbers come back as UNRECOGNIZED while the raw
        // value stays readable.
        CheckFunction result = CheckFunction.forNumber(checkFuction_);
        return result == null ? CheckFunction.UNRECOGNIZED : result;
    }

    private void setCheckFuctionValue(int value) {
        checkFuction_ = value;
    }

    private void setCheckFuction(CheckFunction value) {
        if (value == null) {
            throw new NullPointerException();
        }

        checkFuction_ = value.getNumber();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is written only when it differs from WHITE's number 0, so an all-default message
        // serializes to zero bytes.
        if (checkType_ != CheckType.WHITE.getNumber()) {
            output.writeEnum(1, checkType_);
        }
        if (checkFuction_ != CheckFunction.ALIPAYCODE.getNumber()) {
            output.writeEnum(2, checkFuction_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that, the cached value is
        // returned even if a field changes later.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These checks must mirror writeTo exactly, or the cached size will disagree with the
        // bytes written.
        if (checkType_ != CheckType.WHITE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, checkType_);
        }
        if (checkFuction_ != CheckFunction.ALIPAYCODE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, checkFuction_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CheckConfig, Builder> implements
            CheckConfigOrBuilder {
        private Builder() {
            // The builder starts from the shared frozen default, and the getters below read from
            // its working instance.
            super(DEFAULT_INSTANCE);
        }


        public int getCheckTypeValue() {
            return instance.getCheckTypeValue();
        }

        public CheckType getCheckType() {
            return instance.getCheckType();
        }

        public int getCheckFuctionValue() {
            return instance.getCheckFuctionValue();
        }

        public CheckFunction getCheckFuction() {
            return instance.getCheckFuction();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each case answers one runtime request; the two arguments arrive untyped and are cast as
        // that case needs.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CheckConfig();
            }
            case IS_INITIALIZED: {
                // No field is required, so no check is made and a non-null object is returned.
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
                CheckConfig other = (CheckConfig) arg1;
                // Presence is passed as value != 0, so a zero in either message counts as unset
                // when the visitor chooses between the two values.
                checkType_ = visitor.visitInt(checkType_ != 0, checkType_,
                        other.checkType_ != 0, other.checkType_);
                checkFuction_ = visitor.visitInt(checkFuction_ != 0, checkFuction_,
                        other.checkFuction_ != 0, other.checkFuction_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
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
                        // A tag is (field << 3) | wireType: 8 is field 1 as a varint (1 << 3 | 0)
                        // and 16 is field 2 (2 << 3 | 0); tag 0 marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                int rawValue = input.readEnum();

                                // The raw number is stored without validation, so unknown enum
                                // numbers round-trip unchanged.
                                checkType_ = rawValue;
                                break;
                            }
                            case 16: {
                                int rawValue = input.readEnum();

                                checkFuction_ = rawValue;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions that carry this
                        // partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and by falling through after a stream merge finishes,
                // which therefore also returns the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy creation with a double check: the volatile field and the second test under
                // the class lock make racing threads share one parser.
                if (PARSER == null) {
                    synchronized (CheckConfig.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any request that has no case above is refused.
        throw new UnsupportedOperationException();
    }


    private static final CheckConfig DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen before any Builder or parser can use it.
        DEFAULT_INSTANCE = new CheckConfig();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CheckConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CheckConfig> PARSER;
}

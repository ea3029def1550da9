/*
 * Protobuf-lite request message for paging a record list, carrying a direction enum (field 1), a
 * page number (field 2) and a page size (field 3), all proto3 scalars whose zero values are not
 * written. Callers build it through newBuilder(), whose setters copy the immutable default
 * instance before the first change, while the GeneratedMessageLite base drives writing and parsing
 * through writeTo, getSerializedSize and dynamicMethod. The direction is stored as its raw int, so
 * numbers outside Direction survive parsing and writing back out, and getType maps them to
 * UNRECOGNIZED.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GetRecordListV2Request extends
        GeneratedMessageLite<GetRecordListV2Request,
                GetRecordListV2Request.PageRequestBuilder> implements
        GetRecordListV2RequestOrBuilder {
    private GetRecordListV2Request() {

        typeValue_ = 0;
    }

    /**
     * Raw wire number of the direction; 0 is IN, the default, and any other int read from the
     * stream is kept as is.
     */
    private int typeValue_;

    public int getTypeValue() {
        return typeValue_;
    }

    public Direction getType() {
        // forNumber returns null for numbers it does not know, and null is mapped to UNRECOGNIZED:
        // a stored 5 gives UNRECOGNIZED here while getTypeValue still returns 5.
        Direction result = Direction.forNumber(typeValue_);
        return result == null ? Direction.UNRECOGNIZED : result;
    }

    private void setTypeValue(int value) {

        typeValue_ = value;
    }

    private void setType(Direction value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores only the number, so setType(OUT) sets typeValue_ to 1.
        typeValue_ = value.getNumber();
    }

    private int pageNo_;

    public int getPageNo() {
        return pageNo_;
    }

    private void setPageNo(int value) {

        pageNo_ = value;
    }

    private int pageSize_;

    public int getPageSize() {
        return pageSize_;
    }

    private void setPageSize(int value) {

        pageSize_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // IN has number 0, the proto3 default, so it is never written; OUT writes tag 8 followed
        // by the value 1, which is 2 bytes.
        if (typeValue_ != Direction.IN.getNumber()) {
            output.writeEnum(1, typeValue_);
        }
        if (pageNo_ != 0) {
            // Page values are written as int32 varints, where a negative number takes 10 bytes and
            // zero is left out entirely.
            output.writeInt32(2, pageNo_);
        }
        if (pageSize_ != 0) {
            output.writeInt32(3, pageSize_);
        }
    }


    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Must apply the same skip conditions as writeTo so that the stored size equals the
        // written length.
        if (typeValue_ != Direction.IN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, typeValue_);
        }
        if (pageNo_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, pageNo_);
        }
        if (pageSize_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, pageSize_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static PageRequestBuilder newBuilder() {
        // The builder starts out sharing the default instance; its first setter call copies it
        // before writing.
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GetRecordListV2Request();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new PageRequestBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GetRecordListV2Request other = (GetRecordListV2Request) arg1;
                // Presence is tested as non-zero, which agrees with writeTo because IN is 0.
                typeValue_ = visitor.visitInt(
                        typeValue_ != 0, typeValue_,
                        other.typeValue_ != 0, other.typeValue_);
                pageNo_ = visitor.visitInt(
                        pageNo_ != 0, pageNo_,
                        other.pageNo_ != 0, other.pageNo_);
                pageSize_ = visitor.visitInt(
                        pageSize_ != 0, pageSize_,
                        other.pageSize_ != 0, other.pageSize_);
                if (visitor == MergeFromVisitor
                    .INSTANCE) {
                }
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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is (1<<3)|0: field 1 as a varint. The raw value is stored
                            // without being checked against Direction, so unknown numbers are
                            // kept.
                            case 8: {
                                int rawValue = input.readEnum();

                                typeValue_ = rawValue;
                                break;
                            }
                            // Tags 16 and 24 are fields 2 and 3 as varints: (2<<3)|0 and (3<<3)|0.
                            case 16: {

                                pageNo_ = input.readInt32();
                                break;
                            }
                            case 24: {

                                pageSize_ = input.readInt32();
                                break;
                            }
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e
                                .setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached by falling through from MERGE_FROM_STREAM once its loop ends, so parsing
            // returns the default instance here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER field creates at most one parser
                // even when first calls happen at the same time.
                if (PARSER == null) {
                    synchronized (GetRecordListV2Request.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }
    private static final GetRecordListV2Request DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new GetRecordListV2Request();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class PageRequestBuilder extends
            GeneratedMessageLite.Builder<GetRecordListV2Request, PageRequestBuilder>
            implements GetRecordListV2RequestOrBuilder {
        // Construct using com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request.newBuilder()
        private PageRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public int getTypeValue() {
            return instance.getTypeValue();
        }

        public Direction getType() {
            return instance.getType();
        }

        public PageRequestBuilder setType(Direction value) {
            // copyOnWrite gives the builder its own copy before it changes anything, so the shared
            // default instance and any message already built stay unchanged.
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public int getPageNo() {
            return instance.getPageNo();
        }

        public PageRequestBuilder setPageNo(int value) {
            copyOnWrite();
            instance.setPageNo(value);
            return this;
        }

        public int getPageSize() {
            return instance.getPageSize();
        }

        public PageRequestBuilder setPageSize(int value) {
            copyOnWrite();
            instance.setPageSize(value);
            return this;
        }

    }

    public static GetRecordListV2Request getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetRecordListV2Request> PARSER;

    public enum Direction implements Internal.EnumLite {
        IN(0),
        OUT(1),
        /**
         * -1 is not a wire value; forNumber never returns this constant, which only comes from
         * getType for unknown numbers.
         */
        UNRECOGNIZED(-1);

        /**
         * Lookup object for the enum that delegates to forNumber, so unknown numbers map to null
         * here as well.
         */
        private static final Internal.EnumLiteMap<Direction> internalValueMap =
                new Internal.EnumLiteMap<Direction>() {
                    @Override
                    public Direction findValueByNumber(int number) {
                        return Direction.forNumber(number);
                    }
                };

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Maps only 0 and 1; every other number, including -1, gives null, and callers such as
         * getType must handle that.
         */
        public static Direction forNumber(int value) {
            switch (value) {
                case 0:
                    return IN;
                case 1:
                    return OUT;
                default:
                    return null;
            }
        }

        private final int value;

        private Direction(int value) {
            this.value = value;
        }
    }
}

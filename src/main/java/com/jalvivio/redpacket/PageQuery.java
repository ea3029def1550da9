/*
 * Defines a protobuf-lite message for a paging request: a direction enum (IN or OUT), a page
 * number and a page size, each held as a plain int. The MERGE_FROM_STREAM branch of dynamicMethod
 * fills the private fields tag by tag. writeTo writes them back, and getSerializedSize computes
 * and caches the byte count of that output. A single frozen DEFAULT_INSTANCE, built in the static
 * block, seeds new builders and the lazily created PARSER. PageQueryBuilder only reads through to
 * the instance it wraps.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PageQuery extends GeneratedMessageLite<PageQuery, PageQuery.PageQueryBuilder> implements
        PageQueryOrBuilder{
    private PageQuery() {
    }

    /**
     * Raw wire number of the direction rather than the enum constant, so a number this code
     * doesn't know (say 5) is kept through parsing and written back unchanged.
     */
    private int typeValue;

    /**
     * <code>PageDirection type = 1;</code>
     * @return The enum numeric value on the wire for type.
     */
    public int getTypeValue() {
        return typeValue;
    }

    /**
     * <code>PageDirection type = 1;</code>
     * @return The type.
     */
    public PageDirection getType() {
        // forNumber gives null for any number but 0 and 1, and that null becomes UNRECOGNIZED, so
        // this getter never returns null. For typeValue 5 it returns UNRECOGNIZED while
        // getTypeValue still returns 5.
        PageDirection result = PageDirection.forNumber(typeValue);
        return result == null ? PageDirection.UNRECOGNIZED : result;
    }

    /**
     * <code>PageDirection type = 1;</code>
     * @param value The enum numeric value on the wire for type to set.
     */
    private void setTypeValue(int value) {
        typeValue = value;
    }

    /**
     * <code>PageDirection type = 1;</code>
     * @param value The type to set.
     */
    private void setType(PageDirection value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the constant's own number, so passing UNRECOGNIZED stores -1.
        typeValue = value.getNumber();
    }

    private int pageNo;

    /**
     * <code>int32 pageNo = 2;</code>
     * @return The pageNo.
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * <code>int32 pageNo = 2;</code>
     * @param value The pageNo to set.
     */
    private void setPageNo(int value) {

        pageNo = value;
    }

    private int pageSize;

    /**
     * <code>int32 pageSize = 3;</code>
     * @return The pageSize.
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * <code>int32 pageSize = 3;</code>
     * @param value The pageSize to set.
     */
    private void setPageSize(int value) {

        pageSize = value;
    }


    /**
     * Each field is written only when it differs from its default, in field-number order.
     * Direction IN has number 0, the default, so it is left out and a reader sees 0, which maps
     * back to IN. Likewise a pageNo or pageSize of 0 produces no bytes at all.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (typeValue != PageDirection.IN.getNumber()) {
            output.writeEnum(1, typeValue);
        }
        if (pageNo != 0) {
            // A negative page number is written as a sign-extended varint, ten bytes after the
            // tag.
            output.writeInt32(2, pageNo);
        }
        if (pageSize != 0) {
            output.writeInt32(3, pageSize);
        }
    }

    /**
     * Must count exactly the fields writeTo emits, under the same conditions. For type OUT, pageNo
     * 3 and pageSize 20, each field costs one tag byte and one value byte, giving 6.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds -1 until the first call, and after that the stored total is
        // returned as is. The count therefore matches the output only while the fields keep the
        // values they had when it was taken.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (typeValue != PageDirection.IN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, typeValue);
        }
        if (pageNo != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, pageNo);
        }
        if (pageSize != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, pageSize);
        }
        memoizedSerializedSize = size;
        return size;
    }


    public static PageQuery getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gives read access only; each getter forwards to the builder's wrapped instance.
     */
    public static final class PageQueryBuilder extends
            Builder<
                    PageQuery, PageQueryBuilder> implements
            PageQueryOrBuilder {

        private PageQueryBuilder() {
            // The builder starts from the frozen default instance, so a fresh builder reports IN,
            // 0 and 0.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>PageDirection type = 1;</code>
         * @return The enum numeric value on the wire for type.
         */
        public int getTypeValue() {
            return instance.getTypeValue();
        }

        /**
         * <code>PageDirection type = 1;</code>
         * @return The type.
         */
        public PageDirection getType() {
            return instance.getType();
        }



        /**
         * <code>int32 pageNo = 2;</code>
         * @return The pageNo.
         */
        public int getPageNo() {
            return instance.getPageNo();
        }



        /**
         * <code>int32 pageSize = 3;</code>
         * @return The pageSize.
         */
        public int getPageSize() {
            return instance.getPageSize();
        }

    }

    /**
     * Single entry point through which the protobuf-lite runtime asks for instances, builders,
     * merges, parsing and the parser. Each case below handles one MethodToInvoke value.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PageQuery();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new PageQueryBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PageQuery other = (PageQuery) arg1;
                // The visitor gets, for each side, whether the value differs from 0 along with the
                // value itself. When merging, a nonzero value from other replaces this one and a
                // zero in other leaves this one; for example, this pageSize 20 merged with other's
                // 0 stays 20.
                typeValue = visitor.visitInt(typeValue != 0, typeValue, other.typeValue != 0, other.typeValue);
                pageNo = visitor.visitInt(pageNo != 0, pageNo, other.pageNo != 0, other.pageNo);
                pageSize = visitor.visitInt(pageSize != 0, pageSize, other.pageSize != 0, other.pageSize);
                if (visitor == MergeFromVisitor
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
                        // A tag is the field number shifted left three bits plus the wire type: 8
                        // is field 1, 16 is field 2 and 24 is field 3, all varints. A tag of 0
                        // means the input is used up.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {
                                // The enum is stored as its raw number without a check against
                                // PageDirection, so unknown directions are kept.
                                int rawValue = input.readEnum();

                                typeValue = rawValue;
                                break;
                            }
                            case 16: {

                                // If field 2 appears more than once, each occurrence overwrites
                                // the earlier one, so the last one wins.
                                pageNo = input.readInt32();
                                break;
                            }
                            case 24: {

                                pageSize = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse failure is
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            }
            // Reached directly and also by falling through from MERGE_FROM_STREAM once the loop
            // ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PageQuery> parser = PARSER;
                // Double-checked locking: the unsynchronized read of the volatile PARSER is the
                // fast path. The second read inside the lock stops two threads from each building
                // a parser.
                if (parser == null) {
                    synchronized (PageQuery.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PageQuery>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any MethodToInvoke value not handled above ends up here.
        throw new UnsupportedOperationException();
    }


    private static final PageQuery DEFAULT_INSTANCE;
    static {
        // Built and frozen at class initialization. MAKE_IMMUTABLE has nothing to freeze here,
        // since all three fields are ints.
        PageQuery defaultInstance = new PageQuery();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * volatile so that a parser stored by one thread under the lock is seen fully built by other
     * threads on the fast path in GET_PARSER.
     */
    private  static  volatile  com.google.protobuf.Parser<PageQuery> PARSER;
    /**
     * Direction of the paged query.
     */
    public enum PageDirection implements Internal.EnumLite {
        /**
         * <code>IN = 0;</code>
         */
        IN(0),
        /**
         * <code>OUT = 1;</code>
         */
        OUT(1),
        /**
         * Stands for any wire number not listed. forNumber never yields it; only getType maps
         * unknown numbers to it.
         */
        UNRECOGNIZED(-1),
        ;


        public final int getNumber() {
            return value;
        }

        public static PageDirection forNumber(int value) {
            switch (value) {
                case 0: return IN;
                case 1: return OUT;
                default: return null;
            }
        }

        /**
         * Lookup adapter in the runtime's EnumLiteMap form that delegates to forNumber, so unknown
         * numbers give null here too.
         */
        private static final Internal.EnumLiteMap<
                PageDirection> internalValueMap =
                new Internal.EnumLiteMap<PageDirection>() {
                    public PageDirection findValueByNumber(int number) {
                        return PageDirection.forNumber(number);
                    }
                };


        private final int value;

        private PageDirection(int value) {
            this.value = value;
        }

    }
}

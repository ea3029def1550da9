/*
 * Protobuf lite message for one page of CashRecord entries plus paging data: a repeated message in
 * field 1, a string nextStartVersion in field 2 and a boolean isDone in field 3. Serialization
 * writes each record in list order, then the string if it is non-empty and the flag if it is true.
 * Parsing appends a record on each tag 10 and overwrites the scalar fields on tags 18 and 24. The
 * record list starts as the shared empty list, is copied into a mutable one before the first
 * append, and is frozen when the message is made immutable.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class RecordPage extends
        GeneratedMessageLite<RecordPage, RecordPage.RecordPageBuilder> implements
        RecordPageOrBuilder {
    private static final RecordPage DEFAULT_INSTANCE;
    private static volatile Parser<RecordPage> PARSER;

    static {
        RecordPage defaultInstance = new RecordPage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Starts as the shared immutable empty list, so any mutation must first replace it with a
     * mutable copy.
     */
    private Internal.ProtobufList<CashRecord> records_;
    private int bitField0_;
    private String nextStartVersion_;
    private boolean isDone_;

    private RecordPage() {
        records_ = emptyProtobufList();
        nextStartVersion_ = "";
    }

    public static RecordPage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each record is written as its own field-1 entry in list order; an empty list writes
        // nothing.
        for (int i = 0; i < records_.size(); i++) {
            output.writeMessage(1, records_.get(i));
        }
        if (!nextStartVersion_.isEmpty()) {
            output.writeString(2, getNextStartVersion());
        }
        if (isDone_ != false) {
            output.writeBool(3, isDone_);
        }
    }

    /**
     * Returns the internal list itself, not a copy; once the message has been made immutable,
     * adding to it throws.
     */
    public List<CashRecord> getRecordsList() {
        return records_;
    }

    /**
     * Returns the same internal list, typed as read-only views of the records.
     */
    public java.util.List<? extends CashRecordOrBuilder>
    getRecordsOrBuilderList() {
        return records_;
    }

    public int getRecordsCount() {
        return records_.size();
    }

    public String getNextStartVersion() {
        return nextStartVersion_;
    }

    public ByteString getNextStartVersionBytes() {
        return ByteString.copyFromUtf8(nextStartVersion_);
    }

    private void setNextStartVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nextStartVersion_ = value;
    }

    private void setNextStartVersionBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        nextStartVersion_ = value.toStringUtf8();
    }

    public boolean getIsDone() {
        return isDone_;
    }

    private void setIsDone(boolean value) {

        isDone_ = value;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: two records that each serialize to 8 bytes cost 1 tag byte, 1 length byte and 8
        // data bytes apiece, 20 in all; a true isDone adds 2 more, giving 22.
        for (int i = 0; i < records_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, records_.get(i));
        }
        if (!nextStartVersion_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getNextStartVersion());
        }
        if (isDone_ != false) {
            size += CodedOutputStream.computeBoolSize(3, isDone_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecordPage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list along with the message, so an immutable RecordPage cannot be
                // changed through getRecordsList.
                records_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new RecordPageBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RecordPage other = (RecordPage) arg1;
                // When merging, other's records are appended after this message's records; for
                // example, 3 existing plus 2 incoming gives 5, in that order.
                records_ = visitor.visitList(records_, other.records_);
                nextStartVersion_ = visitor.visitString(
                        !nextStartVersion_.isEmpty(), nextStartVersion_,
                        !other.nextStartVersion_.isEmpty(), other.nextStartVersion_);
                // A false isDone in other counts as absent, so a merge never turns a true flag
                // back to false.
                isDone_ = visitor.visitBoolean(
                        isDone_ != false, isDone_,
                        other.isDone_ != false, other.isDone_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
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
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // The list may still be the shared empty list or a frozen one, so
                                // a mutable copy is made before the first add.
                                if (!records_.isModifiable()) {
                                    records_ =
                                            com.google.protobuf.GeneratedMessageLite
                                                    .mutableCopy(records_);
                                }
                                // readMessage reads a length prefix and parses a nested CashRecord
                                // with that type's parser, passing the extension registry along.
                                records_.add(
                                        input.readMessage(CashRecord.parser(), extensionRegistry));
                                break;
                            }
                            // Tag 18 is field 2, length-delimited (2 << 3 | 2); tag 24 below is
                            // field 3 as a varint (3 << 3 | 0).
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                nextStartVersion_ = s;
                                break;
                            }
                            case 24: {

                                isDone_ = input.readBool();
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (RecordPage.class) {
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

    public static final class RecordPageBuilder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    RecordPage, RecordPageBuilder> implements RecordPageOrBuilder {
        private RecordPageBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Wraps the instance's list as read-only, so callers of the builder cannot change it
         * without going through copyOnWrite.
         */
        public List<CashRecord> getRecordsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getRecordsList());
        }

        public int getRecordsCount() {
            return instance.getRecordsCount();
        }

        public String getNextStartVersion() {
            return instance.getNextStartVersion();
        }

        public ByteString getNextStartVersionBytes() {
            return instance.getNextStartVersionBytes();
        }

        public boolean getIsDone() {
            return instance.getIsDone();
        }
    }

}

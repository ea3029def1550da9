/*
 * WithdrawList is a protocol-buffers-lite message with one repeated field, number 1, that holds
 * DrawConfig messages. Each instance starts with a shared empty list, which parsing replaces with
 * a mutable copy before adding the first element. MAKE_IMMUTABLE freezes the list once the message
 * is complete. writeTo and getSerializedSize walk the list in order, and the Builder hands out an
 * unmodifiable view of its working instance's list.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public  final class WithdrawList extends
        GeneratedMessageLite<WithdrawList, WithdrawList.Builder> implements
        WithdrawListOrBuilder {
    private WithdrawList() {
        // The shared empty list cannot be modified, which is why the read loop checks isModifiable
        // before adding.
        withdrawList_ = emptyProtobufList();
    }

    private Internal.ProtobufList<DrawConfig> withdrawList_;

    /**
     * Returns the internal list itself, not a copy. Once MAKE_IMMUTABLE has run, that list rejects
     * changes.
     */
    public List<DrawConfig> getWithdrawListList() {
        return withdrawList_;
    }

    public List<? extends CashConfigOrBuilder>
    getWithdrawListOrBuilderList() {
        // Returns the same list object as getWithdrawListList, only typed with a wildcard.
        return withdrawList_;
    }

    public int getWithdrawListCount() {
        return withdrawList_.size();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < withdrawList_.size(); i++) {
            // Each element becomes its own field-1 record with tag byte 10, in list order. An
            // empty list writes nothing at all.
            output.writeMessage(1, withdrawList_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < withdrawList_.size(); i++) {
            // Each element costs a tag byte, a length varint and its own size, so a 20-byte
            // element takes 1 + 1 + 20 = 22 bytes.
            size += CodedOutputStream.computeMessageSize(1, withdrawList_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    WithdrawList, Builder> implements
            WithdrawListOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public List<DrawConfig> getWithdrawListList() {
            // Wrapped so that callers holding the builder cannot change its working list through
            // this view.
            return Collections.unmodifiableList(
                    instance.getWithdrawListList());
        }

        public int getWithdrawListCount() {
            return instance.getWithdrawListCount();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new WithdrawList();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so later additions throw. The default instance gets this in the
                // static block.
                withdrawList_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                WithdrawList other = (WithdrawList) arg1;
                // For repeated fields the merging visitor appends the elements of other after the
                // ones already here.
                withdrawList_ = visitor.visitList(withdrawList_, other.withdrawList_);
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
                        int tag = input.readTag();
                        // Tag 10 is field 1 as a length-delimited record (1 × 8 + 2). Tag 0 ends
                        // the read, and every other tag is skipped.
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
                                // The first element read finds the shared empty list, and
                                // mutableCopy puts a list that accepts additions in its place.
                                // Later elements then reuse that list.
                                if (!withdrawList_.isModifiable()) {
                                    withdrawList_ =
                                            GeneratedMessageLite.mutableCopy(withdrawList_);
                                }
                                // Each tag-10 record is parsed as one nested DrawConfig using the
                                // same extension registry and appended, so repeated records build
                                // up in wire order.
                                withdrawList_.add(
                                        input.readMessage(DrawConfig.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked, carrying the partly filled list.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts other I/O failures into the protocol-buffer error type, keeping
                        // only their message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // The read loop has no return and falls through to here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazy double-checked creation: one volatile read on the fast path, and a lock
                // plus a second check only while no parser exists yet.
                Parser<WithdrawList> parser = PARSER;
                if (parser == null) {
                    synchronized (WithdrawList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final WithdrawList DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new WithdrawList();
        // Freezes both the default instance and its empty list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static WithdrawList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that a parser stored under the lock is visible to threads that read it without
     * locking.
     */
    private static volatile Parser<WithdrawList> PARSER;
}

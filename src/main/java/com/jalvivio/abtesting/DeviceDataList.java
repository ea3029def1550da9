/*
 * A protobuf-lite message that holds a repeated list of KeyValuePair entries as field 1. writeTo
 * and getSerializedSize walk that list in order. Parsing, in the MERGE_FROM_STREAM branch of
 * dynamicMethod, appends one decoded entry for each tag 10 it reads. The frozen defaultInstance
 * seeds the builder and the lazily created parser. The protobuf runtime creates and handles
 * instances through dynamicMethod, not through public constructors.
 */
package com.jalvivio.abtesting;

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

@SuppressWarnings("all")
final public class DeviceDataList extends
        GeneratedMessageLite<DeviceDataList, DeviceDataList.DeviceDataListBuilder> implements
        DeviceDataListOrBuilder {

    /**
     * Private: the shown code creates instances only in the static block and in the
     * NEW_MUTABLE_INSTANCE branch.
     */
    private DeviceDataList() {
    }

    private static final DeviceDataList defaultInstance;

    static {
        defaultInstance = new DeviceDataList();
        // Freezing runs the MAKE_IMMUTABLE branch, which makes kvpList_ unmodifiable. The parse
        // branch copies the list before it adds to it.
        defaultInstance.makeImmutable();
    }

    /**
     * Starts as the shared empty list. It is swapped for a mutable copy when the first entry is
     * parsed.
     */
    private Internal.ProtobufList<KeyValuePair> kvpList_ = emptyProtobufList();

    public List<KeyValuePair> getKvpListList() {
        // Returns the internal list itself. Once the message is frozen, the list cannot be changed
        // through this reference.
        return kvpList_;
    }

    public java.util.List<? extends KeyValuePairOrBuilder> getKvpListOrBuilderList() {
        // The same list, typed as the OrBuilder view.
        return kvpList_;
    }

    public int getKvpListCount() {
        return kvpList_.size();
    }


    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes one length-delimited record per element, in list order. An empty list writes
        // nothing.
        for (int i = 0; i < kvpList_.size(); i++) {
            output.writeMessage(1, kvpList_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. Example: two entries with 5-byte bodies each cost 1
        // tag byte, 1 length byte and 5 bytes, so the result is 14.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < kvpList_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, kvpList_.get(i));
        }
        // Later calls return this cached value without walking the list again.
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceDataList();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                kvpList_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new DeviceDataListBuilder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DeviceDataList other = (DeviceDataList) arg1;
                // The visitor decides how the two lists are combined. For a merge, the other
                // message's entries are taken into this list.
                kvpList_ = visitor.visitList(kvpList_, other.kvpList_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // 默认情况
                                default: {
                                    // Fields that are not recognised are skipped and not kept.
                                    // skipField returns false on an end-group tag, which also
                                    // stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                                // nested message.
                                case 10: {
                                    if (!kvpList_.isModifiable()) {
                                        // The list may still be the immutable empty list or a
                                        // frozen one, so it is copied before the first add.
                                        kvpList_ = GeneratedMessageLite.mutableCopy(kvpList_);
                                    }
                                    // 取到KeyValuePair类对底层二进制解码用到的parser，
                                    kvpList_.
                                            add(input.readMessage(KeyValuePair.parser(),
                                                    extensionRegistry));
                                    break;
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached, so the caller can see what was
                    // decoded before the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are wrapped as InvalidProtocolBufferException, so both
                    // failure kinds reach the caller in the same form.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER: even if the first calls run
                // concurrently, one parser is created and shared.
                if (PARSER == null) {
                    synchronized (DeviceDataList.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return PARSER;
        }
        // Reached for any MethodToInvoke value that no case handles.
        throw new UnsupportedOperationException();
    }

    public static DeviceDataList getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<DeviceDataList> PARSER;

    /**
     * The builder starts from the frozen default instance. It exposes the list only as read-only
     * views.
     */
    final public static class DeviceDataListBuilder extends
            GeneratedMessageLite.Builder<DeviceDataList, DeviceDataListBuilder> implements
            DeviceDataListOrBuilder {
        private DeviceDataListBuilder() {
            super(defaultInstance);
        }

        public List<KeyValuePair> getKvpListList() {
            // Wrapped so that callers cannot change the builder's instance through the returned
            // list.
            return Collections.unmodifiableList(instance.getKvpListList());
        }

        public int getKvpListCount() {
            return instance.getKvpListCount();
        }
    }


}

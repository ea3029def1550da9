/*
 * Carries a map from string names to boolean flags as protocol-buffer field 1. Each map entry is
 * written and read as its own nested record through a shared MapEntryLite prototype whose defaults
 * are an empty key and false. Reads go through internalGetSwitchs; any change must first go
 * through internalGetMutableSwitchs, or copy as the parser does, because the field may hold the
 * shared empty map or a frozen one. dynamicMethod serves the runtime's requests to create, freeze,
 * visit and parse instances, and one frozen DEFAULT_INSTANCE seeds Builders and the parser.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class Switches extends
        GeneratedMessageLite<Switches, Switches.Builder> implements
        SwitchsOrBuilder {
    private Switches() {
    }

    /**
     * A holder class, so the entry prototype is built when an entry is first used rather than when
     * Switches loads.
     */
    private static final class SwitchsDefaultEntryHolder {
        static final MapEntryLite<
                String, Boolean> defaultEntry =
                MapEntryLite
                        .<String, Boolean>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.BOOL,
                                false);
    }
    /**
     * Starts as the shared empty map field, which is not mutable.
     */
    private MapFieldLite<
            String, Boolean> switchs_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, Boolean>
    internalGetSwitchs() {
        return switchs_;
    }
    private MapFieldLite<String, Boolean>
    internalGetMutableSwitchs() {
        // Copies on the first mutation so that the shared empty map or a frozen map is never
        // changed in place; later calls reuse the copy.
        if (!switchs_.isMutable()) {
            switchs_ = switchs_.mutableCopy();
        }
        return switchs_;
    }
    public int getSwitchsCount() {
        return internalGetSwitchs().size();
    }
    /**
     * <code>map&lt;string, bool&gt; switchs = 1;</code>
     */
    @Deprecated
    public Map<String, Boolean> getSwitchs() {
        return getSwitchsMap();
    }
    /**
     * <code>map&lt;string, bool&gt; switchs = 1;</code>
     */
    public Map<String, Boolean> getSwitchsMap() {
        // A read-only view over the live map: it reflects later changes but refuses writes.
        return Collections.unmodifiableMap(
                internalGetSwitchs());
    }
    private Map<String, Boolean>
    getMutableSwitchsMap() {
        return internalGetMutableSwitchs();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // One field 1 record per entry, in the map's iteration order; for "x"→true the entry body
        // is key tag, length and 'x' (3 bytes) plus value tag and 1 (2 bytes), 5 in all, and the
        // outer tag and length bring it to 7 bytes.
        for (Map.Entry<String, Boolean> entry
                : internalGetSwitchs().entrySet()) {
            SwitchsDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 1, entry.getKey(), entry.getValue());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that, the cached value is
        // returned even if the map changes later.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (Map.Entry<String, Boolean> entry
                : internalGetSwitchs().entrySet()) {
            // Uses the same entry prototype as writeTo, so both agree on each entry's size.
            size += SwitchsDefaultEntryHolder.defaultEntry
                    .computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Switches, Builder> implements
            SwitchsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public int getSwitchsCount() {
            // Counts through the instance's read-only view of the map.
            return instance.getSwitchsMap().size();
        }
        /**
         * <code>map&lt;string, bool&gt; switchs = 1;</code>
         */
        @Deprecated
        public Map<String, Boolean> getSwitchs() {
            return getSwitchsMap();
        }
        /**
         * <code>map&lt;string, bool&gt; switchs = 1;</code>
         */
        public Map<String, Boolean> getSwitchsMap() {
            return Collections.unmodifiableMap(
                    instance.getSwitchsMap());
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Switches();
            }
            case IS_INITIALIZED: {
                // No field is required, so no check is made and a non-null object is returned.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map, so any later mutation must go through a copy.
                switchs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Switches other = (Switches) arg1;
                // Both maps are handed to visitMap, which decides how their entries combine.
                switchs_= visitor.visitMap(
                        switchs_, other.internalGetSwitchs());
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
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 as a length-delimited record (1 << 3 | 2), one per
                            // map entry.
                            case 10: {
                                // Copy before parsing into the map, since it may be the shared
                                // empty map or a frozen one.
                                if (!switchs_.isMutable()) {
                                    switchs_ =
                                            switchs_.mutableCopy();
                                }
                                // Reads one key/value record and puts it into the map, so a
                                // repeated key replaces the earlier value.
                                SwitchsDefaultEntryHolder.defaultEntry.parseInto(
                                        switchs_, input, extensionRegistry);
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
                // The volatile field and the second test under the class lock make racing threads
                // share one parser.
                if (PARSER == null) {
                    synchronized (Switches.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Switches DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen, which also freezes its empty map.
        DEFAULT_INSTANCE = new Switches();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Switches getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Switches> PARSER;
}

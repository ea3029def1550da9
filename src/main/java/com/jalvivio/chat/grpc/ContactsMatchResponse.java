/*
 * Carries a contacts-match result: a map from string keys to UserProfile values (field 1), encoded
 * as protobuf-lite map entries. Readers get key lookups and an unmodifiable map view. Builder
 * writes go through internalGetMutableMatchs, which replaces a frozen map with a mutable copy
 * before any change. On the wire, each map pair becomes its own field-1 entry message: writeTo and
 * getSerializedSize walk the map through the shared default entry, and MERGE_FROM_STREAM parses
 * each entry back into the map. DEFAULT_INSTANCE is frozen at class load and serves as the
 * template for parsing and for builders.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class ContactsMatchResponse extends
        GeneratedMessageLite<ContactsMatchResponse, ContactsMatchResponse.Builder> implements
        ContactsMatchResponseOrBuilder {
    private ContactsMatchResponse() {
    }

    public static final int MATCHS_FIELD_NUMBER = 1;
    /**
     * The holder class defers creating the entry descriptor until the map is first encoded or
     * parsed. The descriptor's defaults are an empty key and the default UserProfile, and it fixes
     * the key as a string field and the value as a message field.
     */
    private static final class MatchsDefaultEntryHolder {
        static final MapEntryLite<
                String, UserProfile> defaultEntry =
                MapEntryLite
                        .<String, UserProfile>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.MESSAGE,
                                UserProfile.getDefaultInstance());
    }
    /**
     * Starts as the runtime's shared empty map field. That shared map must never be changed in
     * place.
     */
    private MapFieldLite<
            String, UserProfile> matchs_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, UserProfile>
    internalGetMatchs() {
        return matchs_;
    }

    private MapFieldLite<String, UserProfile>
    internalGetMutableMatchs() {
        // When the current map is frozen (the shared empty one, or one frozen by makeImmutable), a
        // mutable copy is swapped in first, so other instances that share the old map are not
        // affected.
        if (!matchs_.isMutable()) {
            matchs_ = matchs_.mutableCopy();
        }
        return matchs_;
    }


    @java.lang.Override
    public int getMatchsCount() {
        return internalGetMatchs().size();
    }
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    @java.lang.Override

    public boolean containsMatchs(
            String key) {
        // A null key is rejected here, as in every keyed accessor.
        if (key == null) { throw new NullPointerException(); }
        return internalGetMatchs().containsKey(key);
    }
    /**
     * Use {@link #getMatchsMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<String, UserProfile> getMatchs() {
        return getMatchsMap();
    }
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    @java.lang.Override

    public java.util.Map<String, UserProfile> getMatchsMap() {
        // The returned view can't be written to, so every change must go through Builder.
        return java.util.Collections.unmodifiableMap(
                internalGetMatchs());
    }
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    @java.lang.Override

    public UserProfile getMatchsOrDefault(
            String key,

            UserProfile defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, UserProfile> map =
                internalGetMatchs();
        // Returns defaultValue, which may be null, only when the key is absent. A stored value is
        // never replaced by it.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    @java.lang.Override

    public UserProfile getMatchsOrThrow(
            String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, UserProfile> map =
                internalGetMatchs();
        // A missing key raises IllegalArgumentException rather than returning null.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private java.util.Map<String, UserProfile>
    getMutableMatchsMap() {
        return internalGetMutableMatchs();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each key/value pair is written as a separate field-1 entry message. The order follows
        // the map's iteration order.
        for (java.util.Map.Entry<String, UserProfile> entry
                : internalGetMatchs().entrySet()) {
            MatchsDefaultEntryHolder.defaultEntry.
                    serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (java.util.Map.Entry<String, UserProfile> entry
                : internalGetMatchs().entrySet()) {
            // Each entry's size includes its tag, its length prefix, and the encoded key and
            // value. The total is cached in memoizedSerializedSize, the same way writeTo's result
            // is reused.
            size += MatchsDefaultEntryHolder.defaultEntry.computeMessageSize(
                    1, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to the runtime helper with DEFAULT_INSTANCE as the
     * template, and malformed input ends in InvalidProtocolBufferException.
     */
    public static ContactsMatchResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ContactsMatchResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ContactsMatchResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ContactsMatchResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ContactsMatchResponse parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited forms read a varint length first and parse only that many bytes.
     */
    public static ContactsMatchResponse parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ContactsMatchResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ContactsMatchResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ContactsMatchResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads go straight to the working instance. Each write calls copyOnWrite first, so messages
     * already built keep their maps.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ContactsMatchResponse, Builder> implements
            ContactsMatchResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ContactsMatchResponse.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public int getMatchsCount() {
            return instance.getMatchsMap().size();
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */
        @java.lang.Override

        public boolean containsMatchs(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            return instance.getMatchsMap().containsKey(key);
        }

        public Builder clearMatchs() {
            // clear acts on the mutable copy, so a frozen map shared with other instances stays
            // intact.
            copyOnWrite();
            instance.getMutableMatchsMap().clear();
            return this;
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */

        public Builder removeMatchs(
                String key) {
            // Removing a key that is not present leaves the map unchanged.
            if (key == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableMatchsMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getMatchsMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<String, UserProfile> getMatchs() {
            return getMatchsMap();
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */
        @java.lang.Override

        public java.util.Map<String, UserProfile> getMatchsMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getMatchsMap());
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */
        @java.lang.Override

        public UserProfile getMatchsOrDefault(
                String key,

                UserProfile defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, UserProfile> map = instance.getMatchsMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */
        @java.lang.Override

        public UserProfile getMatchsOrThrow(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, UserProfile> map = instance.getMatchsMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putMatchs(
                String key,
                UserProfile value) {
            // Neither the key nor the value may be null, so every stored pair can later be
            // encoded. An existing key has its value replaced.
            if (key == null) { throw new NullPointerException(); }
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableMatchsMap().put(key, value);
            return this;
        }
        /**
         * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
         */

        public Builder putAllMatchs(
                java.util.Map<String, UserProfile> values) {
            // Copies all pairs from the given map into the working map. A key already present
            // takes the new value.
            copyOnWrite();
            instance.getMutableMatchsMap().putAll(values);
            return this;
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ContactsMatchResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the map so later writers have to copy it through
                // internalGetMutableMatchs.
                matchs_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ContactsMatchResponse other = (ContactsMatchResponse) arg1;
                // The visitor combines this map with other's map, for example when merging two
                // messages.
                matchs_ = visitor.visitMap(matchs_, other.internalGetMatchs());
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Parsed entries are added straight into matchs_, so a frozen map is
                            // first swapped for a mutable copy.
                            if (!matchs_.isMutable()) {
                                matchs_ = matchs_.mutableCopy();
                            }
                            // Each tag-10 record holds one key/value pair. Because pairs are put
                            // into the map, a key that appears again replaces the earlier value.
                            MatchsDefaultEntryHolder.defaultEntry.parseInto(matchs_, input, extensionRegistry);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The method can't throw checked exceptions, so errors are wrapped in
                    // RuntimeException together with the partly-parsed message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER makes sure only one parser is
                // created even when threads race.
                com.google.protobuf.Parser<ContactsMatchResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ContactsMatchResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ContactsMatchResponse>(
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


    /**
     * Frozen at class load, which also freezes its empty map. Builders and parsers start from it.
     */
    private static final ContactsMatchResponse DEFAULT_INSTANCE = new ContactsMatchResponse();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ContactsMatchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ContactsMatchResponse> PARSER;

    public static com.google.protobuf.Parser<ContactsMatchResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

/*
 * Defines a protocol buffer message that holds a repeated list of Device entries and a 64-bit
 * limit, with Device as a nested message of six string, long and boolean fields. Both message
 * types are immutable once built. Callers create them through a Builder, whose setters first call
 * copyOnWrite and then the message's private setters, which reject null and invalid UTF-8 input.
 * Encoding runs through writeTo and getSerializedSize, which skip any field still holding its
 * default of empty, zero or false. Decoding enters through the static parseFrom methods and ends
 * in the MERGE_FROM_STREAM case of dynamicMethod. One frozen DEFAULT_INSTANCE per type seeds
 * builders and parsers and supplies the values used when fields are cleared.
 */
package com.jalvivio.chat.grpc;

public final class ListLoginedDevicesResponse extends
        com.google.protobuf.GeneratedMessageLite<
                ListLoginedDevicesResponse, ListLoginedDevicesResponse.Builder> implements
        ListLoginedDevicesResponseOrBuilder {
    /**
     * The starting list is the library's empty list, which the code treats as possibly
     * unmodifiable. Every mutator goes through ensureDevicesIsMutable, and the stream parser
     * checks isModifiable before adding, so the first write replaces that list with a private
     * copy.
     */
    private ListLoginedDevicesResponse() {
        devices_ = emptyProtobufList();
    }

    /**
     * Read-only view shared by Device and Device.Builder, so code that only reads the eight fields
     * can accept either a finished message or one still being built.
     */
    public interface DeviceOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * @return The os.
         */
        java.lang.String getOs();
        /**
         * @return The bytes for os.
         */
        com.google.protobuf.ByteString
        getOsBytes();

        /**
         * @return The cellphoneModel.
         */
        java.lang.String getCellphoneModel();
        /**
         * @return The bytes for cellphoneModel.
         */
        com.google.protobuf.ByteString
        getCellphoneModelBytes();

        /**
         * @return The osVersion.
         */
        java.lang.String getOsVersion();
        /**
         * @return The bytes for osVersion.
         */
        com.google.protobuf.ByteString
        getOsVersionBytes();

        /**
         * @return The loginTime.
         */
        long getLoginTime();

        /**
         * @return The sessionId.
         */
        java.lang.String getSessionId();
        /**
         * @return The bytes for sessionId.
         */
        com.google.protobuf.ByteString
        getSessionIdBytes();

        /**
         * @return The extendMessage.
         */
        java.lang.String getExtendMessage();
        /**
         * @return The bytes for extendMessage.
         */
        com.google.protobuf.ByteString
        getExtendMessageBytes();

        /**
         * @return The isCurrent.
         */
        boolean getIsCurrent();

        /**
         * @return The mute.
         */
        boolean getMute();
    }
    /**
     * Protobuf type {@code ListLoginedDevicesResponse.Device}
     */
    public  static final class Device extends
            com.google.protobuf.GeneratedMessageLite<
                    Device, Device.Builder> implements
            DeviceOrBuilder {
        /**
         * All five string fields start as empty strings, never null. writeTo, getSerializedSize
         * and the VISIT merge call isEmpty() on them, and every setter rejects null, so this
         * invariant keeps those calls from throwing.
         */
        private Device() {
            os_ = "";
            cellphoneModel_ = "";
            osVersion_ = "";
            sessionId_ = "";
            extendMessage_ = "";
        }
        /**
         * Field number 1 with the length-delimited wire type gives the parse tag (1 << 3) | 2 = 10
         * matched in MERGE_FROM_STREAM. Changing a number here means changing the matching tag
         * case as well.
         */
        public static final int OS_FIELD_NUMBER = 1;
        private java.lang.String os_;
        /**
         * <pre>
         * 客户端类型
         * </pre>
         *
         * <code>string os = 1;</code>
         * @return The os.
         */
        @java.lang.Override
        public java.lang.String getOs() {
            // Returns the stored String itself; an unset field reads as "" rather than null.
            return os_;
        }
        /**
         * <pre>
         * 客户端类型
         * </pre>
         *
         * <code>string os = 1;</code>
         * @return The bytes for os.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getOsBytes() {
            // Encodes the String to UTF-8 on every call, so each call builds a fresh ByteString;
            // callers that need the bytes repeatedly should keep the result.
            return com.google.protobuf.ByteString.copyFromUtf8(os_);
        }
        /**
         * <pre>
         * 客户端类型
         * </pre>
         *
         * <code>string os = 1;</code>
         * @param value The os to set.
         */
        private void setOs(
                java.lang.String value) {
            // Null is refused here so that os_ stays non-null for the isEmpty checks used during
            // encoding and merging.
            if (value == null) { throw new NullPointerException(); }
            os_ = value;
        }
        /**
         * <pre>
         * 客户端类型
         * </pre>
         *
         * <code>string os = 1;</code>
         */
        private void clearOs() {

            // Resets to whatever the frozen default instance holds, which its constructor set to
            // the empty string, so writeTo then skips the cleared field.
            os_ = getDefaultInstance().getOs();
        }
        /**
         * <pre>
         * 客户端类型
         * </pre>
         *
         * <code>string os = 1;</code>
         * @param value The bytes for os to set.
         */
        private void setOsBytes(
                com.google.protobuf.ByteString value) {
            // Null is rejected before any decoding, so a failed call leaves the old value in
            // place.
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 makes this throw before the assignment below, so the field never holds
            // text decoded from malformed bytes.
            checkByteStringIsUtf8(value);

            // Decodes once on set, while getOsBytes re-encodes on read; the bytes round-trip
            // unchanged because the check above admits only valid UTF-8.
            os_ = value.toStringUtf8();

        }

        /**
         * Wire tag for this field is (2 << 3) | 2 = 18.
         */
        public static final int CELLPHONE_MODEL_FIELD_NUMBER = 2;
        private java.lang.String cellphoneModel_;
        /**
         * <pre>手机型号</pre>
         *
         * <code>string cellphone_model = 2;</code>
         * @return The cellphoneModel.
         */
        @java.lang.Override
        public java.lang.String getCellphoneModel() {
            return cellphoneModel_;
        }
        /**
         * <pre>手机型号</pre>
         *
         * <code>string cellphone_model = 2;</code>
         * @return The bytes for cellphoneModel.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCellphoneModelBytes() {
            // Same per-call encoding as getOsBytes, giving a new ByteString each time.
            return com.google.protobuf.ByteString.copyFromUtf8(cellphoneModel_);
        }
        /**
         * <pre>手机型号</pre>
         *
         * <code>string cellphone_model = 2;</code>
         * @param value The cellphoneModel to set.
         */
        private void setCellphoneModel(
                java.lang.String value) {
            // Keeps cellphoneModel_ non-null for the encoding and merge paths.
            if (value == null) { throw new NullPointerException(); }
            cellphoneModel_ = value;
        }
        /**
         * <pre>手机型号</pre>
         *
         * <code>string cellphone_model = 2;</code>
         */
        private void clearCellphoneModel() {

            // Clearing restores the empty string held by the default instance.
            cellphoneModel_ = getDefaultInstance().getCellphoneModel();
        }
        /**
         * <pre>手机型号</pre>
         *
         * <code>string cellphone_model = 2;</code>
         * @param value The bytes for cellphoneModel to set.
         */
        private void setCellphoneModelBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects malformed UTF-8 before overwriting the current value.
            checkByteStringIsUtf8(value);

            cellphoneModel_ = value.toStringUtf8();

        }

        /**
         * Wire tag (3 << 3) | 2 = 26.
         */
        public static final int OS_VERSION_FIELD_NUMBER = 3;
        private java.lang.String osVersion_;
        /**
         * <pre>操作系统版本</pre>
         *
         * <code>string os_version = 3;</code>
         * @return The osVersion.
         */
        @java.lang.Override
        public java.lang.String getOsVersion() {
            return osVersion_;
        }
        /**
         * <pre>操作系统版本</pre>
         *
         * <code>string os_version = 3;</code>
         * @return The bytes for osVersion.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getOsVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
        }
        /**
         * <pre>操作系统版本</pre>
         *
         * <code>string os_version = 3;</code>
         * @param value The osVersion to set.
         */
        private void setOsVersion(
                java.lang.String value) {
            // The null check maintains the non-null string invariant the encoder relies on.
            if (value == null) { throw new NullPointerException(); }
            osVersion_ = value;
        }
        /**
         * <pre>操作系统版本</pre>
         *
         * <code>string os_version = 3;</code>
         */
        private void clearOsVersion() {

            osVersion_ = getDefaultInstance().getOsVersion();
        }
        /**
         * <pre>操作系统版本</pre>
         *
         * <code>string os_version = 3;</code>
         * @param value The bytes for osVersion to set.
         */
        private void setOsVersionBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as the other byte setters; on failure osVersion_ is unchanged.
            checkByteStringIsUtf8(value);

            osVersion_ = value.toStringUtf8();

        }

        /**
         * Encoded as a varint with wire type 0, so the parse tag is (4 << 3) | 0 = 32.
         */
        public static final int LOGIN_TIME_FIELD_NUMBER = 4;
        /**
         * Any long is accepted, and 0 doubles as unset because writeTo omits it.
         */
        private long loginTime_;
        /**
         * <pre>登陆时间</pre>
         *
         * <code>int64 login_time = 4;</code>
         * @return The loginTime.
         */
        @java.lang.Override
        public long getLoginTime() {
            return loginTime_;
        }
        /**
         * <pre>登陆时间</pre>
         *
         * <code>int64 login_time = 4;</code>
         * @param value The loginTime to set.
         */
        private void setLoginTime(long value) {

            // There is no range check: negative values are stored and, as int64 varints, later
            // take ten bytes on the wire.
            loginTime_ = value;
        }
        /**
         * <pre>登陆时间</pre>
         *
         * <code>int64 login_time = 4;</code>
         */
        private void clearLoginTime() {

            // Zero is the default, so after clearing, writeTo emits nothing for this field.
            loginTime_ = 0L;
        }

        /**
         * Wire tag (5 << 3) | 2 = 42.
         */
        public static final int SESSION_ID_FIELD_NUMBER = 5;
        private java.lang.String sessionId_;
        /**
         * <pre>sessionId</pre>
         *
         * <code>string session_id = 5;</code>
         * @return The sessionId.
         */
        @java.lang.Override
        public java.lang.String getSessionId() {
            return sessionId_;
        }
        /**
         * <pre>sessionId</pre>
         *
         * <code>string session_id = 5;</code>
         * @return The bytes for sessionId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSessionIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
        }
        /**
         * <pre>sessionId</pre>
         *
         * <code>string session_id = 5;</code>
         * @param value The sessionId to set.
         */
        private void setSessionId(
                java.lang.String value) {
            // The null check keeps sessionId_ usable by the isEmpty tests in writeTo and
            // getSerializedSize.
            if (value == null) { throw new NullPointerException(); }
            sessionId_ = value;
        }
        /**
         * <pre>sessionId</pre>
         *
         * <code>string session_id = 5;</code>
         */
        private void clearSessionId() {

            // Clearing restores the default instance's empty string, so the field drops out of the
            // encoding.
            sessionId_ = getDefaultInstance().getSessionId();
        }
        /**
         * <pre>sessionId</pre>
         *
         * <code>string session_id = 5;</code>
         * @param value The bytes for sessionId to set.
         */
        private void setSessionIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed UTF-8 throws here and leaves sessionId_ as it was.
            checkByteStringIsUtf8(value);

            sessionId_ = value.toStringUtf8();

        }

        /**
         * Wire tag (6 << 3) | 2 = 50.
         */
        public static final int EXTEND_MESSAGE_FIELD_NUMBER = 6;
        private java.lang.String extendMessage_;
        /**
         * <pre>扩展信息</pre>
         *
         * <code>string extend_message = 6;</code>
         * @return The extendMessage.
         */
        @java.lang.Override
        public java.lang.String getExtendMessage() {
            return extendMessage_;
        }
        /**
         * <pre>扩展信息</pre>
         *
         * <code>string extend_message = 6;</code>
         * @return The bytes for extendMessage.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getExtendMessageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(extendMessage_);
        }
        /**
         * <pre>扩展信息</pre>
         *
         * <code>string extend_message = 6;</code>
         * @param value The extendMessage to set.
         */
        private void setExtendMessage(
                java.lang.String value) {
            // Rejecting null keeps the isEmpty checks on extendMessage_ from throwing.
            if (value == null) { throw new NullPointerException(); }
            extendMessage_ = value;
        }
        /**
         * <pre>扩展信息</pre>
         *
         * <code>string extend_message = 6;</code>
         */
        private void clearExtendMessage() {

            extendMessage_ = getDefaultInstance().getExtendMessage();
        }
        /**
         * <pre>扩展信息</pre>
         *
         * <code>string extend_message = 6;</code>
         * @param value The bytes for extendMessage to set.
         */
        private void setExtendMessageBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as the other byte setters, applied before the field changes.
            checkByteStringIsUtf8(value);

            extendMessage_ = value.toStringUtf8();

        }

        /**
         * Boolean fields are varints, so the tag is (7 << 3) | 0 = 56.
         */
        public static final int IS_CURRENT_FIELD_NUMBER = 7;
        /**
         * false is both the default and the absent state; a false value is never written.
         */
        private boolean isCurrent_;
        /**
         * <pre>is_current 是否当前正在登录设备</pre>
         *
         * <code>bool is_current = 7;</code>
         * @return The isCurrent.
         */
        @java.lang.Override
        public boolean getIsCurrent() {
            return isCurrent_;
        }
        /**
         * <pre>is_current 是否当前正在登录设备</pre>
         *
         * <code>bool is_current = 7;</code>
         * @param value The isCurrent to set.
         */
        private void setIsCurrent(boolean value) {

            isCurrent_ = value;
        }
        /**
         * <pre>is_current 是否当前正在登录设备</pre>
         *
         * <code>bool is_current = 7;</code>
         */
        private void clearIsCurrent() {

            // Resetting to false removes the field from the encoded form.
            isCurrent_ = false;
        }

        /**
         * Wire tag (8 << 3) | 0 = 64.
         */
        public static final int MUTE_FIELD_NUMBER = 8;
        private boolean mute_;
        /**
         * <pre>mute 当前设备是否是免打扰状态</pre>
         *
         * <code>bool mute = 8;</code>
         * @return The mute.
         */
        @java.lang.Override
        public boolean getMute() {
            return mute_;
        }
        /**
         * <pre>mute 当前设备是否是免打扰状态</pre>
         *
         * <code>bool mute = 8;</code>
         * @param value The mute to set.
         */
        private void setMute(boolean value) {

            mute_ = value;
        }
        /**
         * <pre>mute 当前设备是否是免打扰状态</pre>
         *
         * <code>bool mute = 8;</code>
         */
        private void clearMute() {

            // After clearing, this field contributes no bytes to writeTo or getSerializedSize.
            mute_ = false;
        }

        /**
         * Emits fields in ascending field-number order and skips each one still at its default, so
         * a Device with every field unset encodes to zero bytes. The conditions here must match
         * getSerializedSize exactly, because an enclosing message writes the length from that
         * method before these bytes.
         */
        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Tests the field directly but writes through the getter; both read the same non-null
            // string.
            if (!os_.isEmpty()) {
                output.writeString(1, getOs());
            }
            if (!cellphoneModel_.isEmpty()) {
                output.writeString(2, getCellphoneModel());
            }
            if (!osVersion_.isEmpty()) {
                output.writeString(3, getOsVersion());
            }
            // Written as an int64 varint: 1 takes one byte and any negative number takes ten.
            if (loginTime_ != 0L) {
                output.writeInt64(4, loginTime_);
            }
            if (!sessionId_.isEmpty()) {
                output.writeString(5, getSessionId());
            }
            if (!extendMessage_.isEmpty()) {
                output.writeString(6, getExtendMessage());
            }
            // Only true is written; a decoder that sees no field 7 reads false.
            if (isCurrent_ != false) {
                output.writeBool(7, isCurrent_);
            }
            if (mute_ != false) {
                output.writeBool(8, mute_);
            }
        }

        /**
         * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means
         * not yet computed. Later calls return the cached value, so the fields must not change
         * after the first call. Example: os_ = "ios", loginTime_ = 1 and isCurrent_ = true, with
         * the rest at default, gives 1 tag + 1 length + 3 text bytes = 5, plus 1 + 1 = 2 for the
         * long, plus 1 + 1 = 2 for the boolean, for a total of 9.
         */
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // On a cache hit the per-field sums below are skipped.
            if (size != -1) return size;

            // Each block below mirrors a block in writeTo with the same condition; the two must
            // stay in step.
            size = 0;
            if (!os_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getOs());
            }
            if (!cellphoneModel_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getCellphoneModel());
            }
            if (!osVersion_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getOsVersion());
            }
            if (loginTime_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(4, loginTime_);
            }
            if (!sessionId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getSessionId());
            }
            if (!extendMessage_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(6, getExtendMessage());
            }
            if (isCurrent_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(7, isCurrent_);
            }
            if (mute_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(8, mute_);
            }
            // Stores the result for the next call. The size counts only this message's own bytes,
            // not any tag or length prefix an enclosing message adds.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype. The
         * library creates a fresh instance through dynamicMethod and fills it through
         * MERGE_FROM_STREAM; malformed input surfaces as InvalidProtocolBufferException.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        /**
         * The extension registry is passed through unchanged to the library parser.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * The array must hold exactly one encoded message, with no length prefix.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length first and then exactly that many bytes, so several Devices can be
         * read back from one stream in turn. At end of stream the library returns null instead of
         * a message.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * For callers that already hold a CodedInputStream; parsing stops at the end of input or
         * at an end-group tag.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance, so every field begins as empty, zero or false. The
         * cast is needed because toBuilder returns the library's generic builder type.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's non-default fields onto a fresh builder, giving an editable copy;
         * the prototype itself is not changed.
         */
        public static Builder newBuilder(com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ListLoginedDevicesResponse.Device}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device, Builder> implements
                com.jalvivio.chat.grpc.ListLoginedDevicesResponse.DeviceOrBuilder {
            // Construct using com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device.newBuilder()
            private Builder() {
                // The base constructor takes the default instance as the template for the working
                // instance that the setters change.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 客户端类型
             * </pre>
             *
             * <code>string os = 1;</code>
             * @return The os.
             */
            @java.lang.Override
            public java.lang.String getOs() {
                // Reads straight from the working instance, so it reflects every setter called so
                // far.
                return instance.getOs();
            }
            /**
             * <pre>
             * 客户端类型
             * </pre>
             *
             * <code>string os = 1;</code>
             * @return The bytes for os.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getOsBytes() {
                return instance.getOsBytes();
            }
            /**
             * <pre>
             * 客户端类型
             * </pre>
             *
             * <code>string os = 1;</code>
             * @param value The os to set.
             * @return This builder for chaining.
             */
            public Builder setOs(
                    java.lang.String value) {
                // copyOnWrite must run before the private setter. After build(), the builder's
                // instance is the returned message, and this step gives the builder a fresh copy
                // so the built message stays unchanged.
                copyOnWrite();
                // The private setter throws NullPointerException on null, leaving the builder's
                // value as it was.
                instance.setOs(value);
                return this;
            }
            /**
             * <pre>
             * 客户端类型
             * </pre>
             *
             * <code>string os = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearOs() {
                copyOnWrite();
                // Resets to the default instance's value, the empty string.
                instance.clearOs();
                return this;
            }
            /**
             * <pre>
             * 客户端类型
             * </pre>
             *
             * <code>string os = 1;</code>
             * @param value The bytes for os to set.
             * @return This builder for chaining.
             */
            public Builder setOsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the instance's check after copyOnWrite has already
                // run, so the builder holds a copy with the old value.
                instance.setOsBytes(value);
                return this;
            }

            /**
             * <pre>手机型号</pre>
             *
             * <code>string cellphone_model = 2;</code>
             * @return The cellphoneModel.
             */
            @java.lang.Override
            public java.lang.String getCellphoneModel() {
                return instance.getCellphoneModel();
            }
            /**
             * <pre>手机型号</pre>
             *
             * <code>string cellphone_model = 2;</code>
             * @return The bytes for cellphoneModel.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getCellphoneModelBytes() {
                // Encodes the current text afresh; there is no cached byte form.
                return instance.getCellphoneModelBytes();
            }
            /**
             * <pre>手机型号</pre>
             *
             * <code>string cellphone_model = 2;</code>
             * @param value The cellphoneModel to set.
             * @return This builder for chaining.
             */
            public Builder setCellphoneModel(
                    java.lang.String value) {
                copyOnWrite();
                // Null throws here, so the builder never holds a null model string.
                instance.setCellphoneModel(value);
                return this;
            }
            /**
             * <pre>手机型号</pre>
             *
             * <code>string cellphone_model = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearCellphoneModel() {
                copyOnWrite();
                // After clearing, field 2 is omitted when the message is encoded.
                instance.clearCellphoneModel();
                return this;
            }
            /**
             * <pre>手机型号</pre>
             *
             * <code>string cellphone_model = 2;</code>
             * @param value The bytes for cellphoneModel to set.
             * @return This builder for chaining.
             */
            public Builder setCellphoneModelBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Bytes are checked as UTF-8 and decoded once, on the working instance.
                instance.setCellphoneModelBytes(value);
                return this;
            }

            /**
             * <pre>操作系统版本</pre>
             *
             * <code>string os_version = 3;</code>
             * @return The osVersion.
             */
            @java.lang.Override
            public java.lang.String getOsVersion() {
                return instance.getOsVersion();
            }
            /**
             * <pre>操作系统版本</pre>
             *
             * <code>string os_version = 3;</code>
             * @return The bytes for osVersion.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getOsVersionBytes() {
                return instance.getOsVersionBytes();
            }
            /**
             * <pre>操作系统版本</pre>
             *
             * <code>string os_version = 3;</code>
             * @param value The osVersion to set.
             * @return This builder for chaining.
             */
            public Builder setOsVersion(
                    java.lang.String value) {
                copyOnWrite();
                // Same copy-then-set order as the other setters, so a message already built is
                // unaffected.
                instance.setOsVersion(value);
                return this;
            }
            /**
             * <pre>操作系统版本</pre>
             *
             * <code>string os_version = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearOsVersion() {
                copyOnWrite();
                instance.clearOsVersion();
                return this;
            }
            /**
             * <pre>操作系统版本</pre>
             *
             * <code>string os_version = 3;</code>
             * @param value The bytes for osVersion to set.
             * @return This builder for chaining.
             */
            public Builder setOsVersionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOsVersionBytes(value);
                return this;
            }

            /**
             * <pre>登陆时间</pre>
             *
             * <code>int64 login_time = 4;</code>
             * @return The loginTime.
             */
            @java.lang.Override
            public long getLoginTime() {
                return instance.getLoginTime();
            }
            /**
             * <pre>登陆时间</pre>
             *
             * <code>int64 login_time = 4;</code>
             * @param value The loginTime to set.
             * @return This builder for chaining.
             */
            public Builder setLoginTime(long value) {
                copyOnWrite();
                // Any long is accepted, including 0; once encoded, setting 0 cannot be told apart
                // from clearLoginTime.
                instance.setLoginTime(value);
                return this;
            }
            /**
             * <pre>登陆时间</pre>
             *
             * <code>int64 login_time = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearLoginTime() {
                copyOnWrite();
                instance.clearLoginTime();
                return this;
            }

            /**
             * <pre>sessionId</pre>
             *
             * <code>string session_id = 5;</code>
             * @return The sessionId.
             */
            @java.lang.Override
            public java.lang.String getSessionId() {
                return instance.getSessionId();
            }
            /**
             * <pre>sessionId</pre>
             *
             * <code>string session_id = 5;</code>
             * @return The bytes for sessionId.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }
            /**
             * <pre>sessionId</pre>
             *
             * <code>string session_id = 5;</code>
             * @param value The sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionId(
                    java.lang.String value) {
                copyOnWrite();
                // Null is rejected by the instance's setter after the copy has been made.
                instance.setSessionId(value);
                return this;
            }
            /**
             * <pre>sessionId</pre>
             *
             * <code>string session_id = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }
            /**
             * <pre>sessionId</pre>
             *
             * <code>string session_id = 5;</code>
             * @param value The bytes for sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Bytes that are not valid UTF-8 throw and leave the session id unchanged.
                instance.setSessionIdBytes(value);
                return this;
            }

            /**
             * <pre>扩展信息</pre>
             *
             * <code>string extend_message = 6;</code>
             * @return The extendMessage.
             */
            @java.lang.Override
            public java.lang.String getExtendMessage() {
                return instance.getExtendMessage();
            }
            /**
             * <pre>扩展信息</pre>
             *
             * <code>string extend_message = 6;</code>
             * @return The bytes for extendMessage.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getExtendMessageBytes() {
                return instance.getExtendMessageBytes();
            }
            /**
             * <pre>扩展信息</pre>
             *
             * <code>string extend_message = 6;</code>
             * @param value The extendMessage to set.
             * @return This builder for chaining.
             */
            public Builder setExtendMessage(
                    java.lang.String value) {
                copyOnWrite();
                // Stores the text as given; there is no length limit beyond what the encoding
                // allows.
                instance.setExtendMessage(value);
                return this;
            }
            /**
             * <pre>扩展信息</pre>
             *
             * <code>string extend_message = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearExtendMessage() {
                copyOnWrite();
                instance.clearExtendMessage();
                return this;
            }
            /**
             * <pre>扩展信息</pre>
             *
             * <code>string extend_message = 6;</code>
             * @param value The bytes for extendMessage to set.
             * @return This builder for chaining.
             */
            public Builder setExtendMessageBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setExtendMessageBytes(value);
                return this;
            }

            /**
             * <pre>is_current 是否当前正在登录设备</pre>
             *
             * <code>bool is_current = 7;</code>
             * @return The isCurrent.
             */
            @java.lang.Override
            public boolean getIsCurrent() {
                return instance.getIsCurrent();
            }
            /**
             * <pre>is_current 是否当前正在登录设备</pre>
             *
             * <code>bool is_current = 7;</code>
             * @param value The isCurrent to set.
             * @return This builder for chaining.
             */
            public Builder setIsCurrent(boolean value) {
                copyOnWrite();
                // Setting false has the same encoded effect as clearIsCurrent.
                instance.setIsCurrent(value);
                return this;
            }
            /**
             * <pre>is_current 是否当前正在登录设备</pre>
             *
             * <code>bool is_current = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsCurrent() {
                copyOnWrite();
                instance.clearIsCurrent();
                return this;
            }

            /**
             * <pre>mute 当前设备是否是免打扰状态</pre>
             *
             * <code>bool mute = 8;</code>
             * @return The mute.
             */
            @java.lang.Override
            public boolean getMute() {
                return instance.getMute();
            }
            /**
             * <pre>mute 当前设备是否是免打扰状态</pre>
             *
             * <code>bool mute = 8;</code>
             * @param value The mute to set.
             * @return This builder for chaining.
             */
            public Builder setMute(boolean value) {
                copyOnWrite();
                // As with isCurrent, false here means the field is absent from the encoding.
                instance.setMute(value);
                return this;
            }
            /**
             * <pre>mute 当前设备是否是免打扰状态</pre>
             *
             * <code>bool mute = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearMute() {
                copyOnWrite();
                instance.clearMute();
                return this;
            }
        }
        /**
         * Single entry point through which the protobuf runtime asks this type for new instances,
         * builders, merges, parsing, the default instance and the parser. Each MethodToInvoke
         * value selects one case, and arg0 and arg1 carry that case's inputs.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with default fields, used by the runtime for parsing and for
                    // builder copies.
                    return new com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value unconditionally because Device has no required
                    // fields, so every instance counts as initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There is nothing to freeze: Device holds only strings, a long and booleans,
                    // with no lists or nested messages.
                    return null;
                }
                case NEW_BUILDER: {
                    // The Builder's constructor is private; this case is how newBuilder and
                    // toBuilder reach it.
                    return new Builder();
                }
                // The runtime's visitor walks each field pair of this and other. For a merge, the
                // visitor keeps this message's value unless other's value is non-default. Example:
                // this os_ = "ios" merged with other os_ = "" keeps "ios", while other os_ =
                // "android" replaces it.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device other = (com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device) arg1;
                    os_ = visitor.visitString(
                            !os_.isEmpty(), os_,
                            !other.os_.isEmpty(), other.os_);
                    cellphoneModel_ = visitor.visitString(
                            !cellphoneModel_.isEmpty(), cellphoneModel_,
                            !other.cellphoneModel_.isEmpty(), other.cellphoneModel_);
                    osVersion_ = visitor.visitString(
                            !osVersion_.isEmpty(), osVersion_,
                            !other.osVersion_.isEmpty(), other.osVersion_);
                    // Zero counts as unset, so merging from a message whose loginTime is 0 does
                    // not overwrite a time already set.
                    loginTime_ = visitor.visitLong(
                            loginTime_ != 0L, loginTime_,
                            other.loginTime_ != 0L, other.loginTime_);
                    sessionId_ = visitor.visitString(
                            !sessionId_.isEmpty(), sessionId_,
                            !other.sessionId_.isEmpty(), other.sessionId_);
                    extendMessage_ = visitor.visitString(
                            !extendMessage_.isEmpty(), extendMessage_,
                            !other.extendMessage_.isEmpty(), other.extendMessage_);
                    // During a merge, a false in other cannot clear a true here, since false
                    // counts as unset.
                    isCurrent_ = visitor.visitBoolean(
                            isCurrent_ != false, isCurrent_,
                            other.isCurrent_ != false, other.isCurrent_);
                    mute_ = visitor.visitBoolean(
                            mute_ != false, mute_,
                            other.mute_ != false, other.mute_);
                    // The merge changes this instance in place and returns it.
                    return this;
                }
                // Reads tags until the end of input and overwrites fields in place. For a field
                // that appears twice, the last value wins.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // tag = (field number << 3) | wire type
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 means the input is exhausted.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (length-delimited), read as a
                                // varint length followed by that many UTF-8 bytes.
                                case 10: {
                                    // readStringRequireUtf8 throws on invalid UTF-8, which aborts
                                    // the parse through the catch blocks below.
                                    java.lang.String s = input.readStringRequireUtf8();

                                    os_ = s;
                                    break;
                                }
                                case 18: {
                                    java.lang.String s = input.readStringRequireUtf8();

                                    cellphoneModel_ = s;
                                    break;
                                }
                                case 26: {
                                    java.lang.String s = input.readStringRequireUtf8();

                                    osVersion_ = s;
                                    break;
                                }
                                // Tag 32 is field 4 with wire type 0, read as a varint int64.
                                case 32: {

                                    loginTime_ = input.readInt64();
                                    break;
                                }
                                case 42: {
                                    java.lang.String s = input.readStringRequireUtf8();

                                    sessionId_ = s;
                                    break;
                                }
                                case 50: {
                                    java.lang.String s = input.readStringRequireUtf8();

                                    extendMessage_ = s;
                                    break;
                                }
                                // Tags 56 and 64 carry the two booleans; any nonzero varint reads
                                // as true.
                                case 56: {

                                    isCurrent_ = input.readBool();
                                    break;
                                }
                                case 64: {

                                    mute_ = input.readBool();
                                    break;
                                }
                                // Tags this class does not know are skipped and dropped rather
                                // than stored. skipField returns false on an end-group tag, which
                                // also ends the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is wrapped
                        // in an unchecked one because dynamicMethod declares no checked
                        // exceptions; the library's parse entry points unwrap it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Plain I/O errors are first turned into InvalidProtocolBufferException,
                        // so callers see one exception type that carries the unfinished message.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Reached directly, and also by fall-through from MERGE_FROM_STREAM after a
                // complete parse, since that case has no break or return. The parsed data stays in
                // this instance, and the default instance returned here is what that case yields.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Creates one parser per class lazily, with double-checked locking. The outer
                    // null test avoids taking the lock once PARSER exists, and the inner test
                    // under the class lock stops two threads from each creating one.
                    if (PARSER == null) {    synchronized (com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any MethodToInvoke value not handled above is rejected.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared all-default Device, used as the prototype for builders and parsers and as the
         * source of cleared string values.
         */
        private static final com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Device();
            // Frozen during class initialization, before any other code can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the same shared, immutable object on every call.
         */
        public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Volatile so that the double-checked initialization in GET_PARSER publishes a fully built
         * parser to other threads; it stays null until first requested.
         */
        private static volatile com.google.protobuf.Parser<Device> PARSER;

        public static com.google.protobuf.Parser<Device> parser() {
            // Goes through dynamicMethod's GET_PARSER case, which creates the parser on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Only touched in the VISIT case, where a merge ORs in the other message's bits; nothing in
     * this class sets or reads individual bits.
     */
    private int bitField0_;
    /**
     * Field 1 is length-delimited, giving parse tag (1 << 3) | 2 = 10.
     */
    public static final int DEVICES_FIELD_NUMBER = 1;
    /**
     * Holds either an unmodifiable list (the initial empty one, or a list frozen by
     * MAKE_IMMUTABLE) or a private modifiable copy. Every mutator must call ensureDevicesIsMutable
     * first.
     */
    private com.google.protobuf.Internal.ProtobufList<Device> devices_;
    /**
     * <code>repeated Device devices = 1;</code>
     */
    @java.lang.Override
    public java.util.List<Device> getDevicesList() {
        // Returns the internal list itself, not a copy. On a built message the list has been
        // frozen, so changes made through it fail.
        return devices_;
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    public java.util.List<? extends DeviceOrBuilder>
    getDevicesOrBuilderList() {
        // The same list object, typed as read-only views.
        return devices_;
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    @java.lang.Override
    public int getDevicesCount() {
        // Zero when no devices were set or parsed.
        return devices_.size();
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    @java.lang.Override
    public Device getDevices(int index) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from the list.
        return devices_.get(index);
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    public DeviceOrBuilder getDevicesOrBuilder(
            int index) {
        return devices_.get(index);
    }
    /**
     * Copies the list only when it cannot be modified. Example: on a fresh instance, the first
     * addDevices swaps the empty list for a new modifiable one, and a second add finds that copy
     * modifiable and appends in place.
     */
    private void ensureDevicesIsMutable() {
        com.google.protobuf.Internal.ProtobufList<Device> tmp = devices_;
        if (!tmp.isModifiable()) {
            devices_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void setDevices(
            int index, Device value) {
        // The null check runs before the copy, so a rejected call changes nothing.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDevicesIsMutable();
        // Replaces an existing slot, so the index must already be in range.
        devices_.set(index, value);
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void setDevices(
            int index, Device.Builder builderForValue) {
        ensureDevicesIsMutable();
        // Stores the message built from the builder at this moment; later edits to that builder
        // copy first and do not reach this list.
        devices_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void addDevices(Device value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDevicesIsMutable();
        // Appends at the end, keeping insertion order, which is also the order writeTo emits.
        devices_.add(value);
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void addDevices(
            int index, Device value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureDevicesIsMutable();
        // The index may equal the current size, which appends; elements from the index onward
        // shift right.
        devices_.add(index, value);
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void addDevices(
            Device.Builder builderForValue) {
        ensureDevicesIsMutable();
        // Builds the Device now and appends the result as a snapshot.
        devices_.add(builderForValue.build());
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void addDevices(
            int index, Device.Builder builderForValue) {
        ensureDevicesIsMutable();
        devices_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void addAllDevices(
            java.lang.Iterable<? extends Device> values) {
        // Makes the list modifiable first, then appends every element of values in iteration order
        // through the library helper.
        ensureDevicesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, devices_);
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void clearDevices() {
        // Replaces the list instead of clearing it in place, so a frozen or shared list is left
        // untouched.
        devices_ = emptyProtobufList();
    }
    /**
     * <code>repeated Device devices = 1;</code>
     */
    private void removeDevices(int index) {
        ensureDevicesIsMutable();
        // Later elements shift left; an out-of-range index throws.
        devices_.remove(index);
    }

    /**
     * A varint field, so its tag is (2 << 3) | 0 = 16.
     */
    public static final int LIMIT_FIELD_NUMBER = 2;
    /**
     * Zero means unset and is not encoded.
     */
    private long limit_;
    /**
     * <pre>设备数限制</pre>
     *
     * <code>int64 limit = 2;</code>
     * @return The limit.
     */
    @java.lang.Override
    public long getLimit() {
        return limit_;
    }
    /**
     * <pre>设备数限制</pre>
     *
     * <code>int64 limit = 2;</code>
     * @param value The limit to set.
     */
    private void setLimit(long value) {

        limit_ = value;
    }
    /**
     * <pre>设备数限制</pre>
     *
     * <code>int64 limit = 2;</code>
     */
    private void clearLimit() {

        // After clearing, field 2 is omitted from the encoding.
        limit_ = 0L;
    }

    /**
     * Writes each device as a separate field-1 entry in list order, then the limit if it is
     * nonzero. A message with no devices and a limit of 0 encodes to nothing.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        for (int i = 0; i < devices_.size(); i++) {
            // Each entry is written as its tag, then the Device's getSerializedSize as a length,
            // then the Device's own bytes.
            output.writeMessage(1, devices_.get(i));
        }
        if (limit_ != 0L) {
            output.writeInt64(2, limit_);
        }
    }

    /**
     * Cached like Device's size, with -1 meaning not yet computed. Example: two devices of 9 bytes
     * each cost 1 tag + 1 length + 9 = 11 apiece, and limit 3 costs 1 + 1 = 2, so the total is 24.
     */
    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Summing per element mirrors the loop in writeTo; each Device caches its own size.
        for (int i = 0; i < devices_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, devices_.get(i));
        }
        if (limit_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, limit_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Same library path as Device's parseFrom; nested entries are decoded through Device.parser().
     */
    public static ListLoginedDevicesResponse parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ListLoginedDevicesResponse parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListLoginedDevicesResponse parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ListLoginedDevicesResponse parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ListLoginedDevicesResponse parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListLoginedDevicesResponse parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes; at end of stream the library
     * returns null.
     */
    public static ListLoginedDevicesResponse parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ListLoginedDevicesResponse parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ListLoginedDevicesResponse parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ListLoginedDevicesResponse parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts with no devices and a limit of 0.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merging from the prototype appends its devices to the empty list and copies its limit if it
     * is nonzero.
     */
    public static Builder newBuilder(com.jalvivio.chat.grpc.ListLoginedDevicesResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 登陆设备列表
     * </pre>
     *
     * Protobuf type {@code ListLoginedDevicesResponse}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.jalvivio.chat.grpc.ListLoginedDevicesResponse, Builder> implements
            com.jalvivio.chat.grpc.ListLoginedDevicesResponseOrBuilder {
        // Construct using com.jalvivio.chat.grpc.ListLoginedDevicesResponse.newBuilder()
        private Builder() {
            // The default instance serves as the template for the working instance, as in
            // Device.Builder.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated Device devices = 1;</code>
         */
        @java.lang.Override
        public java.util.List<Device> getDevicesList() {
            // Wraps the working list so callers cannot change it behind copyOnWrite; edits must go
            // through the builder methods.
            return java.util.Collections.unmodifiableList(
                    instance.getDevicesList());
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        @java.lang.Override
        public int getDevicesCount() {
            return instance.getDevicesCount();
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        @java.lang.Override
        public Device getDevices(int index) {
            return instance.getDevices(index);
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder setDevices(
                int index, Device value) {
            // copyOnWrite runs first so a message already returned by build() keeps its list; the
            // instance then copies its list again if it is frozen.
            copyOnWrite();
            instance.setDevices(index, value);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder setDevices(
                int index, Device.Builder builderForValue) {
            copyOnWrite();
            instance.setDevices(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder addDevices(Device value) {
            copyOnWrite();
            // A null Device throws NullPointerException from the instance, and the list stays as
            // it was.
            instance.addDevices(value);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder addDevices(
                int index, Device value) {
            copyOnWrite();
            instance.addDevices(index, value);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder addDevices(
                Device.Builder builderForValue) {
            copyOnWrite();
            // The given builder is built at this point, and only the resulting message is stored.
            instance.addDevices(builderForValue);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder addDevices(
                int index, Device.Builder builderForValue) {
            copyOnWrite();
            instance.addDevices(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder addAllDevices(
                java.lang.Iterable<? extends Device> values) {
            copyOnWrite();
            // values is consumed within this call, so later changes to the source collection do
            // not reach the builder.
            instance.addAllDevices(values);
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder clearDevices() {
            copyOnWrite();
            // The working instance receives a new empty list; a previously built message keeps its
            // own.
            instance.clearDevices();
            return this;
        }
        /**
         * <code>repeated Device devices = 1;</code>
         */
        public Builder removeDevices(int index) {
            copyOnWrite();
            // Throws for an index outside the current list; the copy made by copyOnWrite remains.
            instance.removeDevices(index);
            return this;
        }

        /**
         * <pre>设备数限制</pre>
         *
         * <code>int64 limit = 2;</code>
         * @return The limit.
         */
        @java.lang.Override
        public long getLimit() {
            return instance.getLimit();
        }
        /**
         * <pre>设备数限制</pre>
         *
         * <code>int64 limit = 2;</code>
         * @param value The limit to set.
         * @return This builder for chaining.
         */
        public Builder setLimit(long value) {
            copyOnWrite();
            // Any long, including negatives, is stored; 0 behaves the same as clearLimit once
            // encoded.
            instance.setLimit(value);
            return this;
        }
        /**
         * <pre>设备数限制</pre>
         *
         * <code>int64 limit = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearLimit() {
            copyOnWrite();
            instance.clearLimit();
            return this;
        }
    }
    /**
     * Same dispatch scheme as Device's. The differences are freezing the list in MAKE_IMMUTABLE,
     * merging lists in VISIT and collecting repeated entries in MERGE_FROM_STREAM.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // The new instance starts with the empty devices list from the constructor.
                return new com.jalvivio.chat.grpc.ListLoginedDevicesResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezing the list is what makes getDevicesList on a built message reject
                // changes; the long field needs nothing.
                devices_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.jalvivio.chat.grpc.ListLoginedDevicesResponse other = (com.jalvivio.chat.grpc.ListLoginedDevicesResponse) arg1;
                // For a merge, other's devices are appended after this message's own.
                devices_= visitor.visitList(devices_, other.devices_);
                // A limit of 0 in other counts as unset and does not overwrite a nonzero limit
                // here.
                limit_ = visitor.visitLong(
                        limit_ != 0L, limit_,
                        other.limit_ != 0L, other.limit_);
                // bitField0_ is combined only for merges, not for any other visitor.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // tag = (field number << 3) | wire type
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each field-1 entry adds one Device, so n entries on the wire give n
                            // list elements in wire order. The list is first copied if it is still
                            // unmodifiable.
                            case 10: {
                                if (!devices_.isModifiable()) {
                                    devices_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(devices_);
                                }
                                // readMessage reads a varint length and parses exactly that many
                                // bytes as a Device, through Device's own MERGE_FROM_STREAM.
                                devices_.add(
                                        input.readMessage(Device.parser(), extensionRegistry));
                                break;
                            }
                            case 16: {

                                // If the limit appears more than once, the last value wins.
                                limit_ = input.readInt64();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and discarded; an end-group tag stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // As in Device, the partial message travels inside an unchecked wrapper that
                    // the library's parse methods unwrap.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // Also reached by fall-through after a complete parse, with the parsed data left in
            // this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Same double-checked lazy creation as Device's parser, locking on this outer
                // class.
                if (PARSER == null) {    synchronized (com.jalvivio.chat.grpc.ListLoginedDevicesResponse.class) {
                    if (PARSER == null) {
                        PARSER =
                                new DefaultInstanceBasedParser<com.jalvivio.chat.grpc.ListLoginedDevicesResponse>(
                                        DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above is rejected.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty response: no devices and a limit of 0.
     */
    private static final com.jalvivio.chat.grpc.ListLoginedDevicesResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ListLoginedDevicesResponse();
        // makeImmutable runs the MAKE_IMMUTABLE case above, freezing the default instance's
        // devices list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.chat.grpc.ListLoginedDevicesResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ListLoginedDevicesResponse> PARSER;

    public static com.google.protobuf.Parser<ListLoginedDevicesResponse> parser() {
        // Goes through GET_PARSER, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

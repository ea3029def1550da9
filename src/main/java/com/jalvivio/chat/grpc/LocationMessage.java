/*
 * Holds a location record (a title, a subtitle and a longitude/latitude pair) as a protobuf lite
 * message, and converts it to and from the protobuf wire format. Instances are read-only from
 * outside. The public setters live on the nested Builder, which copies its working instance before
 * each change and then forwards to the private setters here. writeTo and getSerializedSize both
 * skip fields that hold their default (an empty string or 0.0), so the bytes counted match the
 * bytes written. Parsing runs through the stream case of dynamicMethod, which the library reaches
 * from the static parseFrom overloads by way of the shared DEFAULT_INSTANCE.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class LocationMessage extends GeneratedMessageLite<LocationMessage, LocationMessage.Builder> implements LocationMessageOrBuilder {
    /**
     * Shared empty message that builders and parsers start from, and that clearTitle and
     * clearSubTitle read their defaults from; the static block at the end freezes it.
     */
    private static final LocationMessage DEFAULT_INSTANCE = new LocationMessage();
    /**
     * Field numbers form the upper bits of each wire tag; the declaration order here differs from
     * the numbering, so match fields by number, not by position.
     */
    public static final int GPS_LATITUDE_FIELD_NUMBER = 4;
    public static final int GPS_LONGITUDE_FIELD_NUMBER = 3;
    /**
     * Created lazily in the GET_PARSER case of dynamicMethod; volatile so that the double-checked
     * locking there publishes a fully built parser.
     */
    private static volatile Parser<LocationMessage> PARSER = null;
    public static final int SUB_TITLE_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 1;
    private double gpsLatitude_;
    private double gpsLongitude_;
    /**
     * Strings start empty, and empty is also the value treated as unset and left off the wire.
     */
    private String title_ = "";
    private String subTitle_ = "";

    /**
     * Each setter and clearer calls copyOnWrite first, so a message already returned by build is
     * not changed, and then delegates to the matching private method on the working instance;
     * getters read that instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LocationMessage, Builder> implements LocationMessageOrBuilder {
        private Builder() {
            super(LocationMessage.DEFAULT_INSTANCE);
        }

        public String getTitle() {
            return ((LocationMessage) this.instance).getTitle();
        }

        public ByteString getTitleBytes() {
            return ((LocationMessage) this.instance).getTitleBytes();
        }

        public Builder setTitle(String value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setTitle(value);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((LocationMessage) this.instance).clearTitle();
            return this;
        }

        public Builder setTitleBytes(ByteString value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setTitleBytes(value);
            return this;
        }

        public String getSubTitle() {
            return ((LocationMessage) this.instance).getSubTitle();
        }

        public ByteString getSubTitleBytes() {
            return ((LocationMessage) this.instance).getSubTitleBytes();
        }

        public Builder setSubTitle(String value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setSubTitle(value);
            return this;
        }

        public Builder clearSubTitle() {
            copyOnWrite();
            ((LocationMessage) this.instance).clearSubTitle();
            return this;
        }

        public Builder setSubTitleBytes(ByteString value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setSubTitleBytes(value);
            return this;
        }

        public double getGpsLongitude() {
            return ((LocationMessage) this.instance).getGpsLongitude();
        }

        public Builder setGpsLongitude(double value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setGpsLongitude(value);
            return this;
        }

        public Builder clearGpsLongitude() {
            copyOnWrite();
            ((LocationMessage) this.instance).clearGpsLongitude();
            return this;
        }

        public double getGpsLatitude() {
            return ((LocationMessage) this.instance).getGpsLatitude();
        }

        public Builder setGpsLatitude(double value) {
            copyOnWrite();
            ((LocationMessage) this.instance).setGpsLatitude(value);
            return this;
        }

        public Builder clearGpsLatitude() {
            copyOnWrite();
            ((LocationMessage) this.instance).clearGpsLatitude();
            return this;
        }
    }

    private LocationMessage() {
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        // Encodes the string to UTF-8 on every call and caches nothing, so repeated calls pay for
        // each encoding.
        return ByteString.copyFromUtf8(this.title_);
    }

    private void setTitle(String value) {
        // Null is rejected here; use clearTitle to reset the title to empty.
        if (value == null) {
            throw new NullPointerException();
        }
        this.title_ = value;
    }

    private void clearTitle() {
        // Resets to the default instance's title, which is the empty string because that instance
        // is never set.
        this.title_ = getDefaultInstance().getTitle();
    }

    private void setTitleBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so title_ only holds well-formed
        // text.
        checkByteStringIsUtf8(value);
        this.title_ = value.toStringUtf8();
    }

    public String getSubTitle() {
        return this.subTitle_;
    }

    public ByteString getSubTitleBytes() {
        return ByteString.copyFromUtf8(this.subTitle_);
    }

    private void setSubTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.subTitle_ = value;
    }

    private void clearSubTitle() {
        this.subTitle_ = getDefaultInstance().getSubTitle();
    }

    private void setSubTitleBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Same UTF-8 check as in setTitleBytes.
        checkByteStringIsUtf8(value);
        this.subTitle_ = value.toStringUtf8();
    }

    public double getGpsLongitude() {
        return this.gpsLongitude_;
    }

    private void setGpsLongitude(double value) {
        this.gpsLongitude_ = value;
    }

    private void clearGpsLongitude() {
        // 0.0 also serves as the unset value, so a longitude of exactly 0 is left out by writeTo
        // and still parses back as 0.0.
        this.gpsLongitude_ = 0.0d;
    }

    public double getGpsLatitude() {
        return this.gpsLatitude_;
    }

    private void setGpsLatitude(double value) {
        this.gpsLatitude_ = value;
    }

    private void clearGpsLatitude() {
        this.gpsLatitude_ = 0.0d;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields at their default are skipped, with the same conditions as in getSerializedSize;
        // if the two methods drift apart, the counted size will not match the bytes written.
        if (!this.title_.isEmpty()) {
            output.writeString(1, getTitle());
        }
        if (!this.subTitle_.isEmpty()) {
            output.writeString(2, getSubTitle());
        }
        double d = this.gpsLongitude_;
        // In Java, -0.0 compares equal to 0.0, so it is omitted and reads back as 0.0; NaN does
        // not compare equal, so it is written.
        if (d != 0.0d) {
            output.writeDouble(3, d);
        }
        d = this.gpsLatitude_;
        if (d != 0.0d) {
            output.writeDouble(4, d);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call; the cached value is only correct
        // while the fields stay unchanged after that call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Example: a title of "Hi" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all; a
        // longitude of 2.5 adds 1 tag byte and 8 data bytes, 9 more, for 13 in total.
        if (!this.title_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getTitle());
        }
        if (!this.subTitle_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSubTitle());
        }
        double d = this.gpsLongitude_;
        if (d != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(3, d);
        }
        d = this.gpsLatitude_;
        if (d != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(4, d);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static LocationMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Every parseFrom overload passes the default instance to the library, which reaches the
        // NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM cases of dynamicMethod below.
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocationMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocationMessage parseFrom(InputStream input) throws IOException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocationMessage parseDelimitedFrom(InputStream input) throws IOException {
        // The delimited variants first read a varint length prefix, so several messages can be
        // read back to back from one stream.
        return (LocationMessage) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationMessage) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocationMessage parseFrom(CodedInputStream input) throws IOException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(LocationMessage prototype) {
        // Copies the prototype by merging it into a fresh builder; the merge follows the VISIT
        // case below.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single entry point that the protobuf lite runtime calls for creating instances, merging,
     * parsing and looking up the parser; cases that break out of the switch end at the final
     * return of DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                LocationMessage other = (LocationMessage) arg1;
                // Each visit call gets, for this message and for other, whether the field is set
                // (non-empty or non-zero) along with its value, so the visitor decides which value
                // survives; in a merge, fields set in other replace the ones here.
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.subTitle_ = visitor.visitString(!this.subTitle_.isEmpty(), this.subTitle_, !other.subTitle_.isEmpty(), other.subTitle_);
                this.gpsLongitude_ = visitor.visitDouble(this.gpsLongitude_ != 0.0d, this.gpsLongitude_, other.gpsLongitude_ != 0.0d, other.gpsLongitude_);
                this.gpsLatitude_ = visitor.visitDouble(this.gpsLatitude_ != 0.0d, this.gpsLatitude_, other.gpsLatitude_ != 0.0d, other.gpsLatitude_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input. A tag is (field number << 3) |
                        // wire type, so 10 = (1<<3)|2 and 18 = (2<<3)|2 are length-delimited
                        // strings, while 25 = (3<<3)|1 and 33 = (4<<3)|1 are 64-bit doubles.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If a tag appears more than once, each read overwrites the earlier
                            // value, so the last occurrence wins.
                            this.title_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.subTitle_ = input.readStringRequireUtf8();
                        } else if (tag == 25) {
                            this.gpsLongitude_ = input.readDouble();
                        } else if (tag == 33) {
                            this.gpsLatitude_ = input.readDouble();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException with the partly filled
                        // message attached, because dynamicMethod declares no checked exceptions;
                        // other I/O errors are first turned into an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unsynchronized check keeps later calls lock-free, and the second check
                // inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (LocationMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by the MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE cases.
        return DEFAULT_INSTANCE;
    }

    public static LocationMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LocationMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Static initializers run in textual order, so this runs after DEFAULT_INSTANCE is
        // assigned; it freezes the shared default, so builders must copy it before any change.
        DEFAULT_INSTANCE.makeImmutable();
    }
}

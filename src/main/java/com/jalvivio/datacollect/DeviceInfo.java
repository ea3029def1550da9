/*
 * Holds one snapshot of device, network, SIM, location and app values as an immutable
 * protobuf-lite message, and converts it to and from the protobuf binary wire format. Values
 * arrive in two ways. The nested Builder's setters call copyOnWrite and then this class's private
 * setters. The MERGE_FROM_STREAM branch of dynamicMethod assigns fields straight from a
 * CodedInputStream. writeTo and getSerializedSize walk the same 44 fields in field-number order
 * and skip any field still at its default; the size is cached once computed. One frozen default
 * instance seeds newBuilder, getDefaultInstance and the lazily created parser.
 */
package com.jalvivio.datacollect;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf message {@code DeviceInfo}
 */
public  final class DeviceInfo extends
        GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements
        DeviceInfoOrBuilder {
    /**
     * Starts every String field at "" and every enum-backed int at 0 rather than null, because
     * writeTo, getSerializedSize and the VISIT branch call isEmpty() on the strings without a null
     * check. The double and plain int fields need no line here, since Java already zeroes them.
     * NEW_MUTABLE_INSTANCE and the static block both create instances through this constructor, so
     * a change here changes the starting values of every builder and parsed message.
     */
    private DeviceInfo() {
        mac_ = "";
        imsi_ = "";
        equipmentId_ = "";
        hardwareSignature_ = "";
        terminalModel_ = "";
        softwareName_ = "";
        terminalTypeValue_ = 0;
        terminalOsTypeValue_ = 0;
        imei_ = "";
        appVersion_ = "";
        manufactureName_ = "";
        osVersion_ = "";
        connectionTypeValue_ = 0;
        operatorValue_ = 0;
        browserName_ = "";
        browserVersion_ = "";
        installChannel_ = "";
        mccmnc_ = "";
        ssid_ = "";
        bssid_ = "";
        bluetoothMac_ = "";
        celld_ = "";
        simIccid_ = "";
        simIccid2_ = "";
        cpuModel_ = "";
        firmwareVersion_ = "";
        systemApiVersion_ = "";
        interIp_ = "";
        packageName_ = "";
        imei2_ = "";
        imsi2_ = "";
        eventTypeValue_ = 0;
        idfa_ = "";
        idfv_ = "";
        gpsAccuracy_ = "";
        mccmnc2_ = "";
    }

    /**
     * Never null: the constructor starts it at "", setMac refuses null, setMacBytes decodes a
     * checked ByteString, and the parser stores only what readStringRequireUtf8 returns. writeTo,
     * getSerializedSize and the VISIT branch call isEmpty() on it directly, so breaking this rule
     * would surface there as a NullPointerException. Every other String field below keeps the same
     * rule by the same means.
     */
    private String mac_;

    /**
     * <pre>
     * MAC地址
     * </pre>
     *
     * <code>string mac = 1;</code>
     */
    public String getMac() {
        return mac_;
    }

    /**
     * <pre>
     * MAC地址
     * </pre>
     *
     * <code>string mac = 1;</code>
     */
    public ByteString
    getMacBytes() {
        // Encodes the String anew on each call, so every call allocates a new ByteString sized to
        // the UTF-8 length of the text. A two-character ASCII value gives two bytes, while each
        // character outside ASCII takes two to four.
        return ByteString.copyFromUtf8(mac_);
    }

    /**
     * <pre>
     * MAC地址
     * </pre>
     *
     * <code>string mac = 1;</code>
     */
    private void setMac(
            String value) {
        // Refusing null here keeps the never-null rule of mac_. The method is private, so code
        // outside this class changes the field only through Builder.setMac, which runs copyOnWrite
        // before calling in.
        if (value == null) {
            throw new NullPointerException();
        }

        mac_ = value;
    }

    /**
     * <pre>
     * MAC地址
     * </pre>
     *
     * <code>string mac = 1;</code>
     */
    private void setMacBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects a ByteString that is not valid UTF-8 before decoding it, so mac_ only holds text
        // that encodes back to the same bytes. toStringUtf8 alone would replace malformed
        // sequences, and writeTo would then send different bytes than were given.
        checkByteStringIsUtf8(value);
        mac_ = value.toStringUtf8();

    }

    /**
     * Field 2. Like every String field here it is left out of the encoded message while empty, so
     * a reader cannot tell an empty value from one that was never set.
     */
    private String imsi_;

    /**
     * <code>string imsi = 2;</code>
     */
    public String getImsi() {
        return imsi_;
    }

    /**
     * <code>string imsi = 2;</code>
     */
    public ByteString
    getImsiBytes() {
        return ByteString.copyFromUtf8(imsi_);
    }

    /**
     * <code>string imsi = 2;</code>
     */
    private void setImsi(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imsi_ = value;
    }

    /**
     * <code>string imsi = 2;</code>
     */
    private void setImsiBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        imsi_ = value.toStringUtf8();

    }

    /**
     * Field 3. Each assignment replaces the whole value; nothing appends. A second occurrence of
     * field 3 in parsed input also overwrites the first rather than joining them.
     */
    private String equipmentId_;

    /**
     * <pre>
     * 设备ID信息
     * </pre>
     *
     * <code>string equipmentId = 3;</code>
     */
    public String getEquipmentId() {
        return equipmentId_;
    }

    /**
     * <pre>
     * 设备ID信息
     * </pre>
     *
     * <code>string equipmentId = 3;</code>
     */
    public ByteString
    getEquipmentIdBytes() {
        return ByteString.copyFromUtf8(equipmentId_);
    }

    /**
     * <pre>
     * 设备ID信息
     * </pre>
     *
     * <code>string equipmentId = 3;</code>
     */
    private void setEquipmentId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        equipmentId_ = value;
    }

    /**
     * <pre>
     * 设备ID信息
     * </pre>
     *
     * <code>string equipmentId = 3;</code>
     */
    private void setEquipmentIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        equipmentId_ = value.toStringUtf8();

    }

    /**
     * Field 4. Stored only as text: nothing in this class computes, checks or compares it, so
     * whatever string is set or parsed is what gets written.
     */
    private String hardwareSignature_;

    /**
     * <pre>
     * 硬件签名
     * </pre>
     *
     * <code>string hardwareSignature = 4;</code>
     */
    public String getHardwareSignature() {
        return hardwareSignature_;
    }

    /**
     * <pre>
     * 硬件签名
     * </pre>
     *
     * <code>string hardwareSignature = 4;</code>
     */
    public ByteString
    getHardwareSignatureBytes() {
        return ByteString.copyFromUtf8(hardwareSignature_);
    }

    /**
     * <pre>
     * 硬件签名
     * </pre>
     *
     * <code>string hardwareSignature = 4;</code>
     */
    private void setHardwareSignature(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        hardwareSignature_ = value;
    }

    /**
     * <pre>
     * 硬件签名
     * </pre>
     *
     * <code>string hardwareSignature = 4;</code>
     */
    private void setHardwareSignatureBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        hardwareSignature_ = value.toStringUtf8();

    }

    /**
     * Field 5, kept as a raw double with no range check, so any double, including NaN or an
     * infinity, is stored and sent as given. writeTo treats a value equal to 0D as unset. Both 0.0
     * and -0.0 compare equal to 0D and are not written, so a reader gets 0.0 back; NaN compares
     * unequal and is written.
     */
    private double longitude_;

    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>double longitude = 5;</code>
     */
    public double getLongitude() {
        return longitude_;
    }

    /**
     * <pre>
     * 经度
     * </pre>
     *
     * <code>double longitude = 5;</code>
     */
    private void setLongitude(double value) {

        longitude_ = value;
    }

    /**
     * Field 6, handled exactly like longitude_. A stored 0.0 is never written and reads back as
     * the default 0.0, so the number survives a round trip even though the field is absent on the
     * wire.
     */
    private double latitude_;

    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>double latitude = 6;</code>
     */
    public double getLatitude() {
        return latitude_;
    }

    /**
     * <pre>
     * 纬度
     * </pre>
     *
     * <code>double latitude = 6;</code>
     */
    private void setLatitude(double value) {

        latitude_ = value;
    }

    /**
     * Field 7. When present it costs one tag byte, a varint length and its UTF-8 bytes, because
     * its tag 7 << 3 | 2 = 58 still fits in a single byte.
     */
    private String terminalModel_;

    /**
     * <pre>
     * 终端型号
     * </pre>
     *
     * <code>string terminalModel = 7;</code>
     */
    public String getTerminalModel() {
        return terminalModel_;
    }

    /**
     * <pre>
     * 终端型号
     * </pre>
     *
     * <code>string terminalModel = 7;</code>
     */
    public ByteString
    getTerminalModelBytes() {
        return ByteString.copyFromUtf8(terminalModel_);
    }

    /**
     * <pre>
     * 终端型号
     * </pre>
     *
     * <code>string terminalModel = 7;</code>
     */
    private void setTerminalModel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        terminalModel_ = value;
    }

    /**
     * <pre>
     * 终端型号
     * </pre>
     *
     * <code>string terminalModel = 7;</code>
     */
    private void setTerminalModelBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        terminalModel_ = value.toStringUtf8();

    }

    /**
     * Field 8, the last String field before the two enum-backed fields. Its tag is 8 << 3 | 2 =
     * 66, which the parser matches below.
     */
    private String softwareName_;

    /**
     * <pre>
     * 软件名称
     * </pre>
     *
     * <code>string softwareName = 8;</code>
     */
    public String getSoftwareName() {
        return softwareName_;
    }

    /**
     * <pre>
     * 软件名称
     * </pre>
     *
     * <code>string softwareName = 8;</code>
     */
    public ByteString
    getSoftwareNameBytes() {
        return ByteString.copyFromUtf8(softwareName_);
    }

    /**
     * <pre>
     * 软件名称
     * </pre>
     *
     * <code>string softwareName = 8;</code>
     */
    private void setSoftwareName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        softwareName_ = value;
    }

    /**
     * <pre>
     * 软件名称
     * </pre>
     *
     * <code>string softwareName = 8;</code>
     */
    private void setSoftwareNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        softwareName_ = value.toStringUtf8();

    }

    /**
     * Holds the enum as its raw wire number rather than as a TerminalType constant. Numbers that
     * TerminalType does not define therefore survive a parse and are written back unchanged by
     * writeTo. Starts at 0 from the constructor.
     */
    private int terminalTypeValue_;

    /**
     * <pre>
     * 终端类型 参见 TerminalType
     * </pre>
     *
     * <code>TerminalType terminalType = 9;</code>
     */
    public int getTerminalTypeValue() {
        return terminalTypeValue_;
    }

    /**
     * <pre>
     * 终端类型 参见 TerminalType
     * </pre>
     *
     * <code>TerminalType terminalType = 9;</code>
     */
    public TerminalType getTerminalType() {
        // forNumber returns null for a number TerminalType does not define. That case is reported
        // as UNRECOGNIZED, while the raw number stays in terminalTypeValue_ and can still be read
        // through getTerminalTypeValue. Example: if 999 is not a TerminalType number, a parsed 999
        // gives UNRECOGNIZED here and 999 from the int getter.
        TerminalType result = TerminalType.forNumber(terminalTypeValue_);
        return result == null ? TerminalType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 终端类型 参见 TerminalType
     * </pre>
     *
     * <code>TerminalType terminalType = 9;</code>
     */
    private void setTerminalTypeValue(int value) {
        // Stores any int with no check against TerminalType, so this is the one way to keep a
        // number the enum does not define.
        terminalTypeValue_ = value;
    }

    /**
     * <pre>
     * 终端类型 参见 TerminalType
     * </pre>
     *
     * <code>TerminalType terminalType = 9;</code>
     */
    private void setTerminalType(TerminalType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Keeps the constant's wire number, not the constant itself, so getTerminalType later
        // rebuilds the constant with forNumber.
        terminalTypeValue_ = value.getNumber();
    }

    /**
     * Raw number of field 10, with the same storage and UNRECOGNIZED mapping as terminalTypeValue_
     * but against TerminalOsType. writeTo skips it when it equals TerminalOsType.UNIX's number.
     */
    private int terminalOsTypeValue_;

    /**
     * <pre>
     * 操作系统 参见TerminalOsType
     * </pre>
     *
     * <code>TerminalOsType terminalOsType = 10;</code>
     */
    public int getTerminalOsTypeValue() {
        return terminalOsTypeValue_;
    }

    /**
     * <pre>
     * 操作系统 参见TerminalOsType
     * </pre>
     *
     * <code>TerminalOsType terminalOsType = 10;</code>
     */
    public TerminalOsType getTerminalOsType() {
        TerminalOsType result = TerminalOsType.forNumber(terminalOsTypeValue_);
        return result == null ? TerminalOsType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 操作系统 参见TerminalOsType
     * </pre>
     *
     * <code>TerminalOsType terminalOsType = 10;</code>
     */
    private void setTerminalOsTypeValue(int value) {
        terminalOsTypeValue_ = value;
    }

    /**
     * <pre>
     * 操作系统 参见TerminalOsType
     * </pre>
     *
     * <code>TerminalOsType terminalOsType = 10;</code>
     */
    private void setTerminalOsType(TerminalOsType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        terminalOsTypeValue_ = value.getNumber();
    }

    /**
     * Field 11. The text is held as set or parsed; no format or length check is made on it here.
     */
    private String imei_;

    /**
     * <code>string imei = 11;</code>
     */
    public String getImei() {
        return imei_;
    }

    /**
     * <code>string imei = 11;</code>
     */
    public ByteString
    getImeiBytes() {
        return ByteString.copyFromUtf8(imei_);
    }

    /**
     * <code>string imei = 11;</code>
     */
    private void setImei(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imei_ = value;
    }

    /**
     * <code>string imei = 11;</code>
     */
    private void setImeiBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        imei_ = value.toStringUtf8();

    }

    /**
     * Field 12, free text. This class never parses or compares its contents, so any ordering
     * between two values is left to whoever reads them.
     */
    private String appVersion_;

    /**
     * <code>string appVersion = 12;</code>
     */
    public String getAppVersion() {
        return appVersion_;
    }

    /**
     * <code>string appVersion = 12;</code>
     */
    public ByteString
    getAppVersionBytes() {
        return ByteString.copyFromUtf8(appVersion_);
    }

    /**
     * <code>string appVersion = 12;</code>
     */
    private void setAppVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        appVersion_ = value;
    }

    /**
     * <code>string appVersion = 12;</code>
     */
    private void setAppVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        appVersion_ = value.toStringUtf8();

    }

    /**
     * Field 13. Its tag 13 << 3 | 2 = 106 is a single byte, so a present value costs 2 bytes plus
     * its UTF-8 length, as long as that length is under 128.
     */
    private String manufactureName_;

    /**
     * <code>string manufactureName = 13;</code>
     */
    public String getManufactureName() {
        return manufactureName_;
    }

    /**
     * <code>string manufactureName = 13;</code>
     */
    public ByteString
    getManufactureNameBytes() {
        return ByteString.copyFromUtf8(manufactureName_);
    }

    /**
     * <code>string manufactureName = 13;</code>
     */
    private void setManufactureName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        manufactureName_ = value;
    }

    /**
     * <code>string manufactureName = 13;</code>
     */
    private void setManufactureNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        manufactureName_ = value.toStringUtf8();

    }

    /**
     * Field 14. Like the other strings it is written only when non-empty, with tag 14 << 3 | 2 =
     * 114.
     */
    private String osVersion_;

    /**
     * <code>string osVersion = 14;</code>
     */
    public String getOsVersion() {
        return osVersion_;
    }

    /**
     * <code>string osVersion = 14;</code>
     */
    public ByteString
    getOsVersionBytes() {
        return ByteString.copyFromUtf8(osVersion_);
    }

    /**
     * <code>string osVersion = 14;</code>
     */
    private void setOsVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        osVersion_ = value;
    }

    /**
     * <code>string osVersion = 14;</code>
     */
    private void setOsVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        osVersion_ = value.toStringUtf8();

    }

    /**
     * Field 15, an int32 sent as a plain varint. A positive value such as 1920 takes two bytes
     * after its one-byte tag. Any negative value takes ten bytes, because int32 varints are
     * sign-extended to 64 bits. Zero is not written at all.
     */
    private int screenHeight_;

    /**
     * <code>int32 screenHeight = 15;</code>
     */
    public int getScreenHeight() {
        return screenHeight_;
    }

    /**
     * <code>int32 screenHeight = 15;</code>
     */
    private void setScreenHeight(int value) {

        screenHeight_ = value;
    }

    /**
     * Field 16 is the first field whose tag, 16 << 3 = 128, no longer fits in one varint byte.
     * From here to field 44, every written field pays two bytes for its tag alone.
     */
    private int screenWidth_;

    /**
     * <code>int32 screenWidth = 16;</code>
     */
    public int getScreenWidth() {
        return screenWidth_;
    }

    /**
     * <code>int32 screenWidth = 16;</code>
     */
    private void setScreenWidth(int value) {

        screenWidth_ = value;
    }

    /**
     * Raw number of field 17. writeTo and getSerializedSize skip it when it equals
     * ConnectType.WLAN's number, while the VISIT branch counts it as set whenever it is not 0.
     */
    private int connectionTypeValue_;

    /**
     * <pre>
     * 上网方式  参见 ConnectType
     * </pre>
     *
     * <code>ConnectType connectionType = 17;</code>
     */
    public int getConnectionTypeValue() {
        return connectionTypeValue_;
    }

    /**
     * <pre>
     * 上网方式  参见 ConnectType
     * </pre>
     *
     * <code>ConnectType connectionType = 17;</code>
     */
    public ConnectType getConnectionType() {
        ConnectType result = ConnectType.forNumber(connectionTypeValue_);
        return result == null ? ConnectType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 上网方式  参见 ConnectType
     * </pre>
     *
     * <code>ConnectType connectionType = 17;</code>
     */
    private void setConnectionTypeValue(int value) {
        connectionTypeValue_ = value;
    }

    /**
     * <pre>
     * 上网方式  参见 ConnectType
     * </pre>
     *
     * <code>ConnectType connectionType = 17;</code>
     */
    private void setConnectionType(ConnectType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        connectionTypeValue_ = value.getNumber();
    }

    /**
     * Raw number of field 18, skipped on write when it equals OperatorType.NULL's number. That
     * constant is an ordinary enum value and has nothing to do with a Java null reference, which
     * setOperator still refuses.
     */
    private int operatorValue_;

    /**
     * <pre>
     * 运营商类型 参见 OperatorType
     * </pre>
     *
     * <code>OperatorType operator = 18;</code>
     */
    public int getOperatorValue() {
        return operatorValue_;
    }

    /**
     * <pre>
     * 运营商类型 参见 OperatorType
     * </pre>
     *
     * <code>OperatorType operator = 18;</code>
     */
    public OperatorType getOperator() {
        OperatorType result = OperatorType.forNumber(operatorValue_);
        return result == null ? OperatorType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 运营商类型 参见 OperatorType
     * </pre>
     *
     * <code>OperatorType operator = 18;</code>
     */
    private void setOperatorValue(int value) {
        operatorValue_ = value;
    }

    /**
     * <pre>
     * 运营商类型 参见 OperatorType
     * </pre>
     *
     * <code>OperatorType operator = 18;</code>
     */
    private void setOperator(OperatorType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        operatorValue_ = value.getNumber();
    }

    /**
     * Field 19. The Builder here declares getters for this field and browserVersion_ but no
     * setter, so values for both reach a built message only through parsing or merging.
     */
    private String browserName_;

    /**
     * <code>string browserName = 19;</code>
     */
    public String getBrowserName() {
        return browserName_;
    }

    /**
     * <code>string browserName = 19;</code>
     */
    public ByteString
    getBrowserNameBytes() {
        return ByteString.copyFromUtf8(browserName_);
    }

    /**
     * <code>string browserName = 19;</code>
     */
    private void setBrowserName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        browserName_ = value;
    }

    /**
     * <code>string browserName = 19;</code>
     */
    private void setBrowserNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        browserName_ = value.toStringUtf8();

    }

    private String browserVersion_;

    /**
     * <code>string browserVersion = 20;</code>
     */
    public String getBrowserVersion() {
        return browserVersion_;
    }

    /**
     * <code>string browserVersion = 20;</code>
     */
    public ByteString
    getBrowserVersionBytes() {
        return ByteString.copyFromUtf8(browserVersion_);
    }

    /**
     * <code>string browserVersion = 20;</code>
     */
    private void setBrowserVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        browserVersion_ = value;
    }

    /**
     * <code>string browserVersion = 20;</code>
     */
    private void setBrowserVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        browserVersion_ = value.toStringUtf8();

    }

    /**
     * Field 21, stored as text. Its tag 21 << 3 | 2 = 170 needs two varint bytes on the wire.
     */
    private String installChannel_;

    /**
     * <pre>
     * 安装渠道
     * </pre>
     *
     * <code>string installChannel = 21;</code>
     */
    public String getInstallChannel() {
        return installChannel_;
    }

    /**
     * <pre>
     * 安装渠道
     * </pre>
     *
     * <code>string installChannel = 21;</code>
     */
    public ByteString
    getInstallChannelBytes() {
        return ByteString.copyFromUtf8(installChannel_);
    }

    /**
     * <pre>
     * 安装渠道
     * </pre>
     *
     * <code>string installChannel = 21;</code>
     */
    private void setInstallChannel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        installChannel_ = value;
    }

    /**
     * <pre>
     * 安装渠道
     * </pre>
     *
     * <code>string installChannel = 21;</code>
     */
    private void setInstallChannelBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        installChannel_ = value.toStringUtf8();

    }

    /**
     * Field 22, kept as text rather than a number, so leading zeros and any separators in the
     * value stay exactly as set.
     */
    private String mccmnc_;

    /**
     * <code>string mccmnc = 22;</code>
     */
    public String getMccmnc() {
        return mccmnc_;
    }

    /**
     * <code>string mccmnc = 22;</code>
     */
    public ByteString
    getMccmncBytes() {
        return ByteString.copyFromUtf8(mccmnc_);
    }

    /**
     * <code>string mccmnc = 22;</code>
     */
    private void setMccmnc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mccmnc_ = value;
    }

    /**
     * <code>string mccmnc = 22;</code>
     */
    private void setMccmncBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        mccmnc_ = value.toStringUtf8();

    }

    /**
     * Field 23. It can carry any Unicode text, and its encoded size follows UTF-8 length, not
     * character count: four CJK characters cost 12 payload bytes, plus 2 tag bytes and 1 length
     * byte.
     */
    private String ssid_;

    /**
     * <pre>
     * 无线名称
     * </pre>
     *
     * <code>string ssid = 23;</code>
     */
    public String getSsid() {
        return ssid_;
    }

    /**
     * <pre>
     * 无线名称
     * </pre>
     *
     * <code>string ssid = 23;</code>
     */
    public ByteString
    getSsidBytes() {
        return ByteString.copyFromUtf8(ssid_);
    }

    /**
     * <pre>
     * 无线名称
     * </pre>
     *
     * <code>string ssid = 23;</code>
     */
    private void setSsid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ssid_ = value;
    }

    /**
     * <pre>
     * 无线名称
     * </pre>
     *
     * <code>string ssid = 23;</code>
     */
    private void setSsidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        ssid_ = value.toStringUtf8();

    }

    /**
     * Field 24, stored as text with no format check. Upper or lower case is kept as given, and
     * nothing normalises it.
     */
    private String bssid_;

    /**
     * <pre>
     * bssid地址
     * </pre>
     *
     * <code>string bssid = 24;</code>
     */
    public String getBssid() {
        return bssid_;
    }

    /**
     * <pre>
     * bssid地址
     * </pre>
     *
     * <code>string bssid = 24;</code>
     */
    public ByteString
    getBssidBytes() {
        return ByteString.copyFromUtf8(bssid_);
    }

    /**
     * <pre>
     * bssid地址
     * </pre>
     *
     * <code>string bssid = 24;</code>
     */
    private void setBssid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        bssid_ = value;
    }

    /**
     * <pre>
     * bssid地址
     * </pre>
     *
     * <code>string bssid = 24;</code>
     */
    private void setBssidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        bssid_ = value.toStringUtf8();

    }

    /**
     * Field 25, plain text like mac_ but a separate field. Setting one never touches the other.
     */
    private String bluetoothMac_;

    /**
     * <pre>
     * 蓝牙mac
     * </pre>
     *
     * <code>string bluetoothMac = 25;</code>
     */
    public String getBluetoothMac() {
        return bluetoothMac_;
    }

    /**
     * <pre>
     * 蓝牙mac
     * </pre>
     *
     * <code>string bluetoothMac = 25;</code>
     */
    public ByteString
    getBluetoothMacBytes() {
        return ByteString.copyFromUtf8(bluetoothMac_);
    }

    /**
     * <pre>
     * 蓝牙mac
     * </pre>
     *
     * <code>string bluetoothMac = 25;</code>
     */
    private void setBluetoothMac(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        bluetoothMac_ = value;
    }

    /**
     * <pre>
     * 蓝牙mac
     * </pre>
     *
     * <code>string bluetoothMac = 25;</code>
     */
    private void setBluetoothMacBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        bluetoothMac_ = value.toStringUtf8();

    }

    /**
     * Field 26, a single String. The message has no repeated fields, so several values can only
     * travel here if the caller packs them into this one text.
     */
    private String celld_;

    /**
     * <pre>
     * 基站信息
     * </pre>
     *
     * <code>string celld = 26;</code>
     */
    public String getCelld() {
        return celld_;
    }

    /**
     * <pre>
     * 基站信息
     * </pre>
     *
     * <code>string celld = 26;</code>
     */
    public ByteString
    getCelldBytes() {
        return ByteString.copyFromUtf8(celld_);
    }

    /**
     * <pre>
     * 基站信息
     * </pre>
     *
     * <code>string celld = 26;</code>
     */
    private void setCelld(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        celld_ = value;
    }

    /**
     * <pre>
     * 基站信息
     * </pre>
     *
     * <code>string celld = 26;</code>
     */
    private void setCelldBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        celld_ = value.toStringUtf8();

    }

    /**
     * Field 27, with tag 27 << 3 | 2 = 218.
     */
    private String simIccid_;

    /**
     * <pre>
     * sim卡iccid号
     * </pre>
     *
     * <code>string simIccid = 27;</code>
     */
    public String getSimIccid() {
        return simIccid_;
    }

    /**
     * <pre>
     * sim卡iccid号
     * </pre>
     *
     * <code>string simIccid = 27;</code>
     */
    public ByteString
    getSimIccidBytes() {
        return ByteString.copyFromUtf8(simIccid_);
    }

    /**
     * <pre>
     * sim卡iccid号
     * </pre>
     *
     * <code>string simIccid = 27;</code>
     */
    private void setSimIccid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        simIccid_ = value;
    }

    /**
     * <pre>
     * sim卡iccid号
     * </pre>
     *
     * <code>string simIccid = 27;</code>
     */
    private void setSimIccidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        simIccid_ = value.toStringUtf8();

    }

    /**
     * Field 28, independent of simIccid_. Nothing ties the two together, so either may be set
     * alone, and each is written only when non-empty.
     */
    private String simIccid2_;

    /**
     * <pre>
     * 第二张卡iccid号
     * </pre>
     *
     * <code>string simIccid2 = 28;</code>
     */
    public String getSimIccid2() {
        return simIccid2_;
    }

    /**
     * <pre>
     * 第二张卡iccid号
     * </pre>
     *
     * <code>string simIccid2 = 28;</code>
     */
    public ByteString
    getSimIccid2Bytes() {
        return ByteString.copyFromUtf8(simIccid2_);
    }

    /**
     * <pre>
     * 第二张卡iccid号
     * </pre>
     *
     * <code>string simIccid2 = 28;</code>
     */
    private void setSimIccid2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        simIccid2_ = value;
    }

    /**
     * <pre>
     * 第二张卡iccid号
     * </pre>
     *
     * <code>string simIccid2 = 28;</code>
     */
    private void setSimIccid2Bytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        simIccid2_ = value.toStringUtf8();

    }

    /**
     * Field 29. Only its emptiness matters to the encoding: any non-empty text is written whole.
     */
    private String cpuModel_;

    /**
     * <pre>
     * cpu参数
     * </pre>
     *
     * <code>string cpuModel = 29;</code>
     */
    public String getCpuModel() {
        return cpuModel_;
    }

    /**
     * <pre>
     * cpu参数
     * </pre>
     *
     * <code>string cpuModel = 29;</code>
     */
    public ByteString
    getCpuModelBytes() {
        return ByteString.copyFromUtf8(cpuModel_);
    }

    /**
     * <pre>
     * cpu参数
     * </pre>
     *
     * <code>string cpuModel = 29;</code>
     */
    private void setCpuModel(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        cpuModel_ = value;
    }

    /**
     * <pre>
     * cpu参数
     * </pre>
     *
     * <code>string cpuModel = 29;</code>
     */
    private void setCpuModelBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        cpuModel_ = value.toStringUtf8();

    }

    /**
     * Field 30. Its tag is 30 << 3 | 2 = 242.
     */
    private String firmwareVersion_;

    /**
     * <pre>
     * 固件版本
     * </pre>
     *
     * <code>string firmwareVersion = 30;</code>
     */
    public String getFirmwareVersion() {
        return firmwareVersion_;
    }

    /**
     * <pre>
     * 固件版本
     * </pre>
     *
     * <code>string firmwareVersion = 30;</code>
     */
    public ByteString
    getFirmwareVersionBytes() {
        return ByteString.copyFromUtf8(firmwareVersion_);
    }

    /**
     * <pre>
     * 固件版本
     * </pre>
     *
     * <code>string firmwareVersion = 30;</code>
     */
    private void setFirmwareVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        firmwareVersion_ = value;
    }

    /**
     * <pre>
     * 固件版本
     * </pre>
     *
     * <code>string firmwareVersion = 30;</code>
     */
    private void setFirmwareVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        firmwareVersion_ = value.toStringUtf8();

    }

    /**
     * Field 31, kept as a String even though the value may look numeric, so no numeric comparison
     * happens in this class.
     */
    private String systemApiVersion_;

    /**
     * <pre>
     * 系统Api版本
     * </pre>
     *
     * <code>string systemApiVersion = 31;</code>
     */
    public String getSystemApiVersion() {
        return systemApiVersion_;
    }

    /**
     * <pre>
     * 系统Api版本
     * </pre>
     *
     * <code>string systemApiVersion = 31;</code>
     */
    public ByteString
    getSystemApiVersionBytes() {
        return ByteString.copyFromUtf8(systemApiVersion_);
    }

    /**
     * <pre>
     * 系统Api版本
     * </pre>
     *
     * <code>string systemApiVersion = 31;</code>
     */
    private void setSystemApiVersion(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        systemApiVersion_ = value;
    }

    /**
     * <pre>
     * 系统Api版本
     * </pre>
     *
     * <code>string systemApiVersion = 31;</code>
     */
    private void setSystemApiVersionBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        systemApiVersion_ = value.toStringUtf8();

    }

    /**
     * Field 32, stored as text with no address parsing or validation.
     */
    private String interIp_;

    /**
     * <pre>
     * 内网ip
     * </pre>
     *
     * <code>string interIp = 32;</code>
     */
    public String getInterIp() {
        return interIp_;
    }

    /**
     * <pre>
     * 内网ip
     * </pre>
     *
     * <code>string interIp = 32;</code>
     */
    public ByteString
    getInterIpBytes() {
        return ByteString.copyFromUtf8(interIp_);
    }

    /**
     * <pre>
     * 内网ip
     * </pre>
     *
     * <code>string interIp = 32;</code>
     */
    private void setInterIp(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        interIp_ = value;
    }

    /**
     * <pre>
     * 内网ip
     * </pre>
     *
     * <code>string interIp = 32;</code>
     */
    private void setInterIpBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        interIp_ = value.toStringUtf8();

    }

    /**
     * Field 33, an int32 with tag 33 << 3 = 264, which needs two varint bytes. Zero is skipped on
     * write, so a value of 0 and an unset value look the same to a reader.
     */
    private int photoNumber_;

    /**
     * <code>int32 photoNumber = 33;</code>
     */
    public int getPhotoNumber() {
        return photoNumber_;
    }

    /**
     * <code>int32 photoNumber = 33;</code>
     */
    private void setPhotoNumber(int value) {

        photoNumber_ = value;
    }

    /**
     * Field 34, with tag 34 << 3 | 2 = 274.
     */
    private String packageName_;

    /**
     * <pre>
     * 包名
     * </pre>
     *
     * <code>string packageName = 34;</code>
     */
    public String getPackageName() {
        return packageName_;
    }

    /**
     * <pre>
     * 包名
     * </pre>
     *
     * <code>string packageName = 34;</code>
     */
    public ByteString
    getPackageNameBytes() {
        return ByteString.copyFromUtf8(packageName_);
    }

    /**
     * <pre>
     * 包名
     * </pre>
     *
     * <code>string packageName = 34;</code>
     */
    private void setPackageName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        packageName_ = value;
    }

    /**
     * <pre>
     * 包名
     * </pre>
     *
     * <code>string packageName = 34;</code>
     */
    private void setPackageNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        packageName_ = value.toStringUtf8();

    }

    /**
     * Field 35, kept apart from imei_. Both are independent Strings, and each is written only when
     * non-empty.
     */
    private String imei2_;

    /**
     * <pre>
     * 第二张卡IMEI
     * </pre>
     *
     * <code>string imei2 = 35;</code>
     */
    public String getImei2() {
        return imei2_;
    }

    /**
     * <pre>
     * 第二张卡IMEI
     * </pre>
     *
     * <code>string imei2 = 35;</code>
     */
    public ByteString
    getImei2Bytes() {
        return ByteString.copyFromUtf8(imei2_);
    }

    /**
     * <pre>
     * 第二张卡IMEI
     * </pre>
     *
     * <code>string imei2 = 35;</code>
     */
    private void setImei2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imei2_ = value;
    }

    /**
     * <pre>
     * 第二张卡IMEI
     * </pre>
     *
     * <code>string imei2 = 35;</code>
     */
    private void setImei2Bytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        imei2_ = value.toStringUtf8();

    }

    /**
     * Field 36, kept apart from imsi_ in the same way.
     */
    private String imsi2_;

    /**
     * <pre>
     * 第二张卡IMSI
     * </pre>
     *
     * <code>string imsi2 = 36;</code>
     */
    public String getImsi2() {
        return imsi2_;
    }

    /**
     * <pre>
     * 第二张卡IMSI
     * </pre>
     *
     * <code>string imsi2 = 36;</code>
     */
    public ByteString
    getImsi2Bytes() {
        return ByteString.copyFromUtf8(imsi2_);
    }

    /**
     * <pre>
     * 第二张卡IMSI
     * </pre>
     *
     * <code>string imsi2 = 36;</code>
     */
    private void setImsi2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imsi2_ = value;
    }

    /**
     * <pre>
     * 第二张卡IMSI
     * </pre>
     *
     * <code>string imsi2 = 36;</code>
     */
    private void setImsi2Bytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        imsi2_ = value.toStringUtf8();

    }

    /**
     * Field 37, an int32. Like the other int32 fields it is not range-checked, and a negative
     * value is written as a ten-byte varint.
     */
    private int power_;

    /**
     * <code>int32 power = 37;</code>
     */
    public int getPower() {
        return power_;
    }

    /**
     * <code>int32 power = 37;</code>
     */
    private void setPower(int value) {

        power_ = value;
    }

    /**
     * Field 38, a double written as fixed 64 bits. Its wire type is 1, so its tag is 38 << 3 | 1 =
     * 305, and the field always costs 2 + 8 = 10 bytes when present, whatever its value.
     */
    private double diskSpace_;

    /**
     * <code>double diskSpace = 38;</code>
     */
    public double getDiskSpace() {
        return diskSpace_;
    }

    /**
     * <code>double diskSpace = 38;</code>
     */
    private void setDiskSpace(double value) {

        diskSpace_ = value;
    }

    /**
     * Raw number of field 39. writeTo skips it when it equals EventType.LOGIN's number, so a
     * message holding LOGIN goes out without this field. Parsing such a message leaves
     * eventTypeValue_ at the constructor's 0.
     */
    private int eventTypeValue_;

    /**
     * <pre>
     * 信息收集类型
     * </pre>
     *
     * <code>EventType eventType = 39;</code>
     */
    public int getEventTypeValue() {
        return eventTypeValue_;
    }

    /**
     * <pre>
     * 信息收集类型
     * </pre>
     *
     * <code>EventType eventType = 39;</code>
     */
    public EventType getEventType() {
        EventType result = EventType.forNumber(eventTypeValue_);
        return result == null ? EventType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 信息收集类型
     * </pre>
     *
     * <code>EventType eventType = 39;</code>
     */
    private void setEventTypeValue(int value) {
        eventTypeValue_ = value;
    }

    /**
     * <pre>
     * 信息收集类型
     * </pre>
     *
     * <code>EventType eventType = 39;</code>
     */
    private void setEventType(EventType value) {
        if (value == null) {
            throw new NullPointerException();
        }

        eventTypeValue_ = value.getNumber();
    }

    /**
     * Field 40. The Builder here exposes only getters for it, as it does for idfv_ below.
     */
    private String idfa_;

    /**
     * <pre>
     * 广告标志符
     * </pre>
     *
     * <code>string idfa = 40;</code>
     */
    public String getIdfa() {
        return idfa_;
    }

    /**
     * <pre>
     * 广告标志符
     * </pre>
     *
     * <code>string idfa = 40;</code>
     */
    public ByteString
    getIdfaBytes() {
        return ByteString.copyFromUtf8(idfa_);
    }

    /**
     * <pre>
     * 广告标志符
     * </pre>
     *
     * <code>string idfa = 40;</code>
     */
    private void setIdfa(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        idfa_ = value;
    }

    /**
     * <pre>
     * 广告标志符
     * </pre>
     *
     * <code>string idfa = 40;</code>
     */
    private void setIdfaBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        idfa_ = value.toStringUtf8();

    }

    /**
     * Field 41, with tag 41 << 3 | 2 = 330.
     */
    private String idfv_;

    /**
     * <code>string idfv = 41;</code>
     */
    public String getIdfv() {
        return idfv_;
    }

    /**
     * <code>string idfv = 41;</code>
     */
    public ByteString
    getIdfvBytes() {
        return ByteString.copyFromUtf8(idfv_);
    }

    /**
     * <code>string idfv = 41;</code>
     */
    private void setIdfv(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        idfv_ = value;
    }

    /**
     * <code>string idfv = 41;</code>
     */
    private void setIdfvBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        idfv_ = value.toStringUtf8();

    }

    /**
     * Field 42, a whole-number int32. Any fraction must be dropped or rounded by the caller before
     * setAltitude. A negative value costs 2 + 10 = 12 bytes on the wire.
     */
    private int altitude_;

    /**
     * <pre>
     *高度
     * </pre>
     *
     * <code>int32 altitude = 42;</code>
     */
    public int getAltitude() {
        return altitude_;
    }

    /**
     * <pre>
     *高度
     * </pre>
     *
     * <code>int32 altitude = 42;</code>
     */
    private void setAltitude(int value) {

        altitude_ = value;
    }

    /**
     * Field 43, held as text rather than a number, so this class neither parses nor compares it.
     * getSerializedSize counts its UTF-8 bytes like any other string.
     */
    private String gpsAccuracy_;

    /**
     * <code>string gpsAccuracy = 43;</code>
     */
    public String getGpsAccuracy() {
        return gpsAccuracy_;
    }

    /**
     * <code>string gpsAccuracy = 43;</code>
     */
    public ByteString
    getGpsAccuracyBytes() {
        return ByteString.copyFromUtf8(gpsAccuracy_);
    }

    /**
     * <code>string gpsAccuracy = 43;</code>
     */
    private void setGpsAccuracy(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gpsAccuracy_ = value;
    }

    /**
     * <code>string gpsAccuracy = 43;</code>
     */
    private void setGpsAccuracyBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        gpsAccuracy_ = value.toStringUtf8();

    }

    /**
     * Field 44, the highest field number here. Its tag 44 << 3 | 2 = 354 is the last case the
     * parser matches.
     */
    private String mccmnc2_;

    /**
     * <pre>
     *辅助卡营运商
     * </pre>
     *
     * <code>string mccmnc2 = 44;</code>
     */
    public String getMccmnc2() {
        return mccmnc2_;
    }

    /**
     * <pre>
     *辅助卡营运商
     * </pre>
     *
     * <code>string mccmnc2 = 44;</code>
     */
    public ByteString
    getMccmnc2Bytes() {
        return ByteString.copyFromUtf8(mccmnc2_);
    }

    /**
     * <pre>
     *辅助卡营运商
     * </pre>
     *
     * <code>string mccmnc2 = 44;</code>
     */
    private void setMccmnc2(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mccmnc2_ = value;
    }

    /**
     * <pre>
     *辅助卡营运商
     * </pre>
     *
     * <code>string mccmnc2 = 44;</code>
     */
    private void setMccmnc2Bytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        mccmnc2_ = value.toStringUtf8();

    }

    /**
     * Writes the fields in ascending field-number order and skips any field still at its default:
     * "" for strings, 0 for numbers, or the named constant's number for enums. The checks here
     * must stay identical to those in getSerializedSize, because callers size their output from
     * that method. If one side writes a field the other did not count, the written bytes no longer
     * match the reported size. Tags that parsing skipped are not written back.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!mac_.isEmpty()) {
            output.writeString(1, getMac());
        }
        if (!imsi_.isEmpty()) {
            output.writeString(2, getImsi());
        }
        if (!equipmentId_.isEmpty()) {
            output.writeString(3, getEquipmentId());
        }
        if (!hardwareSignature_.isEmpty()) {
            output.writeString(4, getHardwareSignature());
        }
        // The comparison with 0D is numeric, so -0.0 is skipped along with 0.0, while NaN is
        // written because NaN != 0D is true.
        if (longitude_ != 0D) {
            output.writeDouble(5, longitude_);
        }
        if (latitude_ != 0D) {
            output.writeDouble(6, latitude_);
        }
        if (!terminalModel_.isEmpty()) {
            output.writeString(7, getTerminalModel());
        }
        if (!softwareName_.isEmpty()) {
            output.writeString(8, getSoftwareName());
        }
        // Enum fields are compared with a named constant's number rather than with 0. The stored
        // raw number is written as is, so an undefined number read from input goes back out
        // unchanged.
        if (terminalTypeValue_ != TerminalType.PC.getNumber()) {
            output.writeEnum(9, terminalTypeValue_);
        }
        if (terminalOsTypeValue_ != TerminalOsType.UNIX.getNumber()) {
            output.writeEnum(10, terminalOsTypeValue_);
        }
        if (!imei_.isEmpty()) {
            output.writeString(11, getImei());
        }
        if (!appVersion_.isEmpty()) {
            output.writeString(12, getAppVersion());
        }
        if (!manufactureName_.isEmpty()) {
            output.writeString(13, getManufactureName());
        }
        if (!osVersion_.isEmpty()) {
            output.writeString(14, getOsVersion());
        }
        // int32 values go out as varints: 0 is skipped, 1 to 127 take one byte, and any negative
        // number takes ten bytes.
        if (screenHeight_ != 0) {
            output.writeInt32(15, screenHeight_);
        }
        if (screenWidth_ != 0) {
            output.writeInt32(16, screenWidth_);
        }
        if (connectionTypeValue_ != ConnectType.WLAN.getNumber()) {
            output.writeEnum(17, connectionTypeValue_);
        }
        if (operatorValue_ != OperatorType.NULL.getNumber()) {
            output.writeEnum(18, operatorValue_);
        }
        if (!browserName_.isEmpty()) {
            output.writeString(19, getBrowserName());
        }
        if (!browserVersion_.isEmpty()) {
            output.writeString(20, getBrowserVersion());
        }
        if (!installChannel_.isEmpty()) {
            output.writeString(21, getInstallChannel());
        }
        if (!mccmnc_.isEmpty()) {
            output.writeString(22, getMccmnc());
        }
        if (!ssid_.isEmpty()) {
            output.writeString(23, getSsid());
        }
        if (!bssid_.isEmpty()) {
            output.writeString(24, getBssid());
        }
        if (!bluetoothMac_.isEmpty()) {
            output.writeString(25, getBluetoothMac());
        }
        if (!celld_.isEmpty()) {
            output.writeString(26, getCelld());
        }
        if (!simIccid_.isEmpty()) {
            output.writeString(27, getSimIccid());
        }
        if (!simIccid2_.isEmpty()) {
            output.writeString(28, getSimIccid2());
        }
        if (!cpuModel_.isEmpty()) {
            output.writeString(29, getCpuModel());
        }
        if (!firmwareVersion_.isEmpty()) {
            output.writeString(30, getFirmwareVersion());
        }
        if (!systemApiVersion_.isEmpty()) {
            output.writeString(31, getSystemApiVersion());
        }
        if (!interIp_.isEmpty()) {
            output.writeString(32, getInterIp());
        }
        if (photoNumber_ != 0) {
            output.writeInt32(33, photoNumber_);
        }
        if (!packageName_.isEmpty()) {
            output.writeString(34, getPackageName());
        }
        if (!imei2_.isEmpty()) {
            output.writeString(35, getImei2());
        }
        if (!imsi2_.isEmpty()) {
            output.writeString(36, getImsi2());
        }
        if (power_ != 0) {
            output.writeInt32(37, power_);
        }
        if (diskSpace_ != 0D) {
            output.writeDouble(38, diskSpace_);
        }
        // Leaving eventTypeValue_ at LOGIN's number makes field 39 disappear from the output
        // entirely.
        if (eventTypeValue_ != EventType.LOGIN.getNumber()) {
            output.writeEnum(39, eventTypeValue_);
        }
        if (!idfa_.isEmpty()) {
            output.writeString(40, getIdfa());
        }
        if (!idfv_.isEmpty()) {
            output.writeString(41, getIdfv());
        }
        if (altitude_ != 0) {
            output.writeInt32(42, altitude_);
        }
        if (!gpsAccuracy_.isEmpty()) {
            output.writeString(43, getGpsAccuracy());
        }
        if (!mccmnc2_.isEmpty()) {
            output.writeString(44, getMccmnc2());
        }
    }

    /**
     * Returns the cached size when memoizedSerializedSize is not -1. Otherwise it sums the encoded
     * size of each field under the same conditions writeTo uses, and stores the total. This class
     * never clears the cache, so the value stays right only while no field changes after the first
     * call.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // computeStringSize counts the tag bytes, a varint length and the UTF-8 payload: a mac of
        // "ab" gives 1 + 1 + 2 = 4 bytes.
        if (!mac_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getMac());
        }
        if (!imsi_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getImsi());
        }
        if (!equipmentId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getEquipmentId());
        }
        if (!hardwareSignature_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getHardwareSignature());
        }
        // A present double always costs its tag plus eight bytes: 1 + 8 = 9 for field 5.
        if (longitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(5, longitude_);
        }
        if (latitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(6, latitude_);
        }
        if (!terminalModel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getTerminalModel());
        }
        if (!softwareName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getSoftwareName());
        }
        // computeEnumSize sizes the raw number as an int32 varint, so a negative enum number also
        // costs ten bytes after the tag.
        if (terminalTypeValue_ != TerminalType.PC.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(9, terminalTypeValue_);
        }
        if (terminalOsTypeValue_ != TerminalOsType.UNIX.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(10, terminalOsTypeValue_);
        }
        if (!imei_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(11, getImei());
        }
        if (!appVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(12, getAppVersion());
        }
        if (!manufactureName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(13, getManufactureName());
        }
        if (!osVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(14, getOsVersion());
        }
        // For field 15 with value 1920: one tag byte plus a two-byte varint (1920 lies between 128
        // and 16383) gives 3 bytes.
        if (screenHeight_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(15, screenHeight_);
        }
        // From field 16 on, the tag alone is two bytes: a screenWidth_ of 1080 gives 2 + 2 = 4.
        if (screenWidth_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(16, screenWidth_);
        }
        if (connectionTypeValue_ != ConnectType.WLAN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(17, connectionTypeValue_);
        }
        if (operatorValue_ != OperatorType.NULL.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(18, operatorValue_);
        }
        if (!browserName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(19, getBrowserName());
        }
        if (!browserVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(20, getBrowserVersion());
        }
        if (!installChannel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(21, getInstallChannel());
        }
        if (!mccmnc_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(22, getMccmnc());
        }
        if (!ssid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(23, getSsid());
        }
        if (!bssid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(24, getBssid());
        }
        if (!bluetoothMac_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(25, getBluetoothMac());
        }
        if (!celld_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(26, getCelld());
        }
        if (!simIccid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(27, getSimIccid());
        }
        if (!simIccid2_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(28, getSimIccid2());
        }
        if (!cpuModel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(29, getCpuModel());
        }
        if (!firmwareVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(30, getFirmwareVersion());
        }
        if (!systemApiVersion_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(31, getSystemApiVersion());
        }
        if (!interIp_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(32, getInterIp());
        }
        // Tag 264 is a two-byte varint, so a photoNumber_ of 5 adds 2 + 1 = 3 bytes.
        if (photoNumber_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(33, photoNumber_);
        }
        if (!packageName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(34, getPackageName());
        }
        if (!imei2_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(35, getImei2());
        }
        if (!imsi2_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(36, getImsi2());
        }
        if (power_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(37, power_);
        }
        if (diskSpace_ != 0D) {
            // Field 38's tag, 305, also needs two bytes, so this branch adds 2 + 8 = 10 whenever
            // diskSpace_ is not 0D.
            size += CodedOutputStream
                    .computeDoubleSize(38, diskSpace_);
        }
        if (eventTypeValue_ != EventType.LOGIN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(39, eventTypeValue_);
        }
        if (!idfa_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(40, getIdfa());
        }
        if (!idfv_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(41, getIdfv());
        }
        if (altitude_ != 0) {
            // A negative altitude_ adds 2 tag bytes plus 10 varint bytes, 12 in all.
            size += CodedOutputStream
                    .computeInt32Size(42, altitude_);
        }
        if (!gpsAccuracy_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(43, getGpsAccuracy());
        }
        if (!mccmnc2_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(44, getMccmnc2());
        }
        // Stored so that later calls return at once. A message serialized twice pays for this walk
        // only once.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * toBuilder on the shared default instance gives a builder whose message reads as all
     * defaults. Setting fields on that builder leaves DEFAULT_INSTANCE as it was.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The single entry point through which the GeneratedMessageLite base asks this class for new
     * instances, builders, merging, parsing and its parser. The MethodToInvoke value picks the
     * branch, and arg0 and arg1 mean different things in each branch. Any action not listed throws
     * UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // A fresh instance with the constructor's defaults, used when the library needs a
            // mutable message to fill, such as the target of a parse or a builder's working copy.
            case NEW_MUTABLE_INSTANCE: {
                return new DeviceInfo();
            }
            // The library reads a non-null answer as initialized. The message has no required
            // fields, so this branch answers with the non-null default instance every time.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing to freeze: every field is a String or a primitive, and the message holds no
            // lists or maps that would need to be made unmodifiable.
            case MAKE_IMMUTABLE: {
                return null;
            }
            // A new Builder starts from DEFAULT_INSTANCE, the same starting point newBuilder
            // gives.
            case NEW_BUILDER: {
                return new Builder();
            }
            // Combines this message with other one field at a time. For each field, the visitor
            // gets whether each side is set (a non-empty string or a non-zero number) and both
            // values, and returns the value this field keeps. With a merging visitor, a set field
            // in other replaces ours and an unset one leaves ours alone. For example, this mac "a"
            // with other mac "" keeps "a", while other mac "b" gives "b".
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                DeviceInfo other = (DeviceInfo) arg1;
                mac_ = visitor.visitString(
                        !mac_.isEmpty(), mac_,
                        !other.mac_.isEmpty(), other.mac_);
                imsi_ = visitor.visitString(
                        !imsi_.isEmpty(), imsi_,
                        !other.imsi_.isEmpty(), other.imsi_);
                equipmentId_ = visitor.visitString(
                        !equipmentId_.isEmpty(), equipmentId_,
                        !other.equipmentId_.isEmpty(), other.equipmentId_);
                hardwareSignature_ = visitor.visitString(
                        !hardwareSignature_.isEmpty(), hardwareSignature_,
                        !other.hardwareSignature_.isEmpty(), other.hardwareSignature_);
                // A double counts as set only when it is not equal to 0D, so a -0.0 in other never
                // overwrites a value here during a merge.
                longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
                        other.longitude_ != 0D, other.longitude_);
                latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
                        other.latitude_ != 0D, other.latitude_);
                terminalModel_ = visitor.visitString(
                        !terminalModel_.isEmpty(), terminalModel_,
                        !other.terminalModel_.isEmpty(), other.terminalModel_);
                softwareName_ = visitor.visitString(
                        !softwareName_.isEmpty(), softwareName_,
                        !other.softwareName_.isEmpty(), other.softwareName_);
                // An enum field counts as set when its raw number is not 0, whichever constant
                // that number belongs to.
                terminalTypeValue_ = visitor.visitInt(terminalTypeValue_ != 0, terminalTypeValue_,
                        other.terminalTypeValue_ != 0, other.terminalTypeValue_);
                terminalOsTypeValue_ = visitor.visitInt(terminalOsTypeValue_ != 0, terminalOsTypeValue_,
                        other.terminalOsTypeValue_ != 0, other.terminalOsTypeValue_);
                imei_ = visitor.visitString(
                        !imei_.isEmpty(), imei_,
                        !other.imei_.isEmpty(), other.imei_);
                appVersion_ = visitor.visitString(
                        !appVersion_.isEmpty(), appVersion_,
                        !other.appVersion_.isEmpty(), other.appVersion_);
                manufactureName_ = visitor.visitString(
                        !manufactureName_.isEmpty(), manufactureName_,
                        !other.manufactureName_.isEmpty(), other.manufactureName_);
                osVersion_ = visitor.visitString(
                        !osVersion_.isEmpty(), osVersion_,
                        !other.osVersion_.isEmpty(), other.osVersion_);
                screenHeight_ = visitor.visitInt(screenHeight_ != 0, screenHeight_,
                        other.screenHeight_ != 0, other.screenHeight_);
                screenWidth_ = visitor.visitInt(screenWidth_ != 0, screenWidth_,
                        other.screenWidth_ != 0, other.screenWidth_);
                connectionTypeValue_ = visitor.visitInt(connectionTypeValue_ != 0, connectionTypeValue_,
                        other.connectionTypeValue_ != 0, other.connectionTypeValue_);
                operatorValue_ = visitor.visitInt(operatorValue_ != 0, operatorValue_,
                        other.operatorValue_ != 0, other.operatorValue_);
                browserName_ = visitor.visitString(
                        !browserName_.isEmpty(), browserName_,
                        !other.browserName_.isEmpty(), other.browserName_);
                browserVersion_ = visitor.visitString(
                        !browserVersion_.isEmpty(), browserVersion_,
                        !other.browserVersion_.isEmpty(), other.browserVersion_);
                installChannel_ = visitor.visitString(
                        !installChannel_.isEmpty(), installChannel_,
                        !other.installChannel_.isEmpty(), other.installChannel_);
                mccmnc_ = visitor.visitString(
                        !mccmnc_.isEmpty(), mccmnc_,
                        !other.mccmnc_.isEmpty(), other.mccmnc_);
                ssid_ = visitor.visitString(
                        !ssid_.isEmpty(), ssid_,
                        !other.ssid_.isEmpty(), other.ssid_);
                bssid_ = visitor.visitString(
                        !bssid_.isEmpty(), bssid_,
                        !other.bssid_.isEmpty(), other.bssid_);
                bluetoothMac_ = visitor.visitString(
                        !bluetoothMac_.isEmpty(), bluetoothMac_,
                        !other.bluetoothMac_.isEmpty(), other.bluetoothMac_);
                celld_ = visitor.visitString(
                        !celld_.isEmpty(), celld_,
                        !other.celld_.isEmpty(), other.celld_);
                simIccid_ = visitor.visitString(
                        !simIccid_.isEmpty(), simIccid_,
                        !other.simIccid_.isEmpty(), other.simIccid_);
                simIccid2_ = visitor.visitString(
                        !simIccid2_.isEmpty(), simIccid2_,
                        !other.simIccid2_.isEmpty(), other.simIccid2_);
                cpuModel_ = visitor.visitString(
                        !cpuModel_.isEmpty(), cpuModel_,
                        !other.cpuModel_.isEmpty(), other.cpuModel_);
                firmwareVersion_ = visitor.visitString(
                        !firmwareVersion_.isEmpty(), firmwareVersion_,
                        !other.firmwareVersion_.isEmpty(), other.firmwareVersion_);
                systemApiVersion_ = visitor.visitString(
                        !systemApiVersion_.isEmpty(), systemApiVersion_,
                        !other.systemApiVersion_.isEmpty(), other.systemApiVersion_);
                interIp_ = visitor.visitString(
                        !interIp_.isEmpty(), interIp_,
                        !other.interIp_.isEmpty(), other.interIp_);
                photoNumber_ = visitor.visitInt(photoNumber_ != 0, photoNumber_,
                        other.photoNumber_ != 0, other.photoNumber_);
                packageName_ = visitor.visitString(
                        !packageName_.isEmpty(), packageName_,
                        !other.packageName_.isEmpty(), other.packageName_);
                imei2_ = visitor.visitString(
                        !imei2_.isEmpty(), imei2_,
                        !other.imei2_.isEmpty(), other.imei2_);
                imsi2_ = visitor.visitString(
                        !imsi2_.isEmpty(), imsi2_,
                        !other.imsi2_.isEmpty(), other.imsi2_);
                power_ = visitor.visitInt(power_ != 0, power_,
                        other.power_ != 0, other.power_);
                diskSpace_ = visitor.visitDouble(diskSpace_ != 0D, diskSpace_,
                        other.diskSpace_ != 0D, other.diskSpace_);
                eventTypeValue_ = visitor.visitInt(eventTypeValue_ != 0, eventTypeValue_,
                        other.eventTypeValue_ != 0, other.eventTypeValue_);
                idfa_ = visitor.visitString(
                        !idfa_.isEmpty(), idfa_,
                        !other.idfa_.isEmpty(), other.idfa_);
                idfv_ = visitor.visitString(
                        !idfv_.isEmpty(), idfv_,
                        !other.idfv_.isEmpty(), other.idfv_);
                altitude_ = visitor.visitInt(altitude_ != 0, altitude_,
                        other.altitude_ != 0, other.altitude_);
                gpsAccuracy_ = visitor.visitString(
                        !gpsAccuracy_.isEmpty(), gpsAccuracy_,
                        !other.gpsAccuracy_.isEmpty(), other.gpsAccuracy_);
                mccmnc2_ = visitor.visitString(
                        !mccmnc2_.isEmpty(), mccmnc2_,
                        !other.mccmnc2_.isEmpty(), other.mccmnc2_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            // Reads tags until the input ends and assigns each recognised field straight into this
            // object. A field that appears twice keeps its last value, because each case simply
            // overwrites. Each tag is the field number shifted left three bits plus the wire type:
            // 0 for varints, 1 for 64-bit doubles, 2 for length-delimited strings. After the loop
            // there is no return, so control falls into the next case and the branch returns
            // DEFAULT_INSTANCE, while the parsed data stays in this object.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // done becomes true only on the end tag or on a failed skip; every other path
                // loops back for the next tag.
                while (!done) {
                    try {
                        // readTag returns 0 once the input is exhausted, which ends the loop
                        // through case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            // tag 0 marks the end of the input
                            case 0:
                                done = true;
                                break;
                            // Any tag not listed below is skipped and its bytes discarded, so it
                            // is lost on re-serialization. That covers a field number above 44,
                            // and also a known number with an unexpected wire type, such as tag 8,
                            // which is field 1 sent as a varint. skipField returns false for an
                            // end-group tag, which also ends the loop. The default label sits
                            // first, but Java still checks the case labels that follow before
                            // taking it.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 = 1 << 3 | 2: field 1 as a length-delimited string.
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8, which ends parsing through the catch
                            // below.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                mac_ = s;
                                break;
                            }
                            // Tag 18 = 2 << 3 | 2: field 2. The string strings here share one
                            // pattern: read with UTF-8 checking, then assign.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                imsi_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                equipmentId_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                hardwareSignature_ = s;
                                break;
                            }
                            // Tag 41 = 5 << 3 | 1: field 5 as a fixed 64-bit double, always eight
                            // bytes.
                            case 41: {

                                longitude_ = input.readDouble();
                                break;
                            }
                            // Tag 49 = 6 << 3 | 1: field 6 as a fixed 64-bit double.
                            case 49: {

                                latitude_ = input.readDouble();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                terminalModel_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                softwareName_ = s;
                                break;
                            }
                            // Tag 72 = 9 << 3 | 0: field 9 as a varint. The raw number is kept
                            // without checking it against TerminalType, so an undefined number
                            // survives to getTerminalType, which maps it to UNRECOGNIZED.
                            case 72: {
                                int rawValue = input.readEnum();

                                terminalTypeValue_ = rawValue;
                                break;
                            }
                            // Tag 80 = 10 << 3 | 0: field 10's raw number, likewise stored
                            // unchecked.
                            case 80: {
                                int rawValue = input.readEnum();

                                terminalOsTypeValue_ = rawValue;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                imei_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                appVersion_ = s;
                                break;
                            }
                            case 106: {
                                String s = input.readStringRequireUtf8();

                                manufactureName_ = s;
                                break;
                            }
                            case 114: {
                                String s = input.readStringRequireUtf8();

                                osVersion_ = s;
                                break;
                            }
                            // Tag 120 = 15 << 3 | 0: field 15 as a varint int32. readInt32 keeps
                            // the low 32 bits of the ten-byte form used for negatives.
                            case 120: {

                                screenHeight_ = input.readInt32();
                                break;
                            }
                            // Tag 128 = 16 << 3 | 0, the first tag that takes two varint bytes on
                            // the wire; readTag has already decoded it to 128.
                            case 128: {

                                screenWidth_ = input.readInt32();
                                break;
                            }
                            // Tag 136 = 17 << 3 | 0: field 17's raw number, stored unchecked.
                            case 136: {
                                int rawValue = input.readEnum();

                                connectionTypeValue_ = rawValue;
                                break;
                            }
                            // Tag 144 = 18 << 3 | 0: field 18's raw number, stored unchecked.
                            case 144: {
                                int rawValue = input.readEnum();

                                operatorValue_ = rawValue;
                                break;
                            }
                            // Tag 154 = 19 << 3 | 2: field 19. This is the only way browserName_
                            // is set from outside the class, since the Builder has no setter for
                            // it.
                            case 154: {
                                String s = input.readStringRequireUtf8();

                                browserName_ = s;
                                break;
                            }
                            case 162: {
                                String s = input.readStringRequireUtf8();

                                browserVersion_ = s;
                                break;
                            }
                            case 170: {
                                String s = input.readStringRequireUtf8();

                                installChannel_ = s;
                                break;
                            }
                            // Tag 178 = 22 << 3 | 2: field 22.
                            case 178: {
                                String s = input.readStringRequireUtf8();

                                mccmnc_ = s;
                                break;
                            }
                            case 186: {
                                String s = input.readStringRequireUtf8();

                                ssid_ = s;
                                break;
                            }
                            case 194: {
                                String s = input.readStringRequireUtf8();

                                bssid_ = s;
                                break;
                            }
                            case 202: {
                                String s = input.readStringRequireUtf8();

                                bluetoothMac_ = s;
                                break;
                            }
                            case 210: {
                                String s = input.readStringRequireUtf8();

                                celld_ = s;
                                break;
                            }
                            case 218: {
                                String s = input.readStringRequireUtf8();

                                simIccid_ = s;
                                break;
                            }
                            case 226: {
                                String s = input.readStringRequireUtf8();

                                simIccid2_ = s;
                                break;
                            }
                            case 234: {
                                String s = input.readStringRequireUtf8();

                                cpuModel_ = s;
                                break;
                            }
                            case 242: {
                                String s = input.readStringRequireUtf8();

                                firmwareVersion_ = s;
                                break;
                            }
                            case 250: {
                                String s = input.readStringRequireUtf8();

                                systemApiVersion_ = s;
                                break;
                            }
                            case 258: {
                                String s = input.readStringRequireUtf8();

                                interIp_ = s;
                                break;
                            }
                            // Tag 264 = 33 << 3 | 0: field 33 as a varint int32.
                            case 264: {

                                photoNumber_ = input.readInt32();
                                break;
                            }
                            case 274: {
                                String s = input.readStringRequireUtf8();

                                packageName_ = s;
                                break;
                            }
                            case 282: {
                                String s = input.readStringRequireUtf8();

                                imei2_ = s;
                                break;
                            }
                            case 290: {
                                String s = input.readStringRequireUtf8();

                                imsi2_ = s;
                                break;
                            }
                            // Tag 296 = 37 << 3 | 0: field 37 as a varint int32.
                            case 296: {

                                power_ = input.readInt32();
                                break;
                            }
                            // Tag 305 = 38 << 3 | 1: field 38 as a fixed 64-bit double.
                            case 305: {

                                diskSpace_ = input.readDouble();
                                break;
                            }
                            // Tag 312 = 39 << 3 | 0: the raw number of field 39, stored unchecked
                            // like the other enum fields.
                            case 312: {
                                int rawValue = input.readEnum();

                                eventTypeValue_ = rawValue;
                                break;
                            }
                            case 322: {
                                String s = input.readStringRequireUtf8();

                                idfa_ = s;
                                break;
                            }
                            case 330: {
                                String s = input.readStringRequireUtf8();

                                idfv_ = s;
                                break;
                            }
                            // Tag 336 = 42 << 3 | 0: field 42 as a varint int32.
                            case 336: {

                                altitude_ = input.readInt32();
                                break;
                            }
                            // Tag 346 = 43 << 3 | 2: field 43.
                            case 346: {
                                String s = input.readStringRequireUtf8();

                                gpsAccuracy_ = s;
                                break;
                            }
                            // Tag 354 = 44 << 3 | 2: field 44, the last field number this message
                            // knows.
                            case 354: {
                                String s = input.readStringRequireUtf8();

                                mccmnc2_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Malformed input, including bad UTF-8 or a truncated field, is rethrown
                        // unchecked with this partly filled message attached through
                        // setUnfinishedMessage. The caller can then inspect what was read before
                        // the failure, since fields read so far stay set.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into an InvalidProtocolBufferException
                        // with the same message text and this partial message, then wrapped the
                        // same way, so callers see one kind of failure.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached directly, and also by falling through from MERGE_FROM_STREAM once its loop
            // ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Builds the parser lazily with double-checked locking. The unsynchronised first check
            // makes later calls cheap, and the second check inside the lock stops two threads from
            // each creating one. Because PARSER is volatile, a parser built in one thread is seen
            // complete by others.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (DeviceInfo.class) {
                        if (PARSER == null) {
                            // The parser creates new messages from DEFAULT_INSTANCE and fills them
                            // through the MERGE_FROM_STREAM branch above.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The shared, all-defaults message. newBuilder, every Builder, getDefaultInstance and the
     * parser all start from it, so nothing may change it after the static block.
     */
    private static final DeviceInfo DEFAULT_INSTANCE;

    static {
        // Created and frozen once when the class loads, before any builder or parser can reach it.
        // makeImmutable is the library hook that ends in the MAKE_IMMUTABLE branch.
        DEFAULT_INSTANCE = new DeviceInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared instance itself rather than a copy.
     */
    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request; volatile for the double-checked locking in that
     * branch.
     */
    private static volatile Parser<DeviceInfo> PARSER;

    /**
     * Builder for {@link DeviceInfo}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DeviceInfo, Builder> implements
            DeviceInfoOrBuilder {
        /**
         * Passes DEFAULT_INSTANCE to the library base class as the template for this builder's
         * message, so a fresh builder reads as all defaults.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * MAC地址
         * </pre>
         *
         * <code>string mac = 1;</code>
         */
        public String getMac() {
            // Getters read the builder's current message directly and never copy, so reading
            // before any set returns the defaults.
            return instance.getMac();
        }

        /**
         * <pre>
         * MAC地址
         * </pre>
         *
         * <code>string mac = 1;</code>
         */
        public ByteString
        getMacBytes() {
            return instance.getMacBytes();
        }

        /**
         * <pre>
         * MAC地址
         * </pre>
         *
         * <code>string mac = 1;</code>
         */
        public Builder setMac(
                String value) {
            // copyOnWrite must run before the private setter: it keeps this builder from writing
            // into a message that build() has already handed out, which would otherwise change
            // under its holder. Returning this lets calls be chained.
            copyOnWrite();
            instance.setMac(value);
            return this;
        }

        /**
         * <code>string imsi = 2;</code>
         */
        public String getImsi() {
            return instance.getImsi();
        }

        /**
         * <code>string imsi = 2;</code>
         */
        public ByteString
        getImsiBytes() {
            return instance.getImsiBytes();
        }

        /**
         * <code>string imsi = 2;</code>
         */
        public Builder setImsi(
                String value) {
            copyOnWrite();
            instance.setImsi(value);
            return this;
        }

        /**
         * <pre>
         * 设备ID信息
         * </pre>
         *
         * <code>string equipmentId = 3;</code>
         */
        public String getEquipmentId() {
            return instance.getEquipmentId();
        }

        /**
         * <pre>
         * 设备ID信息
         * </pre>
         *
         * <code>string equipmentId = 3;</code>
         */
        public ByteString
        getEquipmentIdBytes() {
            return instance.getEquipmentIdBytes();
        }

        /**
         * <pre>
         * 设备ID信息
         * </pre>
         *
         * <code>string equipmentId = 3;</code>
         */
        public Builder setEquipmentId(
                String value) {
            copyOnWrite();
            instance.setEquipmentId(value);
            return this;
        }

        /**
         * <pre>
         * 硬件签名
         * </pre>
         *
         * <code>string hardwareSignature = 4;</code>
         */
        public String getHardwareSignature() {
            return instance.getHardwareSignature();
        }

        /**
         * <pre>
         * 硬件签名
         * </pre>
         *
         * <code>string hardwareSignature = 4;</code>
         */
        public ByteString
        getHardwareSignatureBytes() {
            return instance.getHardwareSignatureBytes();
        }

        /**
         * <pre>
         * 硬件签名
         * </pre>
         *
         * <code>string hardwareSignature = 4;</code>
         */
        public Builder setHardwareSignature(
                String value) {
            copyOnWrite();
            instance.setHardwareSignature(value);
            return this;
        }

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 5;</code>
         */
        public double getLongitude() {
            return instance.getLongitude();
        }

        /**
         * <pre>
         * 经度
         * </pre>
         *
         * <code>double longitude = 5;</code>
         */
        public Builder setLongitude(double value) {
            // Stores the double as given. Setting 0.0 or -0.0 has the same effect as leaving the
            // field unset once the message is written.
            copyOnWrite();
            instance.setLongitude(value);
            return this;
        }

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 6;</code>
         */
        public double getLatitude() {
            return instance.getLatitude();
        }

        /**
         * <pre>
         * 纬度
         * </pre>
         *
         * <code>double latitude = 6;</code>
         */
        public Builder setLatitude(double value) {
            copyOnWrite();
            instance.setLatitude(value);
            return this;
        }

        /**
         * <pre>
         * 终端型号
         * </pre>
         *
         * <code>string terminalModel = 7;</code>
         */
        public String getTerminalModel() {
            return instance.getTerminalModel();
        }

        /**
         * <pre>
         * 终端型号
         * </pre>
         *
         * <code>string terminalModel = 7;</code>
         */
        public ByteString
        getTerminalModelBytes() {
            return instance.getTerminalModelBytes();
        }

        /**
         * <pre>
         * 终端型号
         * </pre>
         *
         * <code>string terminalModel = 7;</code>
         */
        public Builder setTerminalModel(
                String value) {
            copyOnWrite();
            instance.setTerminalModel(value);
            return this;
        }

        /**
         * <pre>
         * 软件名称
         * </pre>
         *
         * <code>string softwareName = 8;</code>
         */
        public String getSoftwareName() {
            return instance.getSoftwareName();
        }

        /**
         * <pre>
         * 软件名称
         * </pre>
         *
         * <code>string softwareName = 8;</code>
         */
        public ByteString
        getSoftwareNameBytes() {
            return instance.getSoftwareNameBytes();
        }

        /**
         * <pre>
         * 软件名称
         * </pre>
         *
         * <code>string softwareName = 8;</code>
         */
        public Builder setSoftwareName(
                String value) {
            copyOnWrite();
            instance.setSoftwareName(value);
            return this;
        }

        /**
         * <pre>
         * 终端类型 参见 TerminalType
         * </pre>
         *
         * <code>TerminalType terminalType = 9;</code>
         */
        public int getTerminalTypeValue() {
            return instance.getTerminalTypeValue();
        }

        /**
         * <pre>
         * 终端类型 参见 TerminalType
         * </pre>
         *
         * <code>TerminalType terminalType = 9;</code>
         */
        public TerminalType getTerminalType() {
            // Read-only here. This builder declares no setter for terminalType, so the value comes
            // from a message it was merged from, and an undefined raw number shows as
            // UNRECOGNIZED.
            return instance.getTerminalType();
        }

        /**
         * <pre>
         * 操作系统 参见TerminalOsType
         * </pre>
         *
         * <code>TerminalOsType terminalOsType = 10;</code>
         */
        public int getTerminalOsTypeValue() {
            return instance.getTerminalOsTypeValue();
        }

        /**
         * <pre>
         * 操作系统 参见TerminalOsType
         * </pre>
         *
         * <code>TerminalOsType terminalOsType = 10;</code>
         */
        public TerminalOsType getTerminalOsType() {
            return instance.getTerminalOsType();
        }

        /**
         * <code>string imei = 11;</code>
         */
        public String getImei() {
            return instance.getImei();
        }

        /**
         * <code>string imei = 11;</code>
         */
        public ByteString
        getImeiBytes() {
            return instance.getImeiBytes();
        }

        /**
         * <code>string imei = 11;</code>
         */
        public Builder setImei(
                String value) {
            copyOnWrite();
            instance.setImei(value);
            return this;
        }

        /**
         * <code>string appVersion = 12;</code>
         */
        public String getAppVersion() {
            return instance.getAppVersion();
        }

        /**
         * <code>string appVersion = 12;</code>
         */
        public ByteString
        getAppVersionBytes() {
            return instance.getAppVersionBytes();
        }

        /**
         * <code>string appVersion = 12;</code>
         */
        public Builder setAppVersion(
                String value) {
            copyOnWrite();
            instance.setAppVersion(value);
            return this;
        }

        /**
         * <code>string manufactureName = 13;</code>
         */
        public String getManufactureName() {
            return instance.getManufactureName();
        }

        /**
         * <code>string manufactureName = 13;</code>
         */
        public ByteString
        getManufactureNameBytes() {
            return instance.getManufactureNameBytes();
        }

        /**
         * <code>string manufactureName = 13;</code>
         */
        public Builder setManufactureName(
                String value) {
            copyOnWrite();
            instance.setManufactureName(value);
            return this;
        }

        /**
         * <code>string osVersion = 14;</code>
         */
        public String getOsVersion() {
            return instance.getOsVersion();
        }

        /**
         * <code>string osVersion = 14;</code>
         */
        public ByteString
        getOsVersionBytes() {
            return instance.getOsVersionBytes();
        }

        /**
         * <code>string osVersion = 14;</code>
         */
        public Builder setOsVersion(
                String value) {
            copyOnWrite();
            instance.setOsVersion(value);
            return this;
        }

        /**
         * <code>int32 screenHeight = 15;</code>
         */
        public int getScreenHeight() {
            return instance.getScreenHeight();
        }

        /**
         * <code>int32 screenHeight = 15;</code>
         */
        public Builder setScreenHeight(int value) {
            // No lower bound: a negative value is stored and written as a ten-byte varint.
            copyOnWrite();
            instance.setScreenHeight(value);
            return this;
        }

        /**
         * <code>int32 screenWidth = 16;</code>
         */
        public int getScreenWidth() {
            return instance.getScreenWidth();
        }

        /**
         * <code>int32 screenWidth = 16;</code>
         */
        public Builder setScreenWidth(int value) {
            copyOnWrite();
            instance.setScreenWidth(value);
            return this;
        }

        /**
         * <pre>
         * 上网方式  参见 ConnectType
         * </pre>
         *
         * <code>ConnectType connectionType = 17;</code>
         */
        public int getConnectionTypeValue() {
            return instance.getConnectionTypeValue();
        }

        /**
         * <pre>
         * 上网方式  参见 ConnectType
         * </pre>
         *
         * <code>ConnectType connectionType = 17;</code>
         */
        public ConnectType getConnectionType() {
            return instance.getConnectionType();
        }

        /**
         * <pre>
         * 上网方式  参见 ConnectType
         * </pre>
         *
         * <code>ConnectType connectionType = 17;</code>
         */
        public Builder setConnectionType(ConnectType value) {
            // Takes only an enum constant. The builder has no int variant, so a number ConnectType
            // does not define cannot be set through it, though one can still arrive by parsing.
            copyOnWrite();
            instance.setConnectionType(value);
            return this;
        }

        /**
         * <pre>
         * 运营商类型 参见 OperatorType
         * </pre>
         *
         * <code>OperatorType operator = 18;</code>
         */
        public int getOperatorValue() {
            return instance.getOperatorValue();
        }

        /**
         * <pre>
         * 运营商类型 参见 OperatorType
         * </pre>
         *
         * <code>OperatorType operator = 18;</code>
         */
        public OperatorType getOperator() {
            return instance.getOperator();
        }

        /**
         * <pre>
         * 运营商类型 参见 OperatorType
         * </pre>
         *
         * <code>OperatorType operator = 18;</code>
         */
        public Builder setOperator(OperatorType value) {
            // Null is refused inside the private setter after copyOnWrite has run. A failed call
            // may therefore leave the builder holding a fresh copy of its message, though no field
            // changes.
            copyOnWrite();
            instance.setOperator(value);
            return this;
        }

        /**
         * <code>string browserName = 19;</code>
         */
        public String getBrowserName() {
            // This builder has only getters for browserName and browserVersion; their values come
            // from whatever message it was merged from.
            return instance.getBrowserName();
        }

        /**
         * <code>string browserName = 19;</code>
         */
        public ByteString
        getBrowserNameBytes() {
            return instance.getBrowserNameBytes();
        }

        /**
         * <code>string browserVersion = 20;</code>
         */
        public String getBrowserVersion() {
            return instance.getBrowserVersion();
        }

        /**
         * <code>string browserVersion = 20;</code>
         */
        public ByteString
        getBrowserVersionBytes() {
            return instance.getBrowserVersionBytes();
        }

        /**
         * <pre>
         * 安装渠道
         * </pre>
         *
         * <code>string installChannel = 21;</code>
         */
        public String getInstallChannel() {
            return instance.getInstallChannel();
        }

        /**
         * <pre>
         * 安装渠道
         * </pre>
         *
         * <code>string installChannel = 21;</code>
         */
        public ByteString
        getInstallChannelBytes() {
            return instance.getInstallChannelBytes();
        }

        /**
         * <pre>
         * 安装渠道
         * </pre>
         *
         * <code>string installChannel = 21;</code>
         */
        public Builder setInstallChannel(
                String value) {
            copyOnWrite();
            instance.setInstallChannel(value);
            return this;
        }

        /**
         * <code>string mccmnc = 22;</code>
         */
        public String getMccmnc() {
            return instance.getMccmnc();
        }

        /**
         * <code>string mccmnc = 22;</code>
         */
        public ByteString
        getMccmncBytes() {
            return instance.getMccmncBytes();
        }

        /**
         * <code>string mccmnc = 22;</code>
         */
        public Builder setMccmnc(
                String value) {
            copyOnWrite();
            instance.setMccmnc(value);
            return this;
        }

        /**
         * <pre>
         * 无线名称
         * </pre>
         *
         * <code>string ssid = 23;</code>
         */
        public String getSsid() {
            return instance.getSsid();
        }

        /**
         * <pre>
         * 无线名称
         * </pre>
         *
         * <code>string ssid = 23;</code>
         */
        public ByteString
        getSsidBytes() {
            return instance.getSsidBytes();
        }

        /**
         * <pre>
         * 无线名称
         * </pre>
         *
         * <code>string ssid = 23;</code>
         */
        public Builder setSsid(
                String value) {
            copyOnWrite();
            instance.setSsid(value);
            return this;
        }

        /**
         * <pre>
         * bssid地址
         * </pre>
         *
         * <code>string bssid = 24;</code>
         */
        public String getBssid() {
            return instance.getBssid();
        }

        /**
         * <pre>
         * bssid地址
         * </pre>
         *
         * <code>string bssid = 24;</code>
         */
        public ByteString
        getBssidBytes() {
            return instance.getBssidBytes();
        }

        /**
         * <pre>
         * bssid地址
         * </pre>
         *
         * <code>string bssid = 24;</code>
         */
        public Builder setBssid(
                String value) {
            copyOnWrite();
            instance.setBssid(value);
            return this;
        }

        /**
         * <pre>
         * 蓝牙mac
         * </pre>
         *
         * <code>string bluetoothMac = 25;</code>
         */
        public String getBluetoothMac() {
            return instance.getBluetoothMac();
        }

        /**
         * <pre>
         * 蓝牙mac
         * </pre>
         *
         * <code>string bluetoothMac = 25;</code>
         */
        public ByteString
        getBluetoothMacBytes() {
            return instance.getBluetoothMacBytes();
        }

        /**
         * <pre>
         * 蓝牙mac
         * </pre>
         *
         * <code>string bluetoothMac = 25;</code>
         */
        public Builder setBluetoothMac(
                String value) {
            copyOnWrite();
            instance.setBluetoothMac(value);
            return this;
        }

        /**
         * <pre>
         * 基站信息
         * </pre>
         *
         * <code>string celld = 26;</code>
         */
        public String getCelld() {
            return instance.getCelld();
        }

        /**
         * <pre>
         * 基站信息
         * </pre>
         *
         * <code>string celld = 26;</code>
         */
        public ByteString
        getCelldBytes() {
            return instance.getCelldBytes();
        }

        /**
         * <pre>
         * 基站信息
         * </pre>
         *
         * <code>string celld = 26;</code>
         */
        public Builder setCelld(
                String value) {
            copyOnWrite();
            instance.setCelld(value);
            return this;
        }

        /**
         * <pre>
         * sim卡iccid号
         * </pre>
         *
         * <code>string simIccid = 27;</code>
         */
        public String getSimIccid() {
            return instance.getSimIccid();
        }

        /**
         * <pre>
         * sim卡iccid号
         * </pre>
         *
         * <code>string simIccid = 27;</code>
         */
        public ByteString
        getSimIccidBytes() {
            return instance.getSimIccidBytes();
        }

        /**
         * <pre>
         * sim卡iccid号
         * </pre>
         *
         * <code>string simIccid = 27;</code>
         */
        public Builder setSimIccid(
                String value) {
            copyOnWrite();
            instance.setSimIccid(value);
            return this;
        }

        /**
         * <pre>
         * 第二张卡iccid号
         * </pre>
         *
         * <code>string simIccid2 = 28;</code>
         */
        public String getSimIccid2() {
            return instance.getSimIccid2();
        }

        /**
         * <pre>
         * 第二张卡iccid号
         * </pre>
         *
         * <code>string simIccid2 = 28;</code>
         */
        public ByteString
        getSimIccid2Bytes() {
            return instance.getSimIccid2Bytes();
        }

        /**
         * <pre>
         * 第二张卡iccid号
         * </pre>
         *
         * <code>string simIccid2 = 28;</code>
         */
        public Builder setSimIccid2(
                String value) {
            copyOnWrite();
            instance.setSimIccid2(value);
            return this;
        }

        /**
         * <pre>
         * cpu参数
         * </pre>
         *
         * <code>string cpuModel = 29;</code>
         */
        public String getCpuModel() {
            return instance.getCpuModel();
        }

        /**
         * <pre>
         * cpu参数
         * </pre>
         *
         * <code>string cpuModel = 29;</code>
         */
        public ByteString
        getCpuModelBytes() {
            return instance.getCpuModelBytes();
        }

        /**
         * <pre>
         * cpu参数
         * </pre>
         *
         * <code>string cpuModel = 29;</code>
         */
        public Builder setCpuModel(
                String value) {
            copyOnWrite();
            instance.setCpuModel(value);
            return this;
        }

        /**
         * <pre>
         * 固件版本
         * </pre>
         *
         * <code>string firmwareVersion = 30;</code>
         */
        public String getFirmwareVersion() {
            return instance.getFirmwareVersion();
        }

        /**
         * <pre>
         * 固件版本
         * </pre>
         *
         * <code>string firmwareVersion = 30;</code>
         */
        public ByteString
        getFirmwareVersionBytes() {
            return instance.getFirmwareVersionBytes();
        }

        /**
         * <pre>
         * 固件版本
         * </pre>
         *
         * <code>string firmwareVersion = 30;</code>
         */
        public Builder setFirmwareVersion(
                String value) {
            copyOnWrite();
            instance.setFirmwareVersion(value);
            return this;
        }

        /**
         * <pre>
         * 系统Api版本
         * </pre>
         *
         * <code>string systemApiVersion = 31;</code>
         */
        public String getSystemApiVersion() {
            return instance.getSystemApiVersion();
        }

        /**
         * <pre>
         * 系统Api版本
         * </pre>
         *
         * <code>string systemApiVersion = 31;</code>
         */
        public ByteString
        getSystemApiVersionBytes() {
            return instance.getSystemApiVersionBytes();
        }

        /**
         * <pre>
         * 系统Api版本
         * </pre>
         *
         * <code>string systemApiVersion = 31;</code>
         */
        public Builder setSystemApiVersion(
                String value) {
            copyOnWrite();
            instance.setSystemApiVersion(value);
            return this;
        }

        /**
         * <pre>
         * 内网ip
         * </pre>
         *
         * <code>string interIp = 32;</code>
         */
        public String getInterIp() {
            return instance.getInterIp();
        }

        /**
         * <pre>
         * 内网ip
         * </pre>
         *
         * <code>string interIp = 32;</code>
         */
        public ByteString
        getInterIpBytes() {
            return instance.getInterIpBytes();
        }

        /**
         * <pre>
         * 内网ip
         * </pre>
         *
         * <code>string interIp = 32;</code>
         */
        public Builder setInterIp(
                String value) {
            copyOnWrite();
            instance.setInterIp(value);
            return this;
        }

        /**
         * <code>int32 photoNumber = 33;</code>
         */
        public int getPhotoNumber() {
            return instance.getPhotoNumber();
        }

        /**
         * <code>int32 photoNumber = 33;</code>
         */
        public Builder setPhotoNumber(int value) {
            // Setting 0 makes field 33 vanish from the encoded message.
            copyOnWrite();
            instance.setPhotoNumber(value);
            return this;
        }

        /**
         * <pre>
         * 包名
         * </pre>
         *
         * <code>string packageName = 34;</code>
         */
        public String getPackageName() {
            return instance.getPackageName();
        }

        /**
         * <pre>
         * 包名
         * </pre>
         *
         * <code>string packageName = 34;</code>
         */
        public ByteString
        getPackageNameBytes() {
            return instance.getPackageNameBytes();
        }

        /**
         * <pre>
         * 包名
         * </pre>
         *
         * <code>string packageName = 34;</code>
         */
        public Builder setPackageName(
                String value) {
            copyOnWrite();
            instance.setPackageName(value);
            return this;
        }

        /**
         * <pre>
         * 第二张卡IMEI
         * </pre>
         *
         * <code>string imei2 = 35;</code>
         */
        public String getImei2() {
            return instance.getImei2();
        }

        /**
         * <pre>
         * 第二张卡IMEI
         * </pre>
         *
         * <code>string imei2 = 35;</code>
         */
        public ByteString
        getImei2Bytes() {
            return instance.getImei2Bytes();
        }

        /**
         * <pre>
         * 第二张卡IMEI
         * </pre>
         *
         * <code>string imei2 = 35;</code>
         */
        public Builder setImei2(
                String value) {
            copyOnWrite();
            instance.setImei2(value);
            return this;
        }

        /**
         * <pre>
         * 第二张卡IMSI
         * </pre>
         *
         * <code>string imsi2 = 36;</code>
         */
        public String getImsi2() {
            return instance.getImsi2();
        }

        /**
         * <pre>
         * 第二张卡IMSI
         * </pre>
         *
         * <code>string imsi2 = 36;</code>
         */
        public ByteString
        getImsi2Bytes() {
            return instance.getImsi2Bytes();
        }

        /**
         * <pre>
         * 第二张卡IMSI
         * </pre>
         *
         * <code>string imsi2 = 36;</code>
         */
        public Builder setImsi2(
                String value) {
            copyOnWrite();
            instance.setImsi2(value);
            return this;
        }

        /**
         * <code>int32 power = 37;</code>
         */
        public int getPower() {
            return instance.getPower();
        }

        /**
         * <code>int32 power = 37;</code>
         */
        public Builder setPower(int value) {
            copyOnWrite();
            instance.setPower(value);
            return this;
        }

        /**
         * <code>double diskSpace = 38;</code>
         */
        public double getDiskSpace() {
            return instance.getDiskSpace();
        }

        /**
         * <code>double diskSpace = 38;</code>
         */
        public Builder setDiskSpace(double value) {
            // Setting NaN still writes field 38, since NaN is not equal to 0D.
            copyOnWrite();
            instance.setDiskSpace(value);
            return this;
        }

        /**
         * <pre>
         * 信息收集类型
         * </pre>
         *
         * <code>EventType eventType = 39;</code>
         */
        public int getEventTypeValue() {
            return instance.getEventTypeValue();
        }

        /**
         * <pre>
         * 信息收集类型
         * </pre>
         *
         * <code>EventType eventType = 39;</code>
         */
        public EventType getEventType() {
            return instance.getEventType();
        }

        /**
         * <pre>
         * 信息收集类型
         * </pre>
         *
         * <code>EventType eventType = 39;</code>
         */
        public Builder setEventType(EventType value) {
            // Stores the constant's number. Setting LOGIN yields a message from which writeTo
            // omits field 39.
            copyOnWrite();
            instance.setEventType(value);
            return this;
        }

        /**
         * <pre>
         * 广告标志符
         * </pre>
         *
         * <code>string idfa = 40;</code>
         */
        public String getIdfa() {
            // Read-only on this builder, like getIdfv below.
            return instance.getIdfa();
        }

        /**
         * <pre>
         * 广告标志符
         * </pre>
         *
         * <code>string idfa = 40;</code>
         */
        public ByteString
        getIdfaBytes() {
            return instance.getIdfaBytes();
        }

        /**
         * <code>string idfv = 41;</code>
         */
        public String getIdfv() {
            return instance.getIdfv();
        }

        /**
         * <code>string idfv = 41;</code>
         */
        public ByteString
        getIdfvBytes() {
            return instance.getIdfvBytes();
        }

        /**
         * <pre>
         *高度
         * </pre>
         *
         * <code>int32 altitude = 42;</code>
         */
        public int getAltitude() {
            return instance.getAltitude();
        }

        /**
         * <pre>
         *高度
         * </pre>
         *
         * <code>int32 altitude = 42;</code>
         */
        public Builder setAltitude(int value) {
            // Accepts any int; a negative value grows field 42 to 12 encoded bytes.
            copyOnWrite();
            instance.setAltitude(value);
            return this;
        }

        /**
         * <code>string gpsAccuracy = 43;</code>
         */
        public String getGpsAccuracy() {
            return instance.getGpsAccuracy();
        }

        /**
         * <code>string gpsAccuracy = 43;</code>
         */
        public ByteString
        getGpsAccuracyBytes() {
            return instance.getGpsAccuracyBytes();
        }

        /**
         * <code>string gpsAccuracy = 43;</code>
         */
        public Builder setGpsAccuracy(
                String value) {
            copyOnWrite();
            instance.setGpsAccuracy(value);
            return this;
        }

        /**
         * <pre>
         *辅助卡营运商
         * </pre>
         *
         * <code>string mccmnc2 = 44;</code>
         */
        public String getMccmnc2() {
            return instance.getMccmnc2();
        }

        /**
         * <pre>
         *辅助卡营运商
         * </pre>
         *
         * <code>string mccmnc2 = 44;</code>
         */
        public ByteString
        getMccmnc2Bytes() {
            return instance.getMccmnc2Bytes();
        }

        /**
         * <pre>
         *辅助卡营运商
         * </pre>
         *
         * <code>string mccmnc2 = 44;</code>
         */
        public Builder setMccmnc2(
                String value) {
            // Follows the order every setter here uses: copyOnWrite first, then the null-checking
            // private setter, then this for chaining.
            copyOnWrite();
            instance.setMccmnc2(value);
            return this;
        }
    }
}

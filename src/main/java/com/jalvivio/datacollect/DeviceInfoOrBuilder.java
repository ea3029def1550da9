/*
 * Declares the read accessors of a device-description protobuf message, which both the built
 * message and its Builder implement, so code can read fields from either one. Each enum field
 * appears twice: once as its raw number and once as its typed constant.
 */
package com.jalvivio.datacollect;

/**
 * Read side of DeviceInfo, shared by the message and its Builder.
 */
public interface DeviceInfoOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  String getMac();
  String getImsi();
  String getEquipmentId();
  String getHardwareSignature();
  double getLongitude();
  double getLatitude();
  String getTerminalModel();
  String getSoftwareName();
  /**
   * Paired with getTerminalType: this one gives the enum's number as carried and that one gives
   * its TerminalType constant. The OS, connection, operator and event type fields are paired the
   * same way.
   */
  int getTerminalTypeValue();
  TerminalType getTerminalType();
  int getTerminalOsTypeValue();
  TerminalOsType getTerminalOsType();
  String getImei();
  String getAppVersion();
  String getManufactureName();
  String getOsVersion();
  int getScreenHeight();
  int getScreenWidth();
  int getConnectionTypeValue();
  ConnectType getConnectionType();
  int getOperatorValue();
  OperatorType getOperator();
  String getBrowserName();
  String getBrowserVersion();
  String getInstallChannel();
  String getMccmnc();
  String getSsid();
  String getBssid();
  String getBluetoothMac();
  String getCelld();
  String getSimIccid();
  String getSimIccid2();
  String getCpuModel();
  String getFirmwareVersion();
  String getSystemApiVersion();
  String getInterIp();
  int getPhotoNumber();
  String getPackageName();
  String getImei2();
  String getImsi2();
  int getPower();
  double getDiskSpace();
  int getEventTypeValue();
  EventType getEventType();
  String getIdfa();
  String getIdfv();
  int getAltitude();
  String getGpsAccuracy();
  String getMccmnc2();
}

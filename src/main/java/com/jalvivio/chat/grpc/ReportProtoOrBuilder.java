/*
 * Declares read-only accessors for ReportProto: a ReportTag and its raw number, string fields with
 * UTF-8 byte forms, a long sendAt, six nested payload types, and the current DatumCase.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportProtoOrBuilder extends
    MessageLiteOrBuilder {

  int getReportTagValue();
  ReportTag getReportTag();

  String getMessageId();
  com.google.protobuf.ByteString
      getMessageIdBytes();

  String getToAccid();
  com.google.protobuf.ByteString
      getToAccidBytes();

  String getToTid();
  com.google.protobuf.ByteString
      getToTidBytes();

  long getSendAt();

  ReportProto.Text getText();

  ReportProto.Image getImage();

  ReportProto.Voice getVoice();

  ReportProto.Video getVideo();

  ReportProto.File getFile();

  ReportProto.Url getUrl();

  String getMark();
  com.google.protobuf.ByteString
      getMarkBytes();

  ReportProto.DatumCase getDatumCase();
}

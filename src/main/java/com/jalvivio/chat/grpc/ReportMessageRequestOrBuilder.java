package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access to the ReportProto list, shared by the message and its builder; indexes run from 0
 * to count minus one.
 */
public interface ReportMessageRequestOrBuilder extends
    MessageLiteOrBuilder {

  List<ReportProto>
      getReportprotosList();

  ReportProto getReportprotos(int index);

  int getReportprotosCount();
}

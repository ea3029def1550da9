package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by SpeechRecognitionRequest and its builder. String fields also have a Bytes
 * form encoded as UTF-8. getFileFormatValue returns the stored number even when getFileFormat
 * gives UNRECOGNIZED. An unset field reads as empty, or as MP3 for file_format.
 */
public interface SpeechRecognitionRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 音频文件数据.
   * </pre>
   *
   * <code>bytes datum = 1;</code>
   * @return The datum.
   */
  com.google.protobuf.ByteString getDatum();

  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @return The auf.
   */
  java.lang.String getAuf();
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @return The bytes for auf.
   */
  com.google.protobuf.ByteString
      getAufBytes();

  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @return The aue.
   */
  java.lang.String getAue();
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @return The bytes for aue.
   */
  com.google.protobuf.ByteString
      getAueBytes();

  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @return The scene.
   */
  java.lang.String getScene();
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @return The bytes for scene.
   */
  com.google.protobuf.ByteString
      getSceneBytes();

  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @return The enum numeric value on the wire for fileFormat.
   */
  int getFileFormatValue();
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @return The fileFormat.
   */
  SpeechRecognitionRequest.FileFormat getFileFormat();
}

/*
 * Encodes a record of six fields as a lite protocol buffer message: four UTF-8 strings
 * (inviterName, inviterPortrait, inviteeName, inviterId), an int32 status and an enum source of
 * type ShareChannel, which is kept as its raw number. writeTo and getSerializedSize visit the
 * fields in number order and skip default values. Parsing in dynamicMethod routes each wire tag to
 * one field. VISIT merges two records field by field. Builder reads the same values through its
 * wrapped instance, and a static frozen default instance seeds Builder and the parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

//领取记录

public final class InviteRecord extends
        GeneratedMessageLite<InviteRecord,InviteRecord.Builder>
        implements InviteRecordOrBuilder{
  /**
   * Private, so instances are created only within this class, by the static initializer and by
   * NEW_MUTABLE_INSTANCE.
   */
  private InviteRecord(){}
  /**
   * Empty is the unset value for every string field here, and empty strings are not serialized.
   */
  private String inviterName_="";
  /**
   * <pre>
   * 邀请发送方
   * </pre>
   *
   * <code>optional string inviterName = 1;</code>
   */
  public String getInviterName(){
    return inviterName_;
  }
  /**
   * <pre>
   * 邀请发送方
   * </pre>
   *
   * <code>optional string inviterName = 1;</code>
   */
  public ByteString
  getInviterNameBytes(){
    // Encodes to UTF-8 afresh on each call.
    return ByteString.copyFromUtf8(inviterName_);
  }
  /**
   * <pre>
   * 邀请发送方
   * </pre>
   *
   * <code>optional string inviterName = 1;</code>
   */
  private void setInviterName(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    inviterName_=value;
  }
  /**
   * <pre>
   * 邀请发送方
   * </pre>
   *
   * <code>optional string inviterName = 1;</code>
   */
  private void setInviterNameBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Validates UTF-8 before decoding; invalid bytes throw and leave the field unchanged.
    checkByteStringIsUtf8(value);

    inviterName_=value.toStringUtf8();
  }

  /**
   * Field 2; follows the same empty-means-unset rule as inviterName_.
   */
  private String inviterPortrait_="";
  /**
   * <pre>
   * 邀请发送方头像
   * </pre>
   *
   * <code>optional string inviterPortrait = 2;</code>
   */
  public String getInviterPortrait(){
    return inviterPortrait_;
  }
  /**
   * <pre>
   * 邀请发送方头像
   * </pre>
   *
   * <code>optional string inviterPortrait = 2;</code>
   */
  public ByteString
  getInviterPortraitBytes(){
    // Fresh UTF-8 encoding per call, like the other byte getters.
    return ByteString.copyFromUtf8(inviterPortrait_);
  }
  /**
   * <pre>
   * 邀请发送方头像
   * </pre>
   *
   * <code>optional string inviterPortrait = 2;</code>
   */
  private void setInviterPortrait(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    inviterPortrait_=value;
  }
  /**
   * <pre>
   * 邀请发送方头像
   * </pre>
   *
   * <code>optional string inviterPortrait = 2;</code>
   */
  private void setInviterPortraitBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Invalid UTF-8 throws before the field is touched.
    checkByteStringIsUtf8(value);

    inviterPortrait_=value.toStringUtf8();
  }

  /**
   * Field 3, also a string where empty means unset.
   */
  private String inviteeName_="";
  /**
   * <pre>
   * 邀请接受方
   * </pre>
   *
   * <code>optional string inviteeName = 3;</code>
   */
  public String getInviteeName(){
    return inviteeName_;
  }
  /**
   * <pre>
   * 邀请接受方
   * </pre>
   *
   * <code>optional string inviteeName = 3;</code>
   */
  public ByteString
  getInviteeNameBytes(){
    // Encodes on each call; the result is not cached.
    return ByteString.copyFromUtf8(inviteeName_);
  }
  /**
   * <pre>
   * 邀请接受方
   * </pre>
   *
   * <code>optional string inviteeName = 3;</code>
   */
  private void setInviteeName(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    inviteeName_=value;
  }
  /**
   * <pre>
   * 邀请接受方
   * </pre>
   *
   * <code>optional string inviteeName = 3;</code>
   */
  private void setInviteeNameBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Rejects non-UTF-8 input before the assignment.
    checkByteStringIsUtf8(value);

    inviteeName_=value.toStringUtf8();
  }

  /**
   * 0 is the unset value: a status of 0 is not written and reads back as 0.
   */
  private int status_;
  /**
   * <pre>
   * 邀请领取状态
   * </pre>
   *
   * <code>optional int32 status = 4;</code>
   */
  public int getStatus(){
    return status_;
  }
  /**
   * <pre>
   * 邀请领取状态
   * </pre>
   *
   * <code>optional int32 status = 4;</code>
   */
  private void setStatus(int value){

    // No range check: any int32 is accepted, including negatives.
    status_=value;
  }

  /**
   * Field 5; follows the same empty-means-unset rule as the other strings.
   */
  private String inviterId_="";
  /**
   * <pre>
   * 邀请发送方id
   * </pre>
   *
   * <code>optional string inviterId = 5;</code>
   */
  public String getInviterId(){
    return inviterId_;
  }
  /**
   * <pre>
   * 邀请发送方id
   * </pre>
   *
   * <code>optional string inviterId = 5;</code>
   */
  public ByteString
  getInviterIdBytes(){
    // Encodes the stored id to UTF-8 on each call.
    return ByteString.copyFromUtf8(inviterId_);
  }
  /**
   * <pre>
   * 邀请发送方id
   * </pre>
   *
   * <code>optional string inviterId = 5;</code>
   */
  private void setInviterId(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    inviterId_=value;
  }
  /**
   * <pre>
   * 邀请发送方id
   * </pre>
   *
   * <code>optional string inviterId = 5;</code>
   */
  private void setInviterIdBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Throws on invalid UTF-8 before storing anything.
    checkByteStringIsUtf8(value);

    inviterId_=value.toStringUtf8();
  }

  /**
   * Holds the raw enum number rather than a ShareChannel, so numbers with no matching constant
   * survive parsing and are written back out unchanged.
   */
  private int source_;
  /**
   * <pre>
   * 邀请渠道
   * </pre>
   *
   * <code>optional .ShareChannel source = 6;</code>
   */
  public int getSourceValue(){
    return source_;
  }
  /**
   * <pre>
   * 邀请渠道
   * </pre>
   *
   * <code>optional .ShareChannel source = 6;</code>
   */
  public ShareChannel getSource(){
    // When forNumber yields null for an unmatched number, this returns UNRECOGNIZED, while
    // getSourceValue still gives the raw number.
    ShareChannel result=ShareChannel.forNumber(source_);
    return result==null?ShareChannel.UNRECOGNIZED:result;
  }
  /**
   * <pre>
   * 邀请渠道
   * </pre>
   *
   * <code>optional .ShareChannel source = 6;</code>
   */
  private void setSourceValue(int value){
    // Stores any int without checking that it names a ShareChannel constant.
    source_=value;
  }
  /**
   * <pre>
   * 邀请渠道
   * </pre>
   *
   * <code>optional .ShareChannel source = 6;</code>
   */
  private void setSource(ShareChannel value){
    if(value==null){
      throw new NullPointerException();
    }
    // Only the constant's number is kept; the enum object itself is not stored.
    source_=value.getNumber();

  }

  @Override
  public void writeTo(CodedOutputStream output)
          throws IOException{
    if(!inviterName_.isEmpty()){
      output.writeString(1,getInviterName());
    }
    if(!inviterPortrait_.isEmpty()){
      output.writeString(2,getInviterPortrait());
    }
    if(!inviteeName_.isEmpty()){
      output.writeString(3,getInviteeName());
    }
    // A status of 0 is omitted, so a reader cannot tell an explicit 0 from an absent field.
    if(status_!=0){
      output.writeInt32(4,status_);
    }
    if(!inviterId_.isEmpty()){
      output.writeString(5,getInviterId());
    }
    // source is written only when it differs from the number of ShareChannel.SMS.
    if(source_!=ShareChannel.SMS.getNumber()){
      output.writeEnum(6,source_);
    }
  }
  @Override
  public int getSerializedSize(){
    // -1 means not yet computed; the cached size is reused afterwards, so fields must stay fixed
    // once this has run. Example: status 3 costs 1 tag byte + 1 varint byte = 2, while status -1
    // costs 1 + 10 = 11, because negative int32 values take ten varint bytes.
    int size=memoizedSerializedSize;
    if(size!=-1)return size;

    size=0;
    if(!inviterName_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(1,getInviterName());
    }
    if(!inviterPortrait_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(2,getInviterPortrait());
    }
    if(!inviteeName_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(3,getInviteeName());
    }
    if(status_!=0){
      size+=CodedOutputStream
              .computeInt32Size(4,status_);
    }
    if(!inviterId_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(5,getInviterId());
    }
    // Uses the same SMS-number test as writeTo, so the computed size matches what is written.
    if(source_!=ShareChannel.SMS.getNumber()){
      size+=CodedOutputStream
              .computeEnumSize(6,source_);
    }
    memoizedSerializedSize=size;
    return size;
  }

  /**
   * <pre>
   *领取记录
   * </pre>
   *
   * Protobuf type {@code InviteRecord}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<InviteRecord, Builder>
          implements InviteRecordOrBuilder {
    private Builder() {
      // The base class derives the builder's working message from this default instance; the
      // getters below delegate to it.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 邀请发送方
     * </pre>
     *
     * <code>optional string inviterName = 1;</code>
     */
    public String getInviterName() {
      return instance.getInviterName();
    }
    /**
     * <pre>
     * 邀请发送方
     * </pre>
     *
     * <code>optional string inviterName = 1;</code>
     */
    public ByteString
    getInviterNameBytes() {
      return instance.getInviterNameBytes();
    }




    /**
     * <pre>
     * 邀请发送方头像
     * </pre>
     *
     * <code>optional string inviterPortrait = 2;</code>
     */
    public String getInviterPortrait() {
      return instance.getInviterPortrait();
    }
    /**
     * <pre>
     * 邀请发送方头像
     * </pre>
     *
     * <code>optional string inviterPortrait = 2;</code>
     */
    public ByteString
    getInviterPortraitBytes() {
      return instance.getInviterPortraitBytes();
    }




    /**
     * <pre>
     * 邀请接受方
     * </pre>
     *
     * <code>optional string inviteeName = 3;</code>
     */
    public String getInviteeName() {
      return instance.getInviteeName();
    }
    /**
     * <pre>
     * 邀请接受方
     * </pre>
     *
     * <code>optional string inviteeName = 3;</code>
     */
    public ByteString
    getInviteeNameBytes() {
      return instance.getInviteeNameBytes();
    }




    /**
     * <pre>
     * 邀请领取状态
     * </pre>
     *
     * <code>optional int32 status = 4;</code>
     */
    public int getStatus() {
      return instance.getStatus();
    }






    /**
     * <pre>
     * 邀请发送方id
     * </pre>
     *
     * <code>optional string inviterId = 5;</code>
     */
    public String getInviterId() {
      return instance.getInviterId();
    }
    /**
     * <pre>
     * 邀请发送方id
     * </pre>
     *
     * <code>optional string inviterId = 5;</code>
     */
    public ByteString
    getInviterIdBytes() {
      return instance.getInviterIdBytes();
    }




    /**
     * <pre>
     * 邀请渠道
     * </pre>
     *
     * <code>optional .ShareChannel source = 6;</code>
     */
    public int getSourceValue() {
      return instance.getSourceValue();
    }
    /**
     * <pre>
     * 邀请渠道
     * </pre>
     *
     * <code>optional .ShareChannel source = 6;</code>
     */
    public ShareChannel getSource() {
      // Delegates to the instance, so unmatched numbers come back as UNRECOGNIZED here too.
      return instance.getSource();
    }
  }

  @Override
  @SuppressWarnings({"unchecked","fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0,Object arg1){
    // One case per library operation; anything else ends in UnsupportedOperationException.
    switch(method){
      case NEW_MUTABLE_INSTANCE:{
        return new InviteRecord();
      }
      case IS_INITIALIZED:{
        // Any non-null answer counts as initialized, since no field is required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE:{
        return null;
      }
      case NEW_BUILDER:{
        return new Builder();
      }
      case VISIT:{
        Visitor visitor=(Visitor)arg0;
        InviteRecord other=(InviteRecord)arg1;
        // Each field is merged separately: with MergeFromVisitor, a value from other that counts
        // as set replaces this one, and an unset value keeps it.
        inviterName_=visitor.visitString(
            !inviterName_.isEmpty(),inviterName_,
            !other.inviterName_.isEmpty(),other.inviterName_);
        inviterPortrait_=visitor.visitString(
            !inviterPortrait_.isEmpty(),inviterPortrait_,
            !other.inviterPortrait_.isEmpty(),other.inviterPortrait_);
        inviteeName_=visitor.visitString(
            !inviteeName_.isEmpty(),inviteeName_,
            !other.inviteeName_.isEmpty(),other.inviteeName_);
        // For both ints, presence for merging is judged by a non-zero value. Example: this.status_
        // 2 merged with other.status_ 0 stays 2.
        status_=visitor.visitInt(
            status_!=0,status_,
            other.status_!=0,other.status_);
        inviterId_=visitor.visitString(
            !inviterId_.isEmpty(),inviterId_,
            !other.inviterId_.isEmpty(),other.inviterId_);
        source_=visitor.visitInt(
            source_!=0,source_,
            other.source_!=0,other.source_);
        MergeFromVisitor unused=MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM:{
        CodedInputStream input=(CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry=(ExtensionRegistryLite)arg1;
        boolean done=false;
        while(!done){
          try{
            // 0 signals end of input.
            int tag=input.readTag();
            switch(tag){
              case 0:
                done=true;
                break;
              default:{
                // Skips unknown fields; a false return, on an end-group tag, stops the loop.
                if(!input.skipField(tag)){
                  done=true;
                }
                break;
              }
              // Tag 10 = field 1 (inviterName), wire type 2.
              case 10:{
                String s=input.readStringRequireUtf8();

                inviterName_=s;
                break;
              }
              // Tag 18 = field 2 (inviterPortrait), wire type 2.
              case 18:{
                String s=input.readStringRequireUtf8();

                inviterPortrait_=s;
                break;
              }
              // Tag 26 = field 3 (inviteeName), wire type 2.
              case 26:{
                String s=input.readStringRequireUtf8();

                inviteeName_=s;
                break;
              }
              // Tag 32 = field 4 (status), wire type 0 varint (4 << 3).
              case 32:{

                status_=input.readInt32();
                break;
              }
              // Tag 42 = field 5 (inviterId), wire type 2 (5 << 3 | 2).
              case 42:{
                String s=input.readStringRequireUtf8();

                inviterId_=s;
                break;
              }
              // Tag 48 = field 6 (source), a varint. The number is stored as read, whether or not
              // a ShareChannel constant matches it.
              case 48:{
                int rawValue=input.readEnum();

                source_=rawValue;
                break;
              }
            }
          }catch(InvalidProtocolBufferException e){
            // Wraps the exception unchecked, carrying this partly parsed record.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          }catch(java.io.IOException e){
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }finally{
          }
        }
      }
      // MERGE_FROM_STREAM falls through to this case once its loop ends, returning the default
      // instance; the parsed fields live in this object.
      case GET_DEFAULT_INSTANCE:{
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:{
        // Double-checked locking on the volatile PARSER creates exactly one parser, lazily.
        if(PARSER==null){
          synchronized(InviteRecord.class){
            if(PARSER==null){
              PARSER=new DefaultInstanceBasedParser<InviteRecord>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final InviteRecord DEFAULT_INSTANCE;
  static{
    DEFAULT_INSTANCE=new InviteRecord();
    // Made immutable once at class load and shared by Builder, IS_INITIALIZED and the parser.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static InviteRecord getDefaultInstance(){
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<InviteRecord> PARSER;
}

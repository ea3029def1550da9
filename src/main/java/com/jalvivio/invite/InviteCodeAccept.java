/*
 * Carries two UTF-8 string fields, inviteCode (field 1) and acceptId (field 2), as a lite protocol
 * buffer message that encodes itself. writeTo and getSerializedSize walk the fields in
 * field-number order and leave out any field that is empty. dynamicMethod serves the base class's
 * requests for instances, builders, merging, stream parsing and the shared parser. A static
 * immutable default instance seeds both Builder and the parser. Builder answers the same getters
 * by reading its wrapped instance.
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

//接受邀请
public final class InviteCodeAccept extends
        GeneratedMessageLite<InviteCodeAccept,InviteCodeAccept.Builder>
        implements InviteCodeAcceptOrBuilder{
  /**
   * Private, so objects come only from inside this class: the static initializer and
   * NEW_MUTABLE_INSTANCE.
   */
  private InviteCodeAccept(){}
  /**
   * Empty means unset; an empty code is left off the wire and reads back as empty.
   */
  private String inviteCode_="";
  /**
   * <pre>
   * 邀请码
   * </pre>
   *
   * <code>optional string inviteCode = 1;</code>
   */
  public String getInviteCode(){
    return inviteCode_;
  }
  /**
   * <pre>
   * 邀请码
   * </pre>
   *
   * <code>optional string inviteCode = 1;</code>
   */
  public ByteString
  getInviteCodeBytes(){
    // Builds a fresh UTF-8 ByteString on each call.
    return ByteString.copyFromUtf8(inviteCode_);
  }
  /**
   * <pre>
   * 邀请码
   * </pre>
   *
   * <code>optional string inviteCode = 1;</code>
   */
  private void setInviteCode(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    inviteCode_=value;
  }
  /**
   * <pre>
   * 邀请码
   * </pre>
   *
   * <code>optional string inviteCode = 1;</code>
   */
  private void setInviteCodeBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Throws on bytes that are not valid UTF-8, before anything is stored.
    checkByteStringIsUtf8(value);

    inviteCode_=value.toStringUtf8();
  }

  /**
   * Follows the same empty-means-unset rule as inviteCode_.
   */
  private String acceptId_="";
  /**
   * <pre>
   * 接受人id
   * </pre>
   *
   * <code>optional string acceptId = 2;</code>
   */
  public String getAcceptId(){
    return acceptId_;
  }
  /**
   * <pre>
   * 接受人id
   * </pre>
   *
   * <code>optional string acceptId = 2;</code>
   */
  public ByteString
  getAcceptIdBytes(){
    return ByteString.copyFromUtf8(acceptId_);
  }
  /**
   * <pre>
   * 接受人id
   * </pre>
   *
   * <code>optional string acceptId = 2;</code>
   */
  private void setAcceptId(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    acceptId_=value;
  }
  /**
   * <pre>
   * 接受人id
   * </pre>
   *
   * <code>optional string acceptId = 2;</code>
   */
  private void setAcceptIdBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    acceptId_=value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
          throws IOException{
    // Written in field-number order; the parser's tag switch accepts the fields in any order.
    if(!inviteCode_.isEmpty()){
      output.writeString(1,getInviteCode());
    }
    if(!acceptId_.isEmpty()){
      output.writeString(2,getAcceptId());
    }
  }
  @Override
  public int getSerializedSize(){
    // -1 marks the size as not yet computed, and a cached value is reused, so fields must not
    // change after the first call. Example: inviteCode "AB12" costs 1+1+4 = 6 bytes and acceptId
    // "u9" costs 1+1+2 = 4, for a total of 10.
    int size=memoizedSerializedSize;
    if(size!=-1)return size;

    size=0;
    if(!inviteCode_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(1,getInviteCode());
    }
    if(!acceptId_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(2,getAcceptId());
    }
    memoizedSerializedSize=size;
    return size;
  }

  /**
   * <pre>
   *接受邀请
   * </pre>
   *
   * Protobuf type {@code InviteCodeAccept}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<InviteCodeAccept, Builder>
          implements InviteCodeAcceptOrBuilder {
    private Builder() {
      // The base class builds the builder's working message from this default instance; the
      // getters below read that working message.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 邀请码
     * </pre>
     *
     * <code>optional string inviteCode = 1;</code>
     */
    public String getInviteCode() {
      return instance.getInviteCode();
    }
    /**
     * <pre>
     * 邀请码
     * </pre>
     *
     * <code>optional string inviteCode = 1;</code>
     */
    public ByteString
    getInviteCodeBytes() {
      return instance.getInviteCodeBytes();
    }




    /**
     * <pre>
     * 接受人id
     * </pre>
     *
     * <code>optional string acceptId = 2;</code>
     */
    public String getAcceptId() {
      return instance.getAcceptId();
    }
    /**
     * <pre>
     * 接受人id
     * </pre>
     *
     * <code>optional string acceptId = 2;</code>
     */
    public ByteString
    getAcceptIdBytes() {
      return instance.getAcceptIdBytes();
    }
  }

  @Override
  @SuppressWarnings({"unchecked","fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0,Object arg1){
    // Each MethodToInvoke maps to one case; unmatched values fall to the
    // UnsupportedOperationException at the end.
    switch(method){
      case NEW_MUTABLE_INSTANCE:{
        return new InviteCodeAccept();
      }
      case IS_INITIALIZED:{
        // A non-null result means initialized; this message has no required fields.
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
        InviteCodeAccept other=(InviteCodeAccept)arg1;
        // Each field merges on its own. Example: merging an other with inviteCode "X" and an empty
        // acceptId takes "X" and keeps this object's acceptId.
        inviteCode_=visitor.visitString(
            !inviteCode_.isEmpty(),inviteCode_,
            !other.inviteCode_.isEmpty(),other.inviteCode_);
        acceptId_=visitor.visitString(
            !acceptId_.isEmpty(),acceptId_,
            !other.acceptId_.isEmpty(),other.acceptId_);
        MergeFromVisitor unused=MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM:{
        CodedInputStream input=(CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry=(ExtensionRegistryLite)arg1;
        boolean done=false;
        while(!done){
          try{
            // A tag of 0 means end of input and ends the loop.
            int tag=input.readTag();
            switch(tag){
              case 0:
                done=true;
                break;
              default:{
                // Fields with unknown tags are skipped; a false result (an end-group tag) also
                // stops parsing.
                if(!input.skipField(tag)){
                  done=true;
                }
                break;
              }
              // Tag 10 = field 1, wire type 2 (1 << 3 | 2).
              case 10:{
                String s=input.readStringRequireUtf8();

                inviteCode_=s;
                break;
              }
              // Tag 18 = field 2, wire type 2 (2 << 3 | 2); a repeated tag overwrites the earlier
              // value.
              case 18:{
                String s=input.readStringRequireUtf8();

                acceptId_=s;
                break;
              }
            }
          }catch(InvalidProtocolBufferException e){
            // The partial message is attached so callers can inspect what was read before the
            // failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          }catch(java.io.IOException e){
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }finally{
          }
        }
      }
      // Reached by fall-through from MERGE_FROM_STREAM, which therefore returns the default
      // instance; the parsed values stay in this object.
      case GET_DEFAULT_INSTANCE:{
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:{
        // Lazy creation with double-checked locking on the volatile PARSER, so only one parser is
        // built even under concurrent first calls.
        if(PARSER==null){
          synchronized(InviteCodeAccept.class){
            if(PARSER==null){
              PARSER=new DefaultInstanceBasedParser<InviteCodeAccept>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final InviteCodeAccept DEFAULT_INSTANCE;
  static{
    DEFAULT_INSTANCE=new InviteCodeAccept();
    // Frozen once at class load and shared by Builder, IS_INITIALIZED and the parser.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static InviteCodeAccept getDefaultInstance(){
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<InviteCodeAccept> PARSER;
}

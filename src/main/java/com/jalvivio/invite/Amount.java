/*
 * Holds a single UTF-8 string field, amount, as field 1 of a lite protocol buffer message, and
 * encodes it for the wire. writeTo and getSerializedSize emit the field only when it is non-empty.
 * dynamicMethod answers the library base class's requests for new instances, builders, merging,
 * stream parsing and the shared parser. Parsing fills a mutable instance from tags read off a
 * CodedInputStream. The static default instance is frozen at class load and seeds both Builder and
 * the parser.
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

//领取金额
public final class Amount extends
        GeneratedMessageLite<Amount,Amount.Builder>implements AmountOrBuilder {
  /**
   * Private, so new objects are made only inside this class, by the static initializer and by
   * NEW_MUTABLE_INSTANCE.
   */
  private Amount(){}
  /**
   * The empty string is the unset value: while it stays empty the field is not written, so a sent
   * empty amount and an absent one parse back the same.
   */
  private String amount_=""
          ;
  /**
   * <pre>
   *领取金额
   * </pre>
   *
   * <code>optional string amount = 1;</code>
   */
  public String getAmount(){
    return amount_;
  }
  /**
   * <pre>
   *领取金额
   * </pre>
   *
   * <code>optional string amount = 1;</code>
   */
  public ByteString
  getAmountBytes(){
    // Encodes the stored string to UTF-8 on every call; nothing is cached.
    return ByteString.copyFromUtf8(amount_);
  }
  /**
   * <pre>
   *领取金额
   * </pre>
   *
   * <code>optional string amount = 1;</code>
   */
  private void setAmount(
      String value){
    if(value==null){
      throw new NullPointerException();
    }

    amount_=value;
  }
  /**
   * <pre>
   *领取金额
   * </pre>
   *
   * <code>optional string amount = 1;</code>
   */
  private void setAmountBytes(
      ByteString value){
    if(value==null){
      throw new NullPointerException();
    }
    // Rejects bytes that are not valid UTF-8 before decoding, so amount_ only ever holds decoded
    // text.
    checkByteStringIsUtf8(value);

    amount_=value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
          throws IOException{
    if(!amount_.isEmpty()){
      output.writeString(1,getAmount());
    }
  }
  @Override
  public int getSerializedSize(){
    // memoizedSerializedSize is -1 until computed, and once stored it is returned as is, so the
    // field must not change after the first size call. Example: amount "12.50" costs 1 tag byte +
    // 1 length byte + 5 bytes = 7.
    int size=memoizedSerializedSize;
    if(size!=-1)return size;

    size=0;
    if(!amount_.isEmpty()){
      size+=CodedOutputStream
              .computeStringSize(1,getAmount());
    }
    memoizedSerializedSize=size;
    return size;
  }

  /**
   * <pre>
   *领取金额
   * </pre>
   *
   * Protobuf type {@code Amount}
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<Amount, Builder>
          implements AmountOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *领取金额
     * </pre>
     *
     * <code>optional string amount = 1;</code>
     */
    public String getAmount() {
      return instance.getAmount();
    }
    /**
     * <pre>
     *领取金额
     * </pre>
     *
     * <code>optional string amount = 1;</code>
     */
    public ByteString
    getAmountBytes() {
      return instance.getAmountBytes();
    }
  }

  @Override
  @SuppressWarnings({"unchecked","fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0,Object arg1){
    // The base class passes one MethodToInvoke per operation; any case not handled here ends in
    // UnsupportedOperationException.
    switch(method){
      case NEW_MUTABLE_INSTANCE:{
        return new Amount();
      }
      case IS_INITIALIZED:{
        // Any non-null result counts as initialized; with no required fields, the default instance
        // serves.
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
        Amount other=(Amount)arg1;
        // With MergeFromVisitor, a non-empty other.amount_ replaces this value and an empty one
        // leaves it unchanged.
        amount_=visitor.visitString(
            !amount_.isEmpty(),amount_,
            !other.amount_.isEmpty(),other.amount_);
        MergeFromVisitor unused=MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM:{
        CodedInputStream input=(CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry=(ExtensionRegistryLite)arg1;
        boolean done=false;
        while(!done){
          try{
            // readTag returns 0 at end of input, which stops the loop.
            int tag=input.readTag();
            switch(tag){
              case 0:
                done=true;
                break;
              default:{
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // also ends parsing.
                if(!input.skipField(tag)){
                  done=true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
              case 10:{
                String s=input.readStringRequireUtf8();

                amount_=s;
                break;
              }
            }
          }catch(InvalidProtocolBufferException e){
            // Attaches this partly filled message to the exception before rethrowing it unchecked.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          }catch(java.io.IOException e){
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }finally{
          }
        }
      }
      // MERGE_FROM_STREAM falls through to this case after its loop, so that call returns the
      // default instance while the parsed data stays in this object.
      case GET_DEFAULT_INSTANCE:{
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:{
        // Double-checked locking: the volatile PARSER lets the unlocked first read see a fully
        // built parser, and the lock ensures only one parser is created.
        if(PARSER==null){
          synchronized(Amount.class){
            if(PARSER==null){
              PARSER=new DefaultInstanceBasedParser<Amount>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Amount DEFAULT_INSTANCE;
  static{
    DEFAULT_INSTANCE=new Amount();
    // Frozen at class load; Builder construction, IS_INITIALIZED and the parser all use this
    // shared instance.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Amount getDefaultInstance(){
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Amount> PARSER;
}

/*
 * Holds a protobuf lite message whose one repeated field, number 1, is a list of Team messages.
 * Static entry points parse it from bytes, streams or a ByteString, always starting from one
 * frozen default instance. Callers read it through the public getters and change it only through
 * the nested Builder, which copies its instance before each write and then calls the private list
 * mutators. The protobuf runtime calls dynamicMethod to create instances, builders and the parser,
 * to merge messages and to read the list from a stream. writeTo and getSerializedSize produce the
 * wire form.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class SearchTeamResponse extends GeneratedMessageLite<SearchTeamResponse, SearchTeamResponse.Builder>
  implements SearchTeamResponseOrBuilder
{
  /**
   * Shared empty message, frozen in the static block; every parse and newBuilder starts from it.
   */
  private static final SearchTeamResponse DEFAULT_INSTANCE;
  /**
   * Created on the first GET_PARSER request; volatile so the double-checked locking there hands
   * other threads a fully built parser.
   */
  private static volatile Parser<SearchTeamResponse> PARSER;
  public static final int TEAM_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty list, which can't be modified, so every mutator first calls
   * ensureTeamIsMutable.
   */
  private Internal.ProtobufList<Team> team_ = emptyProtobufList();
  
  static
  {
    SearchTeamResponse defaultInstance = new SearchTeamResponse();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }
  
  private SearchTeamResponse() {}
  
  /**
   * Keeps the existing entries and appends values after them in iteration order.
   */
  private void addAllTeam(Iterable<? extends Team> values)
  {
    ensureTeamIsMutable();
    AbstractMessageLite.addAll(values, this.team_);
  }
  
  /**
   * Builds the Team at once, so later changes to builderForValue don't reach this list. index may
   * run from 0 to the current size; anything else makes the list throw IndexOutOfBoundsException.
   */
  private void addTeam(int index, Team.Builder builderForValue)
  {
    ensureTeamIsMutable();
    this.team_.add(index, builderForValue.build());
  }
  
  private void addTeam(int index, Team value)
  {
    // Null is refused before the list is touched, so a null Team never reaches serialization.
    if (value != null)
    {
      ensureTeamIsMutable();
      this.team_.add(index, value);
      return;
    }
    throw new NullPointerException();
  }
  
  private void addTeam(Team.Builder builderForValue)
  {
    ensureTeamIsMutable();
    this.team_.add(builderForValue.build());
  }
  
  private void addTeam(Team value)
  {
    if (value != null)
    {
      ensureTeamIsMutable();
      this.team_.add(value);
      return;
    }
    throw new NullPointerException();
  }
  
  /**
   * Swaps in the shared empty list instead of clearing in place; the next add gets a fresh
   * modifiable copy through ensureTeamIsMutable.
   */
  private void clearTeam()
  {
    this.team_ = emptyProtobufList();
  }
  
  /**
   * The list is unmodifiable when it is the shared empty list or after makeImmutable. mutableCopy
   * puts a modifiable copy in its place so add, set and remove don't throw.
   */
  private void ensureTeamIsMutable()
  {
    if (!this.team_.isModifiable()) {
      this.team_ = GeneratedMessageLite.mutableCopy(this.team_);
    }
  }
  
  public static SearchTeamResponse getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.toBuilder();
  }
  
  public static Builder newBuilder(SearchTeamResponse prototype)
  {
    // Starts from the empty default and merges prototype in, so a prototype holding two teams
    // gives a builder holding those two teams.
    return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }
  
  /**
   * Reads a length prefix first, so several messages written one after another can be read back in
   * turn.
   */
  public static SearchTeamResponse parseDelimitedFrom(InputStream input)
    throws IOException
  {
    return (SearchTeamResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SearchTeamResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SearchTeamResponse)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SearchTeamResponse parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static SearchTeamResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static SearchTeamResponse parseFrom(CodedInputStream input)
    throws IOException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SearchTeamResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SearchTeamResponse parseFrom(InputStream input)
    throws IOException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static SearchTeamResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static SearchTeamResponse parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static SearchTeamResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (SearchTeamResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Parser<SearchTeamResponse> parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  /**
   * index must be from 0 to size minus 1; later entries shift down by one.
   */
  private void removeTeam(int index)
  {
    ensureTeamIsMutable();
    this.team_.remove(index);
  }
  
  private void setTeam(int index, Team.Builder builderForValue)
  {
    ensureTeamIsMutable();
    this.team_.set(index, builderForValue.build());
  }
  
  private void setTeam(int index, Team value)
  {
    if (value != null)
    {
      ensureTeamIsMutable();
      this.team_.set(index, value);
      return;
    }
    throw new NullPointerException();
  }
  
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new SearchTeamResponse();
    case IS_INITIALIZED: 
      return DEFAULT_INSTANCE;
    case MAKE_IMMUTABLE: 
      // Freezes the list so a built or parsed message can't be changed through getTeamList.
      this.team_.makeImmutable();
      return null;
    case NEW_BUILDER: 
      return new Builder();
    case VISIT: 
    {
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
      SearchTeamResponse other = (SearchTeamResponse)arg1;
      // With the runtime's merge visitor, the entries of other are appended after this list's
      // entries.
      this.team_ = visitor.visitList(this.team_, other.team_);
      GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
      return this;
    }
    case MERGE_FROM_STREAM: 
    {
      CodedInputStream input = (CodedInputStream)arg0;
      ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
      boolean done = false;
      while (!done)
      {
        try
        {
          // readTag returns 0 at end of input, which ends the loop.
          int tag = input.readTag();
          if (tag != 0)
          {
            // Tag 10 is field 1 with wire type 2 (length-delimited): 1 shifted left three bits,
            // plus 2. Every other tag is skipped.
            if (tag != 10)
            {
              boolean skipped = input.skipField(tag);
              // skipField returns false on an end-group tag, which also ends this message.
              if (!skipped) {
                done = true;
              }
            }
            else
            {
              // Same copy-before-write step as ensureTeamIsMutable, so repeated team entries in
              // the stream accumulate in order.
              if (!this.team_.isModifiable()) {
                this.team_ = GeneratedMessageLite.mutableCopy(this.team_);
              }
              this.team_.add(input.readMessage(Team.parser(), extensionRegistry));
            }
          }
          else
          {
            done = true;
          }
        }
        catch (InvalidProtocolBufferException e)
        {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
          // RuntimeException carrying the partly read message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        }
        catch (IOException e)
        {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      return DEFAULT_INSTANCE;
    }
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      // The unlocked test skips synchronizing once the parser exists; the locked test stops two
      // threads from both creating it.
      if (PARSER == null) {
        synchronized (SearchTeamResponse.class)
        {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser<SearchTeamResponse>(DEFAULT_INSTANCE);
          }
        }
      }
      return PARSER;
    default: 
      throw new UnsupportedOperationException();
    }
  }
  
  public final int getSerializedSize()
  {
    // -1 marks a size not yet computed; any other value is the cached result of an earlier call.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    for (int i = 0; i < this.team_.size(); i++) {
      // Each entry costs a tag byte, a length prefix and its own size. For example, two teams of 5
      // bytes each give 2 × (1 + 1 + 5) = 14 bytes.
      size += CodedOutputStream.computeMessageSize(1, this.team_.get(i));
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  
  public final Team getTeam(int index)
  {
    return (Team)this.team_.get(index);
  }
  
  public final int getTeamCount()
  {
    return this.team_.size();
  }
  
  public final List<Team> getTeamList()
  {
    // Returns the internal list itself; once makeImmutable has run, attempts to modify it throw.
    return this.team_;
  }
  
  public final TeamOrBuilder getTeamOrBuilder(int index)
  {
    return (TeamOrBuilder)this.team_.get(index);
  }
  
  public final List<? extends TeamOrBuilder> getTeamOrBuilderList()
  {
    return this.team_;
  }
  
  /**
   * Writes entries in list order under field 1, matching the per-entry sizes summed in
   * getSerializedSize.
   */
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    for (int i = 0; i < this.team_.size(); i++) {
      output.writeMessage(1, this.team_.get(i));
    }
  }
  
  /**
   * Each mutator calls copyOnWrite before delegating to the private method, so a message already
   * built from this builder is not changed.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<SearchTeamResponse, Builder>
    implements SearchTeamResponseOrBuilder
  {
    private Builder()
    {
      super(DEFAULT_INSTANCE);
    }
    
    public final Builder addAllTeam(Iterable<? extends Team> values)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).addAllTeam(values);
      return this;
    }
    
    public final Builder addTeam(int index, Team.Builder builderForValue)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).addTeam(index, builderForValue);
      return this;
    }
    
    public final Builder addTeam(int index, Team value)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).addTeam(index, value);
      return this;
    }
    
    public final Builder addTeam(Team.Builder builderForValue)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).addTeam(builderForValue);
      return this;
    }
    
    public final Builder addTeam(Team value)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).addTeam(value);
      return this;
    }
    
    public final Builder clearTeam()
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).clearTeam();
      return this;
    }
    
    public final Team getTeam(int index)
    {
      return ((SearchTeamResponse)this.instance).getTeam(index);
    }
    
    public final int getTeamCount()
    {
      return ((SearchTeamResponse)this.instance).getTeamCount();
    }
    
    public final List<Team> getTeamList()
    {
      // Wrapped as unmodifiable so callers can't change the instance's list without going through
      // copyOnWrite.
      return Collections.unmodifiableList(((SearchTeamResponse)this.instance).getTeamList());
    }
    
    public final Builder removeTeam(int index)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).removeTeam(index);
      return this;
    }
    
    public final Builder setTeam(int index, Team.Builder builderForValue)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).setTeam(index, builderForValue);
      return this;
    }
    
    public final Builder setTeam(int index, Team value)
    {
      copyOnWrite();
      ((SearchTeamResponse)this.instance).setTeam(index, value);
      return this;
    }
  }
}

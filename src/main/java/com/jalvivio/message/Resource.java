/*
 * Defines a protobuf-lite message holding a 64-bit resource id as field 1 and a resource type as
 * enum field 2. Values are set through ResourceBuilder, whose copy-on-write keeps the frozen
 * default instance unchanged while the private setters act on the builder's own copy. Fields equal
 * to zero are left off the wire, and parsing keeps the raw enum number so types this enum lacks
 * survive. dynamicMethod is the single entry the lite runtime uses for creation, merging, parsing
 * and parser access.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * <pre>
 * 1.好友 2.战队
 * </pre>
 */
public final class Resource extends
        com.google.protobuf.GeneratedMessageLite<
                Resource, Resource.ResourceBuilder> implements
        ResourceOrBuilder {
  private Resource() {
  }

  /**
   * Wire numbers for the type field; UN_RECOGNIZED is the zero default, while UNRECOGNIZED (-1) is
   * what getType reports for numbers with no constant.
   */
  public enum ResourceType
      implements com.google.protobuf.Internal.EnumLite {
    UN_RECOGNIZED(0),
    FRIEND(1),
    TEAM(2),
    UNRECOGNIZED(-1),
    ;

    public final int getNumber() {
      return value;
    }

    // Returns null for numbers that have no constant.
    public static ResourceType forNumber(int value) {
      switch (value) {
        case 0: return UN_RECOGNIZED;
        case 1: return FRIEND;
        case 2: return TEAM;
        default: return null;
      }
    }

    /**
     * Number-to-constant lookup that delegates to forNumber, so it too yields null for unknown
     * numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            ResourceType> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<ResourceType>() {
                public ResourceType findValueByNumber(int number) {
                  return ResourceType.forNumber(number);
                }
              };

    private final int value;

    private ResourceType(int value) {
      this.value = value;
    }
  }

  private long id_;
  /**
   * <pre>
   * 资源id
   * </pre>
   */
  public long getId() {
    return id_;
  }
  private void setId(long value) {
    
    id_ = value;
  }

  /**
   * Holds the raw wire number, not the constant, so a number this enum lacks is kept and written
   * back unchanged.
   */
  private int type_;
  /**
   * <pre>
   * 资源类型
   * </pre>
   */
  public int getTypeValue() {
    return type_;
  }
  /**
   * <pre>
   * 资源类型
   * </pre>
   */
  public ResourceType getType() {
    ResourceType result = ResourceType.forNumber(type_);
    return result == null ? ResourceType.UNRECOGNIZED : result;
  }
  private void setTypeValue(int value) {
      type_ = value;
  }
  private void setType(ResourceType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    type_ = value.getNumber();
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Zero values are defaults and are omitted; getSerializedSize applies the same tests so its
    // count matches the bytes written.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (type_ != ResourceType.UN_RECOGNIZED.getNumber()) {
      output.writeEnum(2, type_);
    }
  }
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; once stored the value is reused, so it holds only while
    // the fields stay unchanged.
    if (size != -1) return size;

    size = 0;
    if (id_ != 0L) {
      // Example: id 300 takes one tag byte plus a two-byte varint, 3 bytes; a negative id costs 1
      // + 10 = 11 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, id_);
    }
    if (type_ != ResourceType.UN_RECOGNIZED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(2, type_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ResourceBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Resource();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new ResourceBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Resource other = (Resource) arg1;
        // Each field is paired with a flag telling the visitor whether it holds a non-zero value
        // in this message and in other.
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
              break;
            }
            switch (tag) {
              // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated field 1 overwrites
              // the earlier value.
              case 8: {
                this.id_ = input.readInt64();
                break;
              }
              // Tag 16 is field 2 as a varint (2 << 3 | 0); the number is stored even when
              // ResourceType has no constant for it.
              case 16: {
                int rawValue = input.readEnum();
                this.type_ = rawValue;
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped because dynamicMethod declares no checked exceptions; the partly filled
            // message rides along.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // A second null check under the class lock lets only one parser be created, and the
        // volatile field publishes it.
        if (PARSER == null) {    synchronized (Resource.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Resource DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Resource();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Resource getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Resource> PARSER;

  /**
   * Goes through the default instance, so it returns the same lazily built PARSER as GET_PARSER;
   * ResourceList uses it for each nested entry.
   */
  public static com.google.protobuf.Parser<Resource> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class ResourceBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Resource, ResourceBuilder> implements
      ResourceOrBuilder {
    private ResourceBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public long getId() {
      return instance.getId();
    }
    /**
     * copyOnWrite first gives the builder a private copy, so the shared default or an already
     * built message keeps its value.
     */
    public ResourceBuilder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }

    public int getTypeValue() {
      return instance.getTypeValue();
    }
    public ResourceType getType() {
      return instance.getType();
    }
    public ResourceBuilder setType(ResourceType value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }

  }

}

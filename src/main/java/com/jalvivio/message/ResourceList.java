/*
 * Defines a protobuf-lite message holding a repeated list of Resource entries as field 1. The list
 * starts as the shared immutable empty list and is swapped for a mutable copy before any append,
 * whether from the builder's addAllResources or from parsing; MAKE_IMMUTABLE freezes it again.
 * Each entry is written and sized as its own length-delimited record, and parsing hands every
 * record to Resource.parser().
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class ResourceList extends
        com.google.protobuf.GeneratedMessageLite<
                ResourceList, ResourceList.ResourceListBuilder> implements
        ResourceListOrBuilder {
  /**
   * Starts on the shared empty list, which cannot be modified, so appends must go through a
   * mutable copy.
   */
  private ResourceList() {
    resources_ = emptyProtobufList();
  }
  private com.google.protobuf.Internal.ProtobufList<Resource> resources_;
  /**
   * Returns the internal list itself, which is frozen once the message is made immutable.
   */
  public List<Resource> getResourceList() {
    return resources_;
  }
  public List<? extends ResourceOrBuilder>
      getResourceOrBuilderList() {
    return resources_;
  }
  public int getResourceCount() {
    return resources_.size();
  }
  /**
   * Copies only when needed: the first append after construction or freezing replaces the list,
   * and later appends reuse that copy.
   */
  private void ensureResourcesIsMutable() {
    if (!resources_.isModifiable()) {
      resources_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(resources_);
     }
  }
  private void addAllResources(
      Iterable<? extends Resource> values) {
    ensureResourcesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, resources_);
  }
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Example: three entries give three separate field-1 records in list order.
    for (int i = 0; i < resources_.size(); i++) {
      output.writeMessage(1, resources_.get(i));
    }
  }
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < resources_.size(); i++) {
      // Each entry costs a tag byte, a length varint and its own size; a Resource with id 300 adds
      // 1 + 1 + 3 = 5 bytes.
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, resources_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ResourceListBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ResourceList();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so callers of getResourceList cannot change a finished message.
        resources_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new ResourceListBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ResourceList other = (ResourceList) arg1;
        // The visitor combines this list with other's list, and the result replaces resources_.
        resources_= visitor.visitList(resources_, other.resources_);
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
              // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2); each record adds
              // one entry, so two records give a count of 2.
              case 10: {
                // Same copy-before-append rule as ensureResourcesIsMutable.
                if (!resources_.isModifiable()) {
                    resources_ =
                        GeneratedMessageLite.mutableCopy(resources_);
                }
                resources_.add(
                    input.readMessage(Resource.parser(), extensionRegistry));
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
        if (PARSER == null) {    synchronized (ResourceList.class) {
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


  private static final ResourceList DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ResourceList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ResourceList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ResourceList> PARSER;

  public static final class ResourceListBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ResourceList, ResourceListBuilder> implements
      ResourceListOrBuilder {
    private ResourceListBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public List<Resource> getResourceList() {
      // Wrapped because the builder's own list may be modifiable; entries are meant to change only
      // through addAllResources.
      return java.util.Collections.unmodifiableList(
          instance.getResourceList());
    }
    public int getResourceCount() {
      return instance.getResourceCount();
    }
    public ResourceListBuilder addAllResources(
        Iterable<? extends Resource> values) {
      // Takes a private copy of the message before its list is extended.
      copyOnWrite();
      instance.addAllResources(values);
      return this;
    }

  }

}

/*
 * Protobuf-lite message holding one repeated string field, number 1, kept in a ProtobufList that
 * starts as the shared empty list. Each string is written as its own length-delimited record, and
 * getSerializedSize counts the same records so the two totals agree. Parsing appends strings one
 * at a time and copies the list into a modifiable one before adding, while MAKE_IMMUTABLE freezes
 * it. UserListBuilder reads through to the instance it wraps and hands out the list only as an
 * unmodifiable view.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class UserList extends GeneratedMessageLite<UserList, UserList.UserListBuilder> implements UserListOrBuilder {

    private UserList() {
    }

    /**
     * Starts as the library's shared empty list. Code that adds to it must first swap in a
     * modifiable copy, as MERGE_FROM_STREAM does.
     */
    private Internal.ProtobufList<String> userList = GeneratedMessageLite.emptyProtobufList();

    /**
     * Returns the internal list itself rather than a copy.
     */
    public List<String> getUserListList() {
        return userList;
    }
    public int getUserListCount() {
        return userList.size();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes one field-1 record per element in list order, duplicates included; an empty list
        // writes nothing.
        for (int i = 0; i < userList.size(); i++) {
            output.writeString(1, userList.get(i));
        }
    }

    /**
     * Example: for ["ab", "c"] the data is (1 length byte + 2) + (1 + 1) = 5 bytes, and one tag
     * byte per element brings the total to 7. The result is cached in memoizedSerializedSize.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < userList.size(); i++) {
                dataSize += CodedOutputStream.computeStringSizeNoTag(userList.get(i));
            }
            size += dataSize;
            // Field 1 with wire type 2 has tag 10, which fits in a single byte, so each element
            // adds exactly 1.
            size += 1 * getUserListList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserList();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list in place; a later parse sees isModifiable() false and copies
                // the list before adding.
                userList.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new UserListBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                UserList other = (UserList) arg1;
                // In a merge, the visitor appends other's elements after this message's own,
                // keeping both orders.
                userList = visitor.visitList(userList, other.userList);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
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
                        } else {
                            switch (tag) {
                                // Tag 10 is field 1, length-delimited. Each occurrence adds one
                                // element, so the list grows in wire order.
                                case 10: {
                                    String s = input.readStringRequireUtf8();
                                    // The list may still be the shared empty list or a frozen one.
                                    // mutableCopy gives a modifiable list with the same elements
                                    // before the add.
                                    if (!userList.isModifiable()) {
                                        userList =
                                                GeneratedMessageLite.mutableCopy(userList);
                                    }
                                    userList.add(s);
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to here once its loop ends, so the parse call
            // returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field creates the parser once and reuses
                // it afterwards.
                if (parser == null) {
                    synchronized (UserList.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final UserList defaultInstance;

    static {
        // The frozen default, whose list is frozen too, seeds every builder and the parser.
        defaultInstance = new UserList();
        defaultInstance.makeImmutable();
    }

    public static UserList getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<UserList> parser;


    public static final class UserListBuilder extends
            Builder<
            UserList, UserListBuilder> implements
            UserListOrBuilder {
        /**
         * The base Builder keeps the message being built in instance, which the getters below
         * read.
         */
        private UserListBuilder() {
            super(defaultInstance);
        }

        /**
         * Wraps the list in an unmodifiable view, so callers cannot change the builder's list
         * through this getter.
         */
        public List<String> getUserListList() {
            return Collections.unmodifiableList(
                    instance.getUserListList());
        }
        public int getUserListCount() {
            return instance.getUserListCount();
        }
    }


}

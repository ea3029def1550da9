/*
 * Round-trips the contact-matching messages through their byte encoding. The phone book is
 * serialized as Contacts, nested as bytes in a ContactsMatchRequest and parsed back out, and a
 * ContactsMatchResponse carries profiles keyed by phone number.
 */
package com.jalvivio.chat.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Contact matching sends the phone book as Contacts bytes inside ContactsMatchRequest and gets the
 * registered numbers back as a map of profiles.
 */
public class ContactsMatchMessagesTest {

    @Test
    public void contactsAndMatchedProfilesSurviveTheWire() throws Exception {
        Contacts contacts = Contacts.newBuilder()
                .addContactInfos(Contacts.ContactInfo.newBuilder().setCellphone("13800000001").setUsername("Ann"))
                .addContactInfos(Contacts.ContactInfo.newBuilder().setCellphone("13800000002").setUsername("Bo"))
                .build();
        // Building, serializing and parsing again mimics a trip over the wire; the contacts field
        // is plain bytes, so it must be parsed a second time with Contacts.parseFrom before its
        // entries can be read.
        ContactsMatchRequest request = ContactsMatchRequest.parseFrom(ContactsMatchRequest.newBuilder()
                .setContacts(contacts.toByteString())
                .setIsPushTrigger(true)
                .build().toByteArray());
        Contacts sent = Contacts.parseFrom(request.getContacts());
        assertTrue(request.getIsPushTrigger());
        assertEquals(2, sent.getContactInfosCount());
        assertEquals("13800000002", sent.getContactInfos(1).getCellphone());
        assertEquals("Bo", sent.getContactInfos(1).getUsername());

        ContactsMatchResponse response = ContactsMatchResponse.parseFrom(ContactsMatchResponse.newBuilder()
                .putMatchs("13800000001", UserProfile.newBuilder()
                        .setAccid("ann").setNickname("Ann").setGender(UserProfile.Gender.FEMALE).build())
                .build().toByteArray());
        assertEquals(1, response.getMatchsCount());
        // Only matched numbers become keys: 13800000002 was never put, so it is absent rather than
        // mapped to a default profile.
        assertFalse(response.getMatchsMap().containsKey("13800000002"));
        UserProfile ann = response.getMatchsOrThrow("13800000001");
        assertEquals("ann", ann.getAccid());
        assertEquals("Ann", ann.getNickname());
        assertEquals(UserProfile.Gender.FEMALE, ann.getGender());
    }
}

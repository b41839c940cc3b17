/*
 * Plain JUnit tests, without a Robolectric runner, that build message classes from raw JSON bodies
 * and read their fields. They pin the wire-key mapping, such as type read into showType, and check
 * that malformed or empty bodies leave default values, that a string boolean TRUE reads as true,
 * and that null lists, maps and seat values end up null or empty instead of throwing. The last
 * test reads a guard badge type from the first entry of message_extern.
 */
package com.jalvetor.mutter.manage.api.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.im.parse.UserInfoListParser;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftSendMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.api.message.system.IntimacyRoomMessage;

import org.junit.Test;

/** IM message bodies as the room and system handlers receive them, decoded by the message classes. */
public class ImMessageDecodeTest {

    @Test
    public void roomBuyMessageReadsItsWireKeys() {
        RoomBuyMessage m = new RoomBuyMessage("{\"roomId\":12,\"roomName\":\"KTV\",\"userName\":\"a\","
                + "\"toUserName\":\"b\",\"type\":3,\"buyType\":1,\"expireShowTime\":1700000000000}");
        assertEquals(12, m.roomId);
        assertEquals("KTV", m.roomName);
        // The wire key type is stored in showType.
        assertEquals(3, m.showType);
        assertEquals(1, m.buyType);
        // The long literal keeps a millisecond value beyond int range: 1700000000000 is far above
        // 2147483647.
        assertEquals(1700000000000L, m.expireShowTime);
        // userPic has no key in the body, so it stays null.
        assertNull(m.userPic);
    }

    @Test
    public void malformedOrEmptyBodiesLeaveDefaults() {
        // Unparseable JSON does not throw; the fields keep the Java defaults 0 and null.
        RoomBuyMessage broken = new RoomBuyMessage("{not json");
        assertEquals(0, broken.roomId);
        assertNull(broken.roomName);
        IntimacyRoomMessage empty = new IntimacyRoomMessage("");
        assertEquals(0, empty.userId);
        assertFalse(empty.joinRoom);
        // joinRoom arrives as the string TRUE and must still read as true, while userId and
        // intimacyScore come from numbers.
        IntimacyRoomMessage m = new IntimacyRoomMessage("{\"userId\":7,\"joinRoom\":\"TRUE\",\"intimacyScore\":99}");
        assertEquals(7, m.userId);
        assertTrue(m.joinRoom);
        assertEquals(99, m.intimacyScore);
    }

    @Test
    public void nullOrMistypedRoomFieldsAreSkippedNotThrown() {
        // a null list/map/seat value leaves that field unset, as the room dispatcher builds each message
        GiftBatchMessage batch = new GiftBatchMessage("{\"goodsId\":5,\"toUserIds\":null,\"goodsType\":2}");
        // A null toUserIds leaves that field null, whereas a null users map below yields an empty
        // userGiftCounts, so callers meet null in one class and empty in the other.
        assertNull(batch.toUserIds);
        assertEquals(2, batch.goodsType);
        GiftSendMessage send = new GiftSendMessage("{\"goodsId\":5,\"users\":null,\"goodsType\":2}");
        assertTrue(send.userGiftCounts.isEmpty());
        assertEquals(2, send.goodsType);
        // The seat key "3" becomes micIndex 3 even though its value is null, which leaves micName
        // null.
        RoomMicrophoneMessage mic = new RoomMicrophoneMessage("{\"roomId\":12,\"microphone\":{\"3\":null}}");
        assertEquals(3, mic.microphones.get(0).micIndex);
        assertNull(mic.microphones.get(0).micName);
        RoomTagMessage tag = new RoomTagMessage("{\"attr\":null,\"tagName\":\"KTV\"}");
        // A null attr gives empty attributes while the sibling tagName is still read.
        assertTrue(tag.attributes.isEmpty());
        assertEquals("KTV", tag.tagName);
    }

    @Test
    public void theFirstUsersGuardBadgeIsReadWithoutATitle() {
        // The badge sits on a user entry with no title field and must still surface as the
        // parser's radioGuardBadgeType.
        UserInfoListParser parser = new UserInfoListParser(
                "{\"message_extern\":[{\"userId\":7,\"radioGuardBadgeType\":2}]}");
        assertEquals(7, parser.userInfos.get(0).getUid());
        assertEquals(2, parser.radioGuardBadgeType);
    }
}

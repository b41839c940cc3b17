package com.jalvetor.mutter.manage.api.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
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
        assertEquals(3, m.showType);
        assertEquals(1, m.buyType);
        assertEquals(1700000000000L, m.expireShowTime);
        assertNull(m.userPic);
    }

    @Test
    public void malformedOrEmptyBodiesLeaveDefaults() {
        RoomBuyMessage broken = new RoomBuyMessage("{not json");
        assertEquals(0, broken.roomId);
        assertNull(broken.roomName);
        IntimacyRoomMessage empty = new IntimacyRoomMessage("");
        assertEquals(0, empty.userId);
        assertFalse(empty.joinRoom);
        IntimacyRoomMessage m = new IntimacyRoomMessage("{\"userId\":7,\"joinRoom\":\"TRUE\",\"intimacyScore\":99}");
        assertEquals(7, m.userId);
        assertTrue(m.joinRoom);
        assertEquals(99, m.intimacyScore);
    }
}

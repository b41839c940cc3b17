/*
 * Robolectric tests, needed here for android.os.Parcel, that take a message from the sender's side
 * through its encoded bytes or a parcel and back into the receiver's classes. The call-fans and
 * room-invite cases start from a CustomTalkHistoryBean, encode its outgoing message, decode it as
 * BaseChatMessage and read the inner JSON with the matching message class. The text case feeds the
 * bytes to parseImMessage under another sender, and the parcel cases check that each field
 * survives writeToParcel and CREATOR.
 */
package com.jalvetor.mutter.manage.api.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomInviteMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomMessage2;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** IM messages as one client sends them and another receives them: built by the sender, encoded, decoded. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageRoundTripTest {

    /**
     * Builds a Room carrying only its number, the one field these tests read back.
     */
    private static Room room(int roomNo) {
        Room room = new Room();
        room.setRoomNo(roomNo);
        return room;
    }

    @Test
    public void callFansInviteReachesReceiverWithRoomAndCaller() {
        CustomTalkHistoryBean sent = new CustomTalkHistoryBean();
        sent.room = room(1001);
        sent.userName = "Lin";
        sent.sendUserId = "55";
        sent.type = 2;
        sent.customMessageId = "m-1";

        // encode gives the wire bytes; decoding them as BaseChatMessage exposes commandId,
        // customMessageId and the whole JSON in jsonStr, which RoomInviteMessage then parses.
        byte[] wire = sent.toCallFansMessage().encode();
        BaseChatMessage received = new BaseChatMessage(wire);
        assertEquals(BaseChatMessage.COMMAND_SYSTEM_CALL_FANS, received.commandId);
        assertEquals("m-1", received.customMessageId);

        RoomInviteMessage invite = new RoomInviteMessage(received.jsonStr);
        // The receiver's row is built from the decoded invite with 0L as the last argument; e.g.
        // sendUserId "55" comes back as invite.userId and then as row.sendUserId "55".
        CustomTalkHistoryBean row = CustomTalkHistoryBean.createOtherCallFansMessage(
                invite.userName, invite.type, invite.userId, invite.room, 0L);
        assertEquals(1001, row.room.getRoomNo());
        assertEquals("Lin", row.userName);
        assertEquals("55", row.sendUserId);
        assertEquals(2, row.type);
    }

    @Test
    public void textFromPeerIsTheirRowNotMine() {
        // The sender builds its own text row and converts it to a chat message; on arrival the
        // sender id is set to another user, 7001.
        BaseChatMessage sent = CustomTalkHistoryBean.createSelfTextMessage("hi", MessageSendStatus.SENT).toChatMessage();
        BaseMessageBean arrived = new BaseMessageBean();
        arrived.setSenderUserId("7001");
        arrived.setContent(new BaseChatMessage(sent.encode()));

        CustomTalkHistoryBean row = CustomTalkHistoryBean.parseImMessage(arrived);

        assertEquals("hi", row.message);
        // The row must come out as item type 2, the peer's side, rather than the sender's own
        // type.
        assertEquals(2, row.messageItemType);
    }

    @Test
    public void roomInviteCarriesRoom() {
        CustomTalkHistoryBean sent = new CustomTalkHistoryBean();
        sent.room = room(2002);

        BaseChatMessage received = new BaseChatMessage(sent.toInviteRoomMessage().encode());

        assertEquals(BaseChatMessage.COMMAND_INVITE_ROOM, received.commandId);
        assertEquals(2002, new RoomMessage2(received.jsonStr).room.getRoomNo());
    }

    @Test
    public void chatMessageSurvivesParcel() {
        BaseChatMessage message = new BaseChatMessage(
                "{\"commandId\":1,\"userId\":9,\"message_extern\":\"x\",\"customMessageId\":\"c\",\"quote\":\"q\",\"clientUniqId\":\"u\"}"
                        .getBytes(StandardCharsets.UTF_8));
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start; without it reading would begin after
        // the written data.
        parcel.setDataPosition(0);

        BaseChatMessage copy = BaseChatMessage.CREATOR.createFromParcel(parcel);

        assertEquals(1, copy.commandId);
        assertEquals(9, copy.userId);
        assertEquals("x", copy.message_extern);
        assertEquals("c", copy.customMessageId);
        assertEquals("q", copy.quote);
        assertEquals("u", copy.clientUniqId);
        // jsonStr must survive as well, because the receive side parses it again with the
        // type-specific classes.
        assertEquals(message.jsonStr, copy.jsonStr);
    }

    @Test
    public void roomTextMessageReadsMentionsAndBadge() throws Exception {
        String atUsers = "[{\"position\":3,\"len\":4,\"userId\":8,\"userName\":\"Ann\"}]";
        String badge = "{\"t\":2,\"n\":\"VIP\"}";
        // atUsers and the badge are JSON texts stored inside the message_extern text, so the body
        // nests JSON as strings twice.
        String body = new JSONObject().put("commandId", 3).put("roomId", 77).put("userId", 5)
                .put("message", "hi @Ann").put("messageType", 1)
                .put("message_extern", new JSONObject().put("atUsers", atUsers).put("c", badge).toString())
                .toString();
        BaseRoomMessage received = new BaseRoomMessage(body.getBytes(StandardCharsets.UTF_8));
        Parcel parcel = Parcel.obtain();
        received.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcelled copy, not the original, is parsed below, so the test also covers jsonStr
        // surviving the parcel.
        BaseRoomMessage delivered = BaseRoomMessage.CREATOR.createFromParcel(parcel);
        assertEquals(BaseRoomMessage.COMMAND_MESSAGE, delivered.commandId);
        assertEquals(77, delivered.roomId);

        // TextChatMessage parses jsonStr again and unpacks the nested message_extern texts.
        TextChatMessage text = new TextChatMessage(delivered.jsonStr);

        assertEquals("hi @Ann", text.message);
        assertEquals(5, text.userId);
        assertEquals(1, text.atUsers.size());
        assertEquals(8, text.atUsers.get(0).userId);
        assertEquals(3, text.atUsers.get(0).position);
        // The wire key len maps to length, and the badge's t and n map to badgeType 2 and
        // badgeName VIP.
        assertEquals(4, text.atUsers.get(0).length);
        assertEquals(2, text.badgeType);
        assertEquals("VIP", text.badgeName);
        // No icon key was sent, so either null or empty is accepted for badgeIcon.
        assertTrue(text.badgeIcon == null || text.badgeIcon.isEmpty());
    }
}

package com.jalvetor.mutter.contract;

/**
 * No callbacks. The load methods differ only in their last int.
 */
public interface RoomEventApi {
    void sendRoomEvent(int type, String roomId, String content);

    void loadRoomEvents(int type, String roomId, long mic, int count, int option);

    void loadMoreRoomEvents(int type, String roomId, long mic, int count, int flg);
}

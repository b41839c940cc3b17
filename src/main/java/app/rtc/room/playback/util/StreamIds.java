package app.rtc.room.playback.util;

/**
 * Stream ids of a voice room: "<roomId>_<userId>_<streamName>". The main stream carries the
 * user's microphone, the aux stream ("streamID") the accompaniment a singer mixes in, and the
 * chorus stream the voice of a chorus partner.
 */
public class StreamIds {
    static final String MAIN = "streamID_main";
    static final String AUX = "streamID";
    static final String CHORUS = "streamID_chorus";

    public static String buildStreamId(int roomId, String userId, String streamName) {
        return roomId + "_" + userId + "_" + streamName;
    }

    public static String buildMainStreamId(int roomId, String userId) {
        return buildStreamId(roomId, userId, MAIN);
    }

    public static boolean isMainStream(String streamId) {
        return streamId != null && streamId.endsWith("_" + MAIN);
    }

    public static boolean isAuxStream(String streamId) {
        return streamId != null && streamId.endsWith("_" + AUX);
    }

    public static boolean isChorusStream(String streamId) {
        return streamId != null && streamId.endsWith("_" + CHORUS);
    }
}

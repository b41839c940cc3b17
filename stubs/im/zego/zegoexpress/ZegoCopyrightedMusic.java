/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * ZegoCopyrightedMusic, the copyrighted-music (KTV) module. The music server can't be reached, so
 * its bookkeeping is kept in memory on this machine: requestResource grants a resource for the
 * song and billing mode asked for (the app's own server decides what a user may order), the grant
 * is shared with the room through getSharedResource, download marks a granted resource as present,
 * and the media player can then load it. No lyric or pitch data is held here, so those requests
 * answer "resource not found". Scoring needs live singing, so scores stay 0 and scoring calls on a
 * resource not started answer an error.
 */
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoCopyrightedMusicDownloadCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicEventHandler;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetKrcLyricByTokenCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetSharedResourceCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetStandardPitchCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicInitCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestResourceCallback;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicGetSharedConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicRequestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ZegoCopyrightedMusic {
    static final int ERROR_NOT_INIT = 1017001;
    static final int ERROR_PARAM_INVALID = 1017002;
    static final int ERROR_RESOURCE_NOT_EXIST = 1017010;
    static final int ERROR_NOT_SCORING = 1017041;

    /** Granted resources of this machine: resource id -> its JSON description. */
    private static final Map<String, JSONObject> GRANTED = new HashMap<>();
    /** song id + resource type -> resource id, so a room shares one grant per song. */
    private static final Map<String, String> SONG_RESOURCES = new HashMap<>();
    private static final Set<String> DOWNLOADED = new HashSet<>();

    private final ZegoExpressEngine engine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoCopyrightedMusicEventHandler eventHandler;
    private ZegoCopyrightedMusicConfig config;
    private int scoringLevel = 4;
    private final Set<String> scoring = new HashSet<>();
    private final Set<String> scoringPaused = new HashSet<>();

    ZegoCopyrightedMusic(ZegoExpressEngine engine) {
        this.engine = engine;
    }

    public void initCopyrightedMusic(ZegoCopyrightedMusicConfig config, IZegoCopyrightedMusicInitCallback callback) {
        int error = config == null || config.user == null || config.user.userID == null || config.user.userID.isEmpty()
                ? ERROR_PARAM_INVALID : 0;
        if (error == 0) {
            this.config = config;
        }
        final int code = error;
        if (callback != null) {
            handler.post(() -> callback.onInitCallback(code));
        }
    }

    public void setEventHandler(IZegoCopyrightedMusicEventHandler handler) {
        eventHandler = handler;
    }

    public void setScoringLevel(int level) {
        scoringLevel = level;
    }

    public void requestResource(ZegoCopyrightedMusicRequestConfig request, ZegoCopyrightedMusicResourceType type,
                                IZegoCopyrightedMusicRequestResourceCallback callback) {
        String result = "";
        int error;
        if (config == null) {
            error = ERROR_NOT_INIT;
        } else if (request == null || request.songID == null || request.songID.isEmpty()) {
            error = ERROR_PARAM_INVALID;
        } else {
            error = 0;
            result = grant(request.songID, type).toString();
        }
        final int code = error;
        final String json = result;
        if (callback != null) {
            handler.post(() -> callback.onRequestResourceCallback(code, json));
        }
    }

    public void getSharedResource(ZegoCopyrightedMusicGetSharedConfig shared, ZegoCopyrightedMusicResourceType type,
                                  IZegoCopyrightedMusicGetSharedResourceCallback callback) {
        String result = "";
        int error;
        if (config == null) {
            error = ERROR_NOT_INIT;
        } else if (shared == null || shared.songID == null) {
            error = ERROR_PARAM_INVALID;
        } else {
            // The lookup sees only grants made in this process through the static maps, so a song
            // ordered on another device is not found here, whereas the SDK shares it through the
            // music server.
            synchronized (GRANTED) {
                String resourceID = SONG_RESOURCES.get(shared.songID + "/" + type);
                if (resourceID == null) {
                    error = ERROR_RESOURCE_NOT_EXIST;
                } else {
                    error = 0;
                    result = GRANTED.get(resourceID).toString();
                }
            }
        }
        final int code = error;
        final String json = result;
        if (callback != null) {
            handler.post(() -> callback.onGetSharedResourceCallback(code, json));
        }
    }

    private static JSONObject grant(String songID, ZegoCopyrightedMusicResourceType type) {
        synchronized (GRANTED) {
            String key = songID + "/" + type;
            String resourceID = SONG_RESOURCES.get(key);
            if (resourceID != null) {
                return GRANTED.get(resourceID);
            }
            resourceID = songID + "_" + type.ordinal();
            JSONObject body = new JSONObject();
            try {
                JSONObject resource = new JSONObject();
                resource.put("resource_id", resourceID);
                resource.put("resource_type", type.ordinal());
                resource.put("share_token", UUID.randomUUID().toString());
                JSONObject data = new JSONObject();
                data.put("song_id", songID);
                data.put("resources", new JSONArray().put(resource));
                data.put("krc_token", UUID.randomUUID().toString());
                body.put("code", 0);
                body.put("message", "success");
                body.put("request_id", UUID.randomUUID().toString());
                body.put("data", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            SONG_RESOURCES.put(key, resourceID);
            GRANTED.put(resourceID, body);
            return body;
        }
    }

    public void download(String resourceID, IZegoCopyrightedMusicDownloadCallback callback) {
        int error;
        synchronized (GRANTED) {
            if (config == null) {
                error = ERROR_NOT_INIT;
            } else if (resourceID == null || !GRANTED.containsKey(resourceID)) {
                error = ERROR_RESOURCE_NOT_EXIST;
            } else {
                DOWNLOADED.add(resourceID);
                error = 0;
            }
        }
        final int code = error;
        // The download finishes at once with a single progress update of 1.0, where the SDK
        // reports progress in steps while the file arrives.
        handler.post(() -> {
            if (code == 0 && eventHandler != null) {
                eventHandler.onDownloadProgressUpdate(this, resourceID, 1.0f);
            }
            if (callback != null) {
                callback.onDownloadCallback(code);
            }
        });
    }

    public void getKrcLyricByToken(String krcToken, IZegoCopyrightedMusicGetKrcLyricByTokenCallback callback) {
        final int code = config == null ? ERROR_NOT_INIT : ERROR_RESOURCE_NOT_EXIST;
        if (callback != null) {
            handler.post(() -> callback.onGetKrcLyricByTokenCallback(code, ""));
        }
    }

    public void getStandardPitch(String resourceID, IZegoCopyrightedMusicGetStandardPitchCallback callback) {
        final int code = config == null ? ERROR_NOT_INIT : ERROR_RESOURCE_NOT_EXIST;
        if (callback != null) {
            handler.post(() -> callback.onGetStandardPitchCallback(code, ""));
        }
    }

    /**
     * pitchValueInterval is ignored, and no pitch or score callback ever follows, since no voice
     * is captured.
     */
    public int startScore(String resourceID, int pitchValueInterval) {
        if (resourceID == null || !isDownloaded(resourceID)) {
            return ERROR_RESOURCE_NOT_EXIST;
        }
        scoring.add(resourceID);
        scoringPaused.remove(resourceID);
        return 0;
    }

    public int pauseScore(String resourceID) {
        if (!scoring.contains(resourceID)) {
            return ERROR_NOT_SCORING;
        }
        scoringPaused.add(resourceID);
        return 0;
    }

    public int resumeScore(String resourceID) {
        if (!scoring.contains(resourceID)) {
            return ERROR_NOT_SCORING;
        }
        scoringPaused.remove(resourceID);
        return 0;
    }

    public int stopScore(String resourceID) {
        if (!scoring.remove(resourceID)) {
            return ERROR_NOT_SCORING;
        }
        scoringPaused.remove(resourceID);
        return 0;
    }

    public int resetScore(String resourceID) {
        return scoring.contains(resourceID) ? 0 : ERROR_NOT_SCORING;
    }

    /** No voice is captured on this machine, so every score is 0. */
    public int getAverageScore(String resourceID) {
        return 0;
    }

    public int getPreviousScore(String resourceID) {
        return 0;
    }

    public int getTotalScore(String resourceID) {
        return 0;
    }

    static boolean isDownloaded(String resourceID) {
        synchronized (GRANTED) {
            return resourceID != null && DOWNLOADED.contains(resourceID);
        }
    }

    /** A grant made here carries no audio length; 0 means unknown to the media player. */
    static long durationOf(String resourceID) {
        return 0;
    }
}

/*
 * Stand-in for the ZEGO Express SDK (im.zego:express-audio/express-video, not served by any registry):
 * the enum ZegoCopyrightedMusicResourceType, with the constants the app names.
 */
package im.zego.zegoexpress.constants;

public enum ZegoCopyrightedMusicResourceType {
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_SONG,
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_SONG_HQ,
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_SONG_SQ,
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT,
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT_CLIP,
    ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT_CHORUS;
}

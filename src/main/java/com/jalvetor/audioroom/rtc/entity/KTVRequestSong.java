/*
 * Gson-mapped response to a song request, in a code/message/data envelope with an extra
 * request_id. DataDTO carries the song's id, duration and prelude, its resources with per-resource
 * share tokens and lifetimes, a lyric token with its own lifetime, three numeric flags, and the
 * main segment plus any further segments. The nested DTO classes only store values. Nothing here
 * checks ranges, converts the flags or links the resource count to the resource list. A key
 * missing from the JSON leaves its primitive field at 0 and its object field null.
 */
package com.jalvetor.audioroom.rtc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KTVRequestSong {


    /**
     * code : 0
     * message : string
     * data : {"song_id":"1234567890123","duration":230000,"prelude_duration":500,"resources":[{"quality":"Hi-Res","resource_id":"48939292_65536","resource_ttl":3600,"share_token":"token1","size":3344}],"resources_size":1,"krc_token":"myToken","krc_token_ttl":3600,"is_clip":1,"has_original":1,"is_accompany":1,"segment_begin":5000,"segment_end":90000,"other_segments":[{"begin":30000,"end":45000},{"begin":60000,"end":75000}]}
     */

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "data")
    private DataDTO data;
    /**
     * request_id sits beside code, message and data and is absent from the sample above; when the
     * response lacks it, requestId stays null.
     */
    @SerializedName(value = "request_id")
    private String requestId;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Worked from the sample: the main segment runs from segment_begin 5000 to segment_end 90000,
     * a span of 90000 - 5000 = 85000 out of the song's duration of 230000. The other segments,
     * 30000 to 45000 and 60000 to 75000, both lie inside that span.
     */
    public static class DataDTO {

        /**
         * song_id : 1234567890123
         * duration : 230000
         * prelude_duration : 500
         * resources : [{"quality":"Hi-Res","resource_id":"48939292_65536","resource_ttl":3600,"share_token":"token1","size":3344}]
         * resources_size : 1
         * krc_token : myToken
         * krc_token_ttl : 3600
         * is_clip : 1
         * has_original : 1
         * is_accompany : 1
         * segment_begin : 5000
         * segment_end : 90000
         * other_segments : [{"begin":30000,"end":45000},{"begin":60000,"end":75000}]
         */

        @SerializedName(value = "song_id")
        private String songId;
        @SerializedName(value = "duration")
        private long duration;
        @SerializedName(value = "prelude_duration")
        private long preludeDuration;
        /**
         * Each entry describes one resource with its own quality, id, share token, lifetime and
         * size; the list can hold several entries.
         */
        @SerializedName(value = "resources")
        private List<ResourcesDTO> resources;
        /**
         * Read separately from the list. In the sample, resources_size is 1 and the list has one
         * entry, but nothing here keeps the two equal, so code that loops should use
         * resources.size().
         */
        @SerializedName(value = "resources_size")
        private int resourcesSize;
        @SerializedName(value = "krc_token")
        private String krcToken;
        /**
         * Maps krc_token_ttl, so the Java name differs from the JSON key. Renaming the field keeps
         * parsing intact, while editing the annotation breaks it.
         */
        @SerializedName(value = "krc_token_ttl")
        private long tokenTtl;
        /**
         * The three flags are ints, matching the numeric 1 in the sample, and no conversion to
         * boolean happens in this class.
         */
        @SerializedName(value = "is_clip")
        private int isClip;
        @SerializedName(value = "has_original")
        private int hasOriginal;
        @SerializedName(value = "is_accompany")
        private int isAccompany;
        @SerializedName(value = "segment_begin")
        private long segmentBegin;
        @SerializedName(value = "segment_end")
        private long segmentEnd;
        /**
         * Null when the key is absent; each entry is a begin/end pair, in the same numbers as the
         * main segment.
         */
        @SerializedName(value = "other_segments")
        private List<OtherSegmentsDTO> otherSegments;

        public long getDuration() {
            return duration;
        }

        public int getHasOriginal() {
            return hasOriginal;
        }

        public int getIsAccompany() {
            return isAccompany;
        }

        public int getIsClip() {
            return isClip;
        }

        public String getKrcToken() {
            return krcToken;
        }

        public List<OtherSegmentsDTO> getOtherSegments() {
            return otherSegments;
        }

        public long getPreludeDuration() {
            return preludeDuration;
        }

        public List<ResourcesDTO> getResources() {
            return resources;
        }

        public int getResourcesSize() {
            return resourcesSize;
        }

        public long getSegmentBegin() {
            return segmentBegin;
        }

        public long getSegmentEnd() {
            return segmentEnd;
        }

        public String getSongId() {
            return songId;
        }

        public long getTokenTtl() {
            return tokenTtl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setHasOriginal(int hasOriginal) {
            this.hasOriginal = hasOriginal;
        }

        public void setIsAccompany(int isAccompany) {
            this.isAccompany = isAccompany;
        }

        public void setIsClip(int isClip) {
            this.isClip = isClip;
        }

        public void setKrcToken(String krcToken) {
            this.krcToken = krcToken;
        }

        public void setOtherSegments(List<OtherSegmentsDTO> otherSegments) {
            this.otherSegments = otherSegments;
        }

        public void setPreludeDuration(long preludeDuration) {
            this.preludeDuration = preludeDuration;
        }

        public void setResources(List<ResourcesDTO> resources) {
            this.resources = resources;
        }

        public void setResourcesSize(int resourcesSize) {
            this.resourcesSize = resourcesSize;
        }

        public void setSegmentBegin(long segmentBegin) {
            this.segmentBegin = segmentBegin;
        }

        public void setSegmentEnd(long segmentEnd) {
            this.segmentEnd = segmentEnd;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public void setTokenTtl(long tokenTtl) {
            this.tokenTtl = tokenTtl;
        }
    }

    /**
     * share_token and resource_ttl belong to one resource, apart from krc_token and its own
     * krc_token_ttl; in the sample both lifetimes happen to be 3600.
     */
    public static class ResourcesDTO {
        /**
         * quality : Hi-Res
         * resource_id : 48939292_65536
         * resource_ttl : 3600
         * share_token : token1
         * size : 3344
         */

        @SerializedName(value = "quality")
        private String quality;
        @SerializedName(value = "resource_id")
        private String resourceId;
        @SerializedName(value = "resource_ttl")
        private long resourceTtl;
        @SerializedName(value = "share_token")
        private String shareToken;
        @SerializedName(value = "size")
        private int size;

        public String getQuality() {
            return quality;
        }

        public String getResourceId() {
            return resourceId;
        }

        public long getResourceTtl() {
            return resourceTtl;
        }

        public String getShareToken() {
            return shareToken;
        }

        public int getSize() {
            return size;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceTtl(long resourceTtl) {
            this.resourceTtl = resourceTtl;
        }

        public void setShareToken(String shareToken) {
            this.shareToken = shareToken;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * One extra segment; begin and end are stored as sent, and nothing here compares them.
     */
    public static class OtherSegmentsDTO {
        /**
         * begin : 30000
         * end : 45000
         */

        @SerializedName(value = "begin")
        private long begin;
        @SerializedName(value = "end")
        private long end;

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

        public void setBegin(long begin) {
            this.begin = begin;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }
}

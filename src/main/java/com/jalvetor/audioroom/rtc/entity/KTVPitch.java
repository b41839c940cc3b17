/*
 * Gson-mapped response for pitch data, in a code/message/data envelope: data wraps a list of pitch
 * points, each with a begin time, a duration and an integer value. A field absent from the JSON
 * keeps Java's default, so code reads 0 and data or pitch reads null. Callers must check both
 * getData() and getPitch() for null before walking the list.
 */
package com.jalvetor.audioroom.rtc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KTVPitch {

    /**
     * code : 0
     * message : string
     * data : {"pitch":[{"begin_time":0,"duration":0,"value":0}]}
     */

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "data")
    private DataModel data;

    public int getCode() {
        return code;
    }

    public DataModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wrapper that holds only the pitch list; an empty JSON array gives an empty list, while a
     * missing key leaves it null.
     */
    public static class DataModel {
        /**
         * pitch : [{"begin_time":0,"duration":0,"value":0}]
         */

        @SerializedName(value = "pitch")
        private List<PitchModel> pitch;

        public List<PitchModel> getPitch() {
            return pitch;
        }

        public void setPitch(List<PitchModel> pitch) {
            this.pitch = pitch;
        }

        /**
         * One pitch point; begin_time and duration are parsed as longs and value as an int,
         * matching the numeric fields in the sample.
         */
        public static class PitchModel {
            /**
             * begin_time : 0
             * duration : 0
             * value : 0
             */

            @SerializedName(value = "begin_time")
            private long beginTime;
            @SerializedName(value = "duration")
            private long duration;
            @SerializedName(value = "value")
            private int value;

            public long getBeginTime() {
                return beginTime;
            }

            public long getDuration() {
                return duration;
            }

            public int getValue() {
                return value;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}

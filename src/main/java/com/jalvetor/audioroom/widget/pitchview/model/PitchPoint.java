/*
 * Mutable holder for one pitch sample: a float value, its int index and a long timestamp, each
 * read and written through plain getters and setters.
 */
package com.jalvetor.audioroom.widget.pitchview.model;

public class PitchPoint {

    float value;

    int index;

    long timestamp;

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }
}

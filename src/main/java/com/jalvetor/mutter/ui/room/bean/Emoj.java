package com.jalvetor.mutter.ui.room.bean;

/**
 * A room emoji from the assets: type 0 plays an svga (anim) and may end on one of the result pictures (dice,
 * finger-guessing) shown for resultShowTime ms; other types play a gif. specialForMic: only usable on a mic.
 */
public class Emoj {
    private int emojId;
    private String emojName;
    private int emojType;
    private boolean specialForMic;
    private String anim;
    private String animImagesFolder;
    private int resultShowTime;
    private String[] results;
    private String emojPic;

    public int getEmojId() {
        return emojId;
    }

    public void setEmojId(int emojId) {
        this.emojId = emojId;
    }

    public String getEmojName() {
        return emojName;
    }

    public void setEmojName(String emojName) {
        this.emojName = emojName;
    }

    public int getEmojType() {
        return emojType;
    }

    public void setEmojType(int emojType) {
        this.emojType = emojType;
    }

    public boolean isSpecialForMic() {
        return specialForMic;
    }

    public void setSpecialForMic(boolean specialForMic) {
        this.specialForMic = specialForMic;
    }

    public String getAnim() {
        return anim;
    }

    public void setAnim(String anim) {
        this.anim = anim;
    }

    public String getAnimImagesFolder() {
        return animImagesFolder;
    }

    public void setAnimImagesFolder(String animImagesFolder) {
        this.animImagesFolder = animImagesFolder;
    }

    public int getResultShowTime() {
        return resultShowTime;
    }

    public void setResultShowTime(int resultShowTime) {
        this.resultShowTime = resultShowTime;
    }

    public String[] getResults() {
        return results;
    }

    public void setResults(String[] results) {
        this.results = results;
    }

    public String getEmojPic() {
        return emojPic;
    }

    public void setEmojPic(String emojPic) {
        this.emojPic = emojPic;
    }
}

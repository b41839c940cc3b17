/*
 * Serializable holder for one festival theme: a long id, a name, a top image, two platform bottom
 * images, selected and unselected icon pairs named discover, home, message, mine and party, and
 * two text colours. All values are stored as given; getBottomImage is the only method that chooses
 * between fields.
 */
package com.jalvetor.mutter.manage.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FestivalAtmosphereBean implements Serializable {


    /**
     * With the id fixed at 1, adding or removing fields keeps older serialized instances readable,
     * whereas changing this value makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * androidBottomImage and iosBottomImage are separate raw values; read them through
     * getBottomImage when a single bottom image is wanted.
     */
    private String androidBottomImage;
    private String discoverSelectedIcon;
    private String discoverUnselectedIcon;
    private String festivalName;
    /**
     * Each name has a selected and an unselected icon field set independently, so one of a pair
     * can be null while the other is set.
     */
    private String homeSelectedIcon;
    private String homeUnselectedIcon;
    /**
     * Defaults to 0 until setId runs; no uniqueness is checked here.
     */
    private long id;
    private String iosBottomImage;
    private String messageSelectedIcon;
    private String messageUnselectedIcon;
    private String mineSelectedIcon;
    private String mineUnselectedIcon;
    private String partySelectedIcon;
    private String partyUnselectedIcon;
    /**
     * Colours are kept as raw strings; nothing here parses them or checks their format.
     */
    private String selectedTextColor;
    private String topImage;
    private String unselectedTextColor;

    /**
     * Returns the raw Android value, possibly empty or null, without the iOS fallback.
     */
    public String getAndroidBottomImage() {
        return androidBottomImage;
    }

    /**
     * Falls back to iosBottomImage when the Android value is null or empty: with
     * androidBottomImage "" and iosBottomImage "b.png" it returns "b.png"; with both null it
     * returns null, so callers must still check the result.
     */
    public String getBottomImage() {
        if (!TextUtils.isEmpty(androidBottomImage)) {
            return androidBottomImage;
        }
        return iosBottomImage;
    }

    public String getDiscoverSelectedIcon() {
        return discoverSelectedIcon;
    }

    public String getDiscoverUnselectedIcon() {
        return discoverUnselectedIcon;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public String getHomeSelectedIcon() {
        return homeSelectedIcon;
    }

    public String getHomeUnselectedIcon() {
        return homeUnselectedIcon;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the raw iOS value, likewise with no fallback.
     */
    public String getIosBottomImage() {
        return iosBottomImage;
    }

    public String getMessageSelectedIcon() {
        return messageSelectedIcon;
    }

    public String getMessageUnselectedIcon() {
        return messageUnselectedIcon;
    }

    public String getMineSelectedIcon() {
        return mineSelectedIcon;
    }

    public String getMineUnselectedIcon() {
        return mineUnselectedIcon;
    }

    public String getPartySelectedIcon() {
        return partySelectedIcon;
    }

    public String getPartyUnselectedIcon() {
        return partyUnselectedIcon;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public String getTopImage() {
        return topImage;
    }

    public String getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public void setAndroidBottomImage(String androidBottomImage) {
        this.androidBottomImage = androidBottomImage;
    }

    public void setDiscoverSelectedIcon(String discoverSelectedIcon) {
        this.discoverSelectedIcon = discoverSelectedIcon;
    }

    public void setDiscoverUnselectedIcon(String discoverUnselectedIcon) {
        this.discoverUnselectedIcon = discoverUnselectedIcon;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setHomeSelectedIcon(String homeSelectedIcon) {
        this.homeSelectedIcon = homeSelectedIcon;
    }

    public void setHomeUnselectedIcon(String homeUnselectedIcon) {
        this.homeUnselectedIcon = homeUnselectedIcon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIosBottomImage(String iosBottomImage) {
        this.iosBottomImage = iosBottomImage;
    }

    public void setMessageSelectedIcon(String messageSelectedIcon) {
        this.messageSelectedIcon = messageSelectedIcon;
    }

    public void setMessageUnselectedIcon(String messageUnselectedIcon) {
        this.messageUnselectedIcon = messageUnselectedIcon;
    }

    public void setMineSelectedIcon(String mineSelectedIcon) {
        this.mineSelectedIcon = mineSelectedIcon;
    }

    public void setMineUnselectedIcon(String mineUnselectedIcon) {
        this.mineUnselectedIcon = mineUnselectedIcon;
    }

    public void setPartySelectedIcon(String partySelectedIcon) {
        this.partySelectedIcon = partySelectedIcon;
    }

    public void setPartyUnselectedIcon(String partyUnselectedIcon) {
        this.partyUnselectedIcon = partyUnselectedIcon;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public void setUnselectedTextColor(String unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }
}

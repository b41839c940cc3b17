package com.jalvetor.mutter.manage.api.bean;

import java.util.List;

/**
 * The partner titles offered to the user and the version of that list.
 */
public class PartnerTitleInfoBean {
    private int designationVersion;
    private List<String> designationList;

    public int getDesignationVersion() {
        return designationVersion;
    }

    public void setDesignationVersion(int designationVersion) {
        this.designationVersion = designationVersion;
    }

    public List<String> getDesignationList() {
        return designationList;
    }

    public void setDesignationList(List<String> designationList) {
        this.designationList = designationList;
    }
}

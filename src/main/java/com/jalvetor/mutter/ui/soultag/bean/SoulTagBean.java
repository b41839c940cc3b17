package com.jalvetor.mutter.ui.soultag.bean;

import java.util.List;

/**
 * A group of soul tags (e.g. interests) with its tags; selTagNum counts the tags the user picked in the group
 * (at most 5).
 */
public class SoulTagBean implements java.io.Serializable {
    private int id;
    private String name;
    private int selTagNum;
    private List<Tag> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelTagNum() {
        return selTagNum;
    }

    public void setSelTagNum(int selTagNum) {
        this.selTagNum = selTagNum;
    }

    public List<Tag> getChildren() {
        return children;
    }

    public void setChildren(List<Tag> children) {
        this.children = children;
    }

    /**
     * One tag of a group; isSelect marks it as picked by the user.
     */
    public static class Tag implements java.io.Serializable {
        private int id;
        private String name;
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}

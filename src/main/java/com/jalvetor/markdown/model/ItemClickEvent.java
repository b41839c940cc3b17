package com.jalvetor.markdown.model;

/**
 * The item a tap or long press hit in rendered markdown. The clickable items are user mentions,
 * so the item's id and name are the user's.
 */
public class ItemClickEvent {
    private int itemId;
    private String itemName;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getUserId() {
        return itemId;
    }

    public String getUserName() {
        return itemName;
    }
}

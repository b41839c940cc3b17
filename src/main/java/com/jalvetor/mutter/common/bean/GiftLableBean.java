package com.jalvetor.mutter.common.bean;

/**
 * One search-history entry (table "searchHistoryDB", DAO com.greendao.gen.SearchHistoryStore). The
 * keyword itself is the key, so searching the same word again replaces the old row.
 */
public class GiftLableBean {
    public String Name;

    public GiftLableBean() {
    }

    public GiftLableBean(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

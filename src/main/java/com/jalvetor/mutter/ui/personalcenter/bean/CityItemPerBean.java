package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.Comparator;

/**
 * A city of the city picker with the upper-case first letter of its pinyin (index).
 */
public class CityItemPerBean {
    public String name;
    public String index;

    /**
     * By index letter, cities whose index is not a letter last.
     */
    public static class PinyinComparator implements Comparator<CityItemPerBean> {
        @Override
        public int compare(CityItemPerBean o1, CityItemPerBean o2) {
            String a = o1.index == null ? "#" : o1.index;
            String b = o2.index == null ? "#" : o2.index;
            boolean la = a.length() > 0 && Character.isLetter(a.charAt(0));
            boolean lb = b.length() > 0 && Character.isLetter(b.charAt(0));
            if (la != lb) {
                return la ? -1 : 1;
            }
            return a.compareTo(b);
        }
    }
}

/*
 * Stand-in for TinyPinyin's Chinese city dictionary (com.github.promeg:tinypinyin-lexicons-android-
 * cncity, not served by any registry): CnCityDict. Gives the readings of city names whose first
 * character the per-character reading gets wrong (polyphones such as 长, 厦, 蚌, 六); a short list
 * rather than the library's full city table.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {
    private static volatile CnCityDict instance;
    private final Map<String, String[]> mapping = new LinkedHashMap<>();

    private CnCityDict() {
        put("长沙", "CHANG", "SHA");
        put("长春", "CHANG", "CHUN");
        put("长治", "CHANG", "ZHI");
        put("厦门", "XIA", "MEN");
        put("蚌埠", "BENG", "BU");
        put("六安", "LU", "AN");
        put("乐山", "LE", "SHAN");
        put("重庆", "CHONG", "QING");
        put("大理", "DA", "LI");
        put("丽水", "LI", "SHUI");
        put("丽江", "LI", "JIANG");
        put("曲靖", "QU", "JING");
        put("单县", "SHAN", "XIAN");
        put("番禺", "PAN", "YU");
        put("亳州", "BO", "ZHOU");
        put("东莞", "DONG", "GUAN");
        put("台州", "TAI", "ZHOU");
    }

    private void put(String word, String... reading) {
        mapping.put(word, reading);
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(mapping.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        String[] reading = mapping.get(word);
        return reading == null ? null : reading.clone();
    }
}

/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served by any registry): Pinyin. Hands
 * the reading of each Chinese character on to ICU's Han-Latin transliterator (android.icu, part of
 * the platform), upper-cased and without tone marks, as TinyPinyin returns it; words of the
 * configured dictionaries take precedence (longest match first). Other characters stay as they are.
 */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Pinyin {

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        private Config(List<PinyinDict> dicts) {
            if (dicts != null) {
                this.dicts.addAll(dicts);
            }
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }

        public List<PinyinDict> getPinyinDicts() {
            return Collections.unmodifiableList(dicts);
        }
    }

    private static volatile Config config = new Config(null);
    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config(null);
    }

    public static void init(Config newConfig) {
        config = newConfig == null ? new Config(null) : newConfig;
    }

    public static void add(PinyinDict dict) {
        config.with(dict);
    }

    /**
     * Every character from 0x4E00 to 0x9FA5 counts as Chinese here, plus 0x3007. TinyPinyin also
     * requires a range character to have an entry in its pinyin table, so a code point without one
     * is Chinese only in this stub.
     */
    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == 0x3007;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String latin;
        synchronized (Pinyin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(String.valueOf(c));
        }
        return latin.trim().toUpperCase(Locale.ROOT);
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] dictReading = null;
            int matched = 0;
            for (PinyinDict dict : config.getPinyinDicts()) {
                for (String word : dict.words()) {
                    if (word.length() > matched && str.startsWith(word, i)) {
                        String[] reading = dict.toPinyin(word);
                        if (reading != null && reading.length == word.length()) {
                            dictReading = reading;
                            matched = word.length();
                        }
                    }
                }
            }
            if (dictReading != null) {
                for (String r : dictReading) {
                    parts.add(r.toUpperCase(Locale.ROOT));
                }
                i += matched;
            } else {
                parts.add(toPinyin(str.charAt(i)));
                i++;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < parts.size(); k++) {
            if (k > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(k));
        }
        return sb.toString();
    }
}

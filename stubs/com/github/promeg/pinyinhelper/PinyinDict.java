/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served by any registry): PinyinDict, a
 * word list whose readings override the per-character ones.
 */
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}

/*
 * Declares a count of presents for a page and a lookup of one present by index.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.PresentInfo;

public interface PresentApi {
    int getPresentCount(int page);

    PresentInfo getPresent(int index);
}

/*
 * Declares loading top singers for a tag id, paged by an integer scroll id.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;

public interface TopSingerApi {
    void loadTopSingers(int scrollId, int tagId, ApiObserver<RoomTopSingerBean> listener);
}

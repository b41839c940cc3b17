package com.jalvetor.mutter.ui.dynamic.adapter;

import java.util.List;

/**
 * Told when a drag has reordered the publish grid; paths is the adapter's list in its new order
 * (image paths, then the Integer add cell if present).
 */
public interface PublishImgListListener {
    void onListChanged(List<Object> paths);
}

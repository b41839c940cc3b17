/*
 * Stand-in for oushangfeng PinnedSectionItemDecoration (not served by any registry):
 * callback.OnHeaderClickListener.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);

    void onHeaderDoubleClick(View view, int id, int position);
}

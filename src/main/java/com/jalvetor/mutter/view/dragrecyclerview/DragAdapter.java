/*
 * Callbacks DragRecyclerView uses to report moves and drag end, and to check drop targets.
 */
package com.jalvetor.mutter.view.dragrecyclerview;

public interface DragAdapter {

    void onItemMoved(int from, int to);

    void onDragFinished();

    boolean canDropAt(int position);
}

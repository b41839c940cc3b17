/*
 * Callback receiving the clicked Android View together with an int position.
 */
package com.jalvetor.mutter.i.view.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view, int position);
}

/*
 * View callbacks to show, update, reset and hide a room scene, or to show it empty.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;

public interface RoomSceneView extends BaseView {
    void showScene();

    void showSceneEmpty();

    void updateScene(int level, int sceneId);

    void resetScene();

    void hideScene();
}

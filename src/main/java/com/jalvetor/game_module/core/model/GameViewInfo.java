package com.jalvetor.game_module.core.model;

/**
 * Describes the game view layout as an overall width and height plus a rectangle given by four
 * edges.
 */
public class GameViewInfo {
    /**
     * 游戏视窗大小
     */
    public GameViewSize view_size = new GameViewSize();
    /**
     * Both parts start allocated, so their int fields read zero instead of failing on null.
     */
    public GameViewRect view_game_size = new GameViewRect();

    public static class GameViewSize {
        public int width;
        public int height;
    }

    public static class GameViewRect {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }
}

/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): GameViewInfoModel of the SDK's SudMGPWrapper, the game view size and safe rect.
 */
package tech.renlefen.mgp.SudMGPWrapper.model;

/**
 * The game view the app hands to the game: its size and the margins (rect) the game must keep
 * clear of the app's own views.
 */
public class GameViewInfoModel {
    public int ret_code;
    public String ret_msg;
    public GameViewSizeModel view_size = new GameViewSizeModel();
    public GameViewRectModel view_game_rect = new GameViewRectModel();

    public static class GameViewSizeModel {
        public int width;
        public int height;
    }

    public static class GameViewRectModel {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}

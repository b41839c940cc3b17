/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): GameConfigModel of the SDK's SudMGPWrapper, the
 * game's UI configuration (only the ping, version and level entries the app hides).
 */
package tech.renlefen.mgp.SudMGPWrapper.model;

/**
 * UI configuration handed to the game: each entry can be hidden.
 */
public class GameConfigModel {
    public GameUi ui = new GameUi();

    public static class GameUi {
        public GamePing ping = new GamePing();
        public GameVersion version = new GameVersion();
        public GameLevel level = new GameLevel();
    }

    /** The network latency shown in the game. */
    public static class GamePing {
        public boolean hide;
    }

    /** The game version shown in the game. */
    public static class GameVersion {
        public boolean hide;
    }

    /** The level shown in the game. */
    public static class GameLevel {
        public boolean hide;
    }
}

/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): SudMGP.loadMG. No game engine runs here: the
 * loaded game is an empty view that shows nothing and ignores the states sent to it.
 */
package tech.renlefen.mgp.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class SudMGP {

    /** Loads game mgId for the user in the room, logged in with code; answers the game's handle. */
    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId,
                                    String language) {
        final View gameView = new FrameLayout(activity);
        return new ISudFSTAPP() {
            @Override
            public View getGameView() {
                return gameView;
            }

            @Override
            public boolean pauseMG() {
                return true;
            }

            @Override
            public boolean playMG() {
                return true;
            }

            @Override
            public boolean destroyMG() {
                return true;
            }

            @Override
            public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            }
        };
    }
}

/*
 * Stand-in for the game runtime core of the Sud game SDK (package sdk.engine.core, served by no
 * registry and not found under another name):
 * the preferences the core manager keeps its installed-core record in.
 */
package sdk.engine.core.game.load.runtime.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class CoreStorage {
    public final SharedPreferences prefs;

    public CoreStorage(Context context) {
        prefs = context.getSharedPreferences("sud_mgp_core", Context.MODE_PRIVATE);
    }
}

/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): SudFSTAPPDecorator of the SDK's SudMGPWrapper,
 * which turns the app's notifications into state messages for the loaded game.
 */
package tech.renlefen.mgp.SudMGPWrapper.decorator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.renlefen.mgp.core.ISudFSTAPP;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;

/**
 * Sends the app's states to the loaded game; with no game loaded the states go nowhere.
 */
public class SudFSTAPPDecorator {
    private ISudFSTAPP iSudFSTAPP;

    /** Binds the decorator to a loaded game. */
    public void onCreate(ISudFSTAPP iSudFSTAPP) {
        this.iSudFSTAPP = iSudFSTAPP;
    }

    /** Destroys the loaded game and unbinds it. */
    public void destroyMG() {
        if (iSudFSTAPP != null) {
            iSudFSTAPP.destroyMG();
            iSudFSTAPP = null;
        }
    }

    public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
        if (iSudFSTAPP != null) {
            iSudFSTAPP.notifyStateChange(state, dataJson, listener);
        }
    }

    /** The player's text hit (or missed) the game's keyword. */
    public void notifyAPPCommonSelfTextHitState(boolean isHit, String keyWord, String text, String wordType,
                                                List<String> keyWordList, List<String> numberList) {
        JSONObject json = new JSONObject();
        try {
            json.put("isHit", isHit);
            json.put("keyWord", keyWord);
            json.put("text", text);
            json.put("wordType", wordType);
            if (keyWordList != null) json.put("keyWordList", new JSONArray(keyWordList));
            if (numberList != null) json.put("numberList", new JSONArray(numberList));
        } catch (JSONException ignored) {
        }
        notifyStateChange("app_common_self_text_hit", json.toString(), null);
    }

    /** Turns the game's background music on or off. */
    public void notifyAPPCommonOpenBGM(boolean isOpen) {
        notifyStateChange("app_common_open_bgm", "{\"isOpen\":" + (isOpen ? 1 : 0) + "}", null);
    }

    /** Turns all of the game's sound on or off. */
    public void notifyAPPCommonOpenSound(boolean isOpen) {
        notifyStateChange("app_common_open_sound", "{\"isOpen\":" + (isOpen ? 1 : 0) + "}", null);
    }

    /** Ends the running game. */
    public void notifyAPPCommonSelfEnd() {
        notifyStateChange("app_common_self_end", "{}", null);
    }
}

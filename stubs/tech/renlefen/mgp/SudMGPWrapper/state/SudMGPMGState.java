/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): SudMGPMGState of the SDK's SudMGPWrapper, the
 * states a game reports to the app (only the keyword-to-hit state the app reads).
 */
package tech.renlefen.mgp.SudMGPWrapper.state;

public class SudMGPMGState {

    /** The game asks players to say a keyword: the word and its type ("text" or "number"). */
    public static class MGCommonKeyWordToHit {
        public String word;
        public String wordType;
    }
}

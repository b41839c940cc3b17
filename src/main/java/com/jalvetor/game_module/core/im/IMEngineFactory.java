/*
 * Keeps one process-wide IIMEngine that is built reflectively from a class, and destroys any
 * existing engine before creating a new one.
 */
package com.jalvetor.game_module.core.im;

public class IMEngineFactory {

    private IMEngineFactory() { }

    /**
     * Null until create succeeds, and null again after destroy or after a failed create.
     */
    private static IIMEngine audioEngine;

    public static void create(Class<? extends IIMEngine> clazz) {
        destroy();
        try {
            // Needs an accessible no-argument constructor; if construction fails, the exception is
            // only printed and getEngine returns null.
            audioEngine = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroy() {
        if (audioEngine != null) {
            audioEngine.destroy();
            audioEngine = null;
        }
    }

    public static IIMEngine getEngine() {
        return audioEngine;
    }
}

/*
 * Lazily created singleton that passes each update string to one settable Listener and drops
 * messages while no listener is set.
 */
package com.jalvetor.game_module.core.observer;

public class ObserverController implements Observer{

    private static ObserverController singletonLazy;
    private ObserverController(){

    }
    public static ObserverController getInstance(){
        if(singletonLazy == null){
            singletonLazy = new ObserverController();
        }
        return singletonLazy;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds only one listener at a time, and setListener replaces the previous one.
     */
    Listener listener;

    @Override
    public void update(String message) {
        if (listener != null) listener.sendMessage(message);
    }
}

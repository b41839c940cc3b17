/*
 * Holds a shared Boolean false constant for the package.
 */
package app.rtc;

public final class Defaults {

    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    
}

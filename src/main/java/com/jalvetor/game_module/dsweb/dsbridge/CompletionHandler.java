/*
 * Callback that returns a result, finishes with no value, or reports intermediate progress values.
 */
package com.jalvetor.game_module.dsweb.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}

/*
 * Signals a finished sync with onComplete, or a failed one with onError.
 */
package com.meldarex.aebulletin.sync.callbacks;

public interface CompletionCallback extends ErrorCallback {

    void onComplete();
}

/*
 * Common failure signal that the success callbacks here extend with their own method.
 */
package com.meldarex.aebulletin.sync.callbacks;

public interface ErrorCallback {
    void onError();
}

/*
 * A one-method callback with no arguments and no result, usable as a lambda target.
 */
package com.ralvarex.imagerecovery;

public interface NextAction {
    void onNext();
}

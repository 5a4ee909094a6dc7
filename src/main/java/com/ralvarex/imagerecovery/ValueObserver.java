/*
 * A generic one-value callback; PickerDialogs uses it to deliver the picked regions.
 */
package com.ralvarex.imagerecovery;

public interface ValueObserver<T> {
    void onNext(T value);
}

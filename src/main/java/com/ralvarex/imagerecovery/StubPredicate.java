/*
 * Disposable type whose test method always throws a NullPointerException when called.
 */
package com.ralvarex.imagerecovery;

public final class StubPredicate<T> implements Disposable {
    public boolean test(int value) {
        throw null;
    }
}

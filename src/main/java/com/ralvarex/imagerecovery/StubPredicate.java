package com.ralvarex.imagerecovery;

public final class StubPredicate<T> implements Disposable {
    // Stub implementation; always throws
    public boolean test(int value2) {
        throw null;
    }
}

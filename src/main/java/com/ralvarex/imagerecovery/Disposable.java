/*
 * Declares a dispose hook whose default does nothing, so implementers override it only when they
 * hold something to release.
 */
package com.ralvarex.imagerecovery;

/**
 * Something that holds work or resources to release when its screen goes away.
 */
public interface Disposable {
    default void dispose() {
    }
}

/*
 * Disposes the added items in insertion order, then clears the list, so a second dispose does
 * nothing and the composite can be filled again.
 */
package com.ralvarex.imagerecovery;

import java.util.ArrayList;
import java.util.List;

/**
 * Disposes every added item at once.
 */
public class CompositeDisposable {
    private final List<Disposable> items = new ArrayList<>();

    public void add(Disposable disposable) {
        items.add(disposable);
    }

    public void dispose() {
        for (Disposable item : items) {
            item.dispose();
        }
        items.clear();
    }
}

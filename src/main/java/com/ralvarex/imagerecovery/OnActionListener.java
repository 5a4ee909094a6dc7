/*
 * A no-argument callback interface, so callers can pass a lambda or a method reference for
 * onAction.
 */
package com.ralvarex.imagerecovery;

public interface OnActionListener {
    void onAction();
}

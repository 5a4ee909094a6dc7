/*
 * Describes an array-backed item type: allocation, per-element byte size, length and label.
 */
package com.ralvarex.imagerecovery;

public interface ItemSource<T> {
    T newArray(int size);
    int getElementSizeInBytes();
    int getArrayLength(T array);
    String getLabel();
}

package com.ralvarex.imagerecovery;

public interface ItemSource<T> {
    T newArray(int size);
    int getCount();
    int getElementSize(T t);
    String getLabel();
}

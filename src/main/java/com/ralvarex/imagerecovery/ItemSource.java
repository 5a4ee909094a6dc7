package com.ralvarex.imagerecovery;

public interface ItemSource<T> {
    T newArray(int size);
    int getCount();
    int indexOf(T t);
    String getLabel();
}

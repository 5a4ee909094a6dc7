/*
 * Adapts plain byte arrays to the ItemSource contract, where length is the array length, new
 * arrays come zero-filled and each element counts as one byte.
 */
package com.ralvarex.imagerecovery;

public final class ByteArrayPoolAdapter implements ItemSource<byte[]> {
    @Override
    public int getArrayLength(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public String getLabel() {
        return "ByteArrayPool";
    }
}

package com.ralvarex.imagerecovery;

public final class ByteArrayPoolAdapter implements ItemSource<byte[]> {
    @Override
    public int getElementSize(byte[] item) {
        // Size is the array length in bytes. getCount always reports 1.
        return item.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getLabel() {
        return "ByteArrayPool";
    }
}

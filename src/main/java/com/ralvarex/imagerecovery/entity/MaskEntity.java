/*
 * Immutable pair of a mask type code and the int resource ID of its picture, both fixed at
 * construction.
 */
package com.ralvarex.imagerecovery.entity;

/**
 * A mask that the portrait-to-anime function can draw, with its picture.
 */
public class MaskEntity {
    private final int type;
    private final int res;

    public MaskEntity(int type, int res) {
        this.type = type;
        this.res = res;
    }

    public int getType() {
        return type;
    }

    public int getRes() {
        return res;
    }
}

/*
 * Immutable: the constructor sets all three values and they are only read afterwards; res is an
 * int Android resource ID, not a loaded image.
 */
package com.ralvarex.imagerecovery.entity;

/**
 * A style of the style-transfer function: its name, the value the service takes and a picture.
 */
public class ImageStyleEntity {
    private final String name;
    private final String value;
    private final int res;

    public ImageStyleEntity(String name, String value, int res) {
        this.name = name;
        this.value = value;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getRes() {
        return res;
    }
}

/*
 * Holds one menu entry; nothing here has a setter, so each value stays as the constructor left it.
 */
package com.ralvarex.imagerecovery.entity;

/**
 * One function of the app as the menus show it: its type, icon, before/after picture and name.
 */
public class MenuEntity {
    /**
     * Not final so the empty constructor can leave them at their defaults: that entry reports 0
     * from every int getter and null from getName.
     */
    private int functionType;
    private int icon;
    private int bgRes;
    private String name;

    /** An empty entry, used as the header cell of the style 3 grid. */
    public MenuEntity() {
    }

    public MenuEntity(int functionType, int icon, int bgRes, String name) {
        this.functionType = functionType;
        this.icon = icon;
        this.bgRes = bgRes;
        this.name = name;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getIcon() {
        return icon;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getName() {
        return name;
    }
}

/*
 * Models one row of a multi-type list. The adapter reads getItemType, and the row fetches its
 * menus from MenuRepository on each call instead of storing them.
 */
package com.ralvarex.imagerecovery.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvarex.imagerecovery.MenuRepository;

import java.util.List;

/**
 * A row of the style 1 home list: 0 the banner of repair menus, 1 the enhance grid, 2 the effects
 * grid.
 */
public class HomeEntity implements MultiItemEntity {
    private final int itemType;

    public HomeEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MenuEntity> getBanners() {
        return MenuRepository.getRepairMenus();
    }

    public List<MenuEntity> getMenus() {
        // Every type other than 1 gets the anime menus, type 0 included.
        return itemType == 1 ? MenuRepository.getEnhanceMenus() : MenuRepository.getAnimeMenus();
    }
}

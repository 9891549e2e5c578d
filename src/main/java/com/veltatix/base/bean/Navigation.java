package com.veltatix.base.bean;

import java.util.List;

/**
 * One level of the editor's bottom menu: its name, the name of the level above, its depth and
 * its items. Names are string resource ids.
 */
public class Navigation {
    private int name;
    private int preName;
    private int level;
    private List<Item> items;

    public int getName() {
        return name;
    }

    public Navigation setName(int name) {
        this.name = name;
        return this;
    }

    public int getPreName() {
        return preName;
    }

    public Navigation setPreName(int preName) {
        this.preName = preName;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public Navigation setLevel(int level) {
        this.level = level;
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public Navigation setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    /** A menu entry: its icon, its title and the name of the level it opens (resource ids). */
    public static class Item {
        private int iconId;
        private int titleId;
        private int nextName;

        public int getIconId() {
            return iconId;
        }

        public Item setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public int getTitleId() {
            return titleId;
        }

        public Item setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public int getNextName() {
            return nextName;
        }

        public Item setNextName(int nextName) {
            this.nextName = nextName;
            return this;
        }
    }
}

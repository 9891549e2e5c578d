package com.veltatix.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Which local file each cloud file of a downloaded draft became; isAssets marks asset packages.
 */
public class CloudToLocalMap {
    private List<Item> cloudToLocalList = new ArrayList<>();

    public List<Item> getCloudToLocalList() {
        return cloudToLocalList;
    }

    public void add(String url, String path, boolean isAssets) {
        Item item = new Item();
        item.url = url;
        item.path = path;
        item.isAssets = isAssets;
        cloudToLocalList.add(item);
    }

    public static class Item {
        public String url;
        public String path;
        public boolean isAssets;
    }
}

/*
 * Holds a serializable list of path-map entries, each describing one asset by package URL, id,
 * display names, a minimum app version, a cover URL and four numeric fields (category, type, kind,
 * version). The static create method turns one entry into an AssetEntity. It picks the localized
 * or default name through Utils.isZh and derives the entity type from the entry's type, category
 * and kind through AssetsManager.parseTypeFromNewData.
 */
package com.veltatix.user.bean;

import com.veltatix.base.utils.Utils;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.db.AssetEntity;

import java.io.Serializable;
import java.util.List;

public class CloudPathMapBean implements Serializable {

    /**
     * Has no initializer, so it stays null until setElements assigns a list.
     */
    private List<PathMap> elements;

    public List<PathMap> getElements() {
        return elements;
    }

    public void setElements(List<PathMap> elements) {
        this.elements = elements;
    }

    public static class PathMap {

        private String packageUrl;
        private String id;
        private String customDisPlayName;
        private String displayName;
        private String displayNameZhCn;
        private String minAppVersion;
        private String coverUrl;
        /**
         * The four numeric fields start at -1 and keep that value unless their setters assign
         * another, so an unset field reaches create as -1 rather than 0.
         */
        private int category = -1;
        private int type = -1;
        private int kind = -1;
        private int version = -1;


        public String getPackageUrl() {
            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomDisPlayName() {
            return customDisPlayName;
        }

        public void setCustomDisPlayName(String customDisPlayName) {
            this.customDisPlayName = customDisPlayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayNameZhCn() {
            return displayNameZhCn;
        }

        public void setDisplayNameZhCn(String displayNameZhCn) {
            this.displayNameZhCn = displayNameZhCn;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getMinAppVersion() {
            return minAppVersion;
        }

        public void setMinAppVersion(String minAppVersion) {
            this.minAppVersion = minAppVersion;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Copies only cover URL, id, a name, the derived type and the version; packageUrl,
     * customDisPlayName and minAppVersion are not carried into the entity.
     */
    public static AssetEntity create(PathMap pathMap) {
        AssetEntity entity = new AssetEntity();
        entity.setCoverPath(pathMap.getCoverUrl());
        entity.setId(pathMap.getId());
        // The package id is filled with the entry id, not with packageUrl, so id and package id of
        // the entity are always equal.
        entity.setPackageId(pathMap.getId());
        // When Utils.isZh is true the Chinese name is used, otherwise displayName, with no
        // fallback between them if the chosen one is null.
        entity.setName(Utils.isZh() ? pathMap.getDisplayNameZhCn() : pathMap.getDisplayName());
        // Reads the private fields of the nested class directly, which the enclosing class may do;
        // unset fields are passed on as -1.
        entity.setType(AssetsManager.parseTypeFromNewData(pathMap.type, pathMap.category, pathMap.kind));
        entity.setVersion(pathMap.version);
        return entity;
    }
}

package com.veltatix.engine.asset.bean;

import com.jr.libbase.entity.ms.FilterData;
import com.veltatix.engine.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of asset packages, and the mapping of a material service record to an asset.
 */
public class AssetList {
    public List<AssetInfo> list = new ArrayList<>();
    public int total;

    /** The asset of a material record: uuid as package id, its name, cover and package file. */
    public AssetInfo createAssetInfo(FilterData.Data data) {
        AssetInfo info = new AssetInfo();
        info.setId(data.getId());
        info.setPackageId(data.getUuid());
        info.setName(data.getDisplayNameZhCn() == null || data.getDisplayNameZhCn().isEmpty() ? data.getDisplayName() : data.getDisplayNameZhCn());
        info.setCoverPath(data.getCoverUrl());
        info.setDownloadUrl(data.getMetaUrl());
        info.setSupportedAspectRatio(data.getSupportedAspectRatio());
        info.setEffectMode(BaseInfo.EFFECT_MODE_PACKAGE);
        return info;
    }
}

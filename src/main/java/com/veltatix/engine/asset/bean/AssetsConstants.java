package com.veltatix.engine.asset.bean;

/**
 * The asset types of the editor (assetType: the code templates and the SDK's package manager use)
 * and where each sits in the material service (type, category, kind).
 */
public class AssetsConstants {

    public static class AssetsTypeData {
        public static final AssetsTypeData VIDEO_ANIMATION = new AssetsTypeData(0, 4, 1, 0);
        public static final AssetsTypeData FILTER = new AssetsTypeData(2, 2, 1, 1);
        public static final AssetsTypeData EFFECT_DREAM = new AssetsTypeData(3, 3, 1, 1);
        public static final AssetsTypeData PROP = new AssetsTypeData(6, 6, 1, 1);
        public static final AssetsTypeData CAPTION_BUBBLE = new AssetsTypeData(8, 5, 3, 1);
        public static final AssetsTypeData CAPTION_RICH_WORD = new AssetsTypeData(9, 5, 2, 1);
        public static final AssetsTypeData CAPTION_ANIMATION_COMP = new AssetsTypeData(10, 5, 4, 3);
        public static final AssetsTypeData CAPTION_ANIMATION_IN = new AssetsTypeData(11, 5, 4, 1);
        public static final AssetsTypeData CAPTION_ANIMATION_OUT = new AssetsTypeData(12, 5, 4, 2);
        public static final AssetsTypeData FONT = new AssetsTypeData(22, 8, 1, 1);
        public static final AssetsTypeData VIDEO_ANIMATION_IN = new AssetsTypeData(27, 4, 1, 1);
        public static final AssetsTypeData VIDEO_ANIMATION_OUT = new AssetsTypeData(28, 4, 1, 2);
        public static final AssetsTypeData VIDEO_ANIMATION_COMP = new AssetsTypeData(29, 4, 1, 3);
        static final AssetsTypeData[] ALL = {VIDEO_ANIMATION, FILTER, EFFECT_DREAM, PROP, CAPTION_BUBBLE,
                CAPTION_RICH_WORD, CAPTION_ANIMATION_COMP, CAPTION_ANIMATION_IN, CAPTION_ANIMATION_OUT, FONT,
                VIDEO_ANIMATION_IN, VIDEO_ANIMATION_OUT, VIDEO_ANIMATION_COMP};

        public final int assetType;
        public final int type;
        public final int category;
        public final int kind;

        AssetsTypeData(int assetType, int type, int category, int kind) {
            this.assetType = assetType;
            this.type = type;
            this.category = category;
            this.kind = kind;
        }
    }

    /** The entry of an asset type; for an unknown one an entry that matches nothing in the material service. */
    public static AssetsTypeData convertAssetType(int assetType) {
        for (AssetsTypeData data : AssetsTypeData.ALL) {
            if (data.assetType == assetType) {
                return data;
            }
        }
        return new AssetsTypeData(assetType, -1, -1, -1);
    }

    /** The asset type of a place in the material service; -1 for none of them. */
    public static int assetTypeOf(int type, int category, int kind) {
        for (AssetsTypeData data : AssetsTypeData.ALL) {
            if (data.type == type && data.category == category && data.kind == kind) {
                return data.assetType;
            }
        }
        return -1;
    }
}

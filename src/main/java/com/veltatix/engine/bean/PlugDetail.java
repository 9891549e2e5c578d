package com.veltatix.engine.bean;

import java.util.List;

/**
 * The parameters of a plug. valueType is "B" (bool), "F" (float), "POSITION2D_X"/"POSITION2D_Y",
 * "IC" (integer choice between valueMin and valueMax), "CO" (colour, "#AARRGGBB") or "C"; a
 * parameter with a mode list chooses one of its modes. valueDefault holds the current value.
 */
public class PlugDetail {
    public List<Param> paramList;

    /**
     * Takes the current values from the clip's plug effect; parameters it has no value for keep
     * their defaults.
     */
    public void setPlugDetail(MeicamVideoFx videoFx) {
        if (videoFx == null || paramList == null) {
            return;
        }
        for (Param param : paramList) {
            param.setValue(videoFx.getObjectVal(param.paramName));
        }
    }

    /**
     * Takes the current values from the timeline effect; parameters it has no value for keep their
     * defaults.
     */
    public void setPlugDetail(MeicamTimelineVideoFxClip fxClip) {
        if (fxClip == null || fxClip.getObject() == null || paramList == null) {
            return;
        }
        for (Param param : paramList) {
            param.setValue(fxClip.getObject().getArbDataVal(param.paramName));
        }
    }

    public static class Param {
        public String name;
        public String nameEn;
        public String paramName;
        public String coverPath;
        public String valueType;
        public String valueDefault;
        public float valueMin;
        public float valueMax;
        public boolean angel;
        public List<Type> modeList;

        public Param(String coverPath, String paramName) {
            this.coverPath = coverPath;
            this.paramName = paramName;
        }

        public Param(String name, String nameEn, String coverPath, String paramName) {
            this(coverPath, paramName);
            this.name = name;
            this.nameEn = nameEn;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Whether the parameter is an angle in degrees.
         */
        public boolean isAngel() {
            return angel;
        }

        private void setValue(Object value) {
            if (value != null) {
                valueDefault = String.valueOf(value);
            }
        }

        public static class Type {
            public String name;
            public String paramValue;

            public String getName() {
                return name;
            }
        }
    }
}

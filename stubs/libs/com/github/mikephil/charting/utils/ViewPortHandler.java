// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area and the mapping of data values onto it. */
public class ViewPortHandler {
    private final RectF content = new RectF();
    private float xMin, xMax = 1f, yMin, yMax = 1f;

    public RectF getContentRect() {
        return content;
    }

    /**
     * Holds the data range too, while MPAndroidChart keeps the value-to-pixel mapping in
     * Transformer.
     */
    public void setup(RectF contentRect, float xMin, float xMax, float yMin, float yMax) {
        content.set(contentRect);
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    public float pixelX(float x) {
        if (xMax == xMin) {
            return content.centerX();
        }
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    public float pixelY(float y) {
        if (yMax == yMin) {
            return content.bottom;
        }
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    public float valueX(float pixelX) {
        return xMin + (pixelX - content.left) / Math.max(1f, content.width()) * (xMax - xMin);
    }
}

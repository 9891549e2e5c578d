/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class NvsLiveWindowExt extends NvsLiveWindow {
    private int hdrDisplayMode;

    public NvsLiveWindowExt(Context context) {
        super(context);
    }

    public NvsLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundColor(float r, float g, float b) {
        setBackgroundColor(Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)));
    }

    public void setHDRDisplayMode(int mode) {
        hdrDisplayMode = mode;
    }
}

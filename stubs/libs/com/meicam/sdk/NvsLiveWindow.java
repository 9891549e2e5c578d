/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTCROP = 0;
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;
    private int fillMode;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }
}

/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

/** An effect on the camera's picture, keeping the values set on it. */
public class NvsCaptureVideoFx extends NvsVideoFx {
    private final Map<String, Double> floatValues = new HashMap<>();

    public void setFloatVal(String paramName, double value) {
        floatValues.put(paramName, value);
    }

    public double getFloatVal(String paramName) {
        Double value = floatValues.get(paramName);
        return value == null ? 0 : value;
    }
}

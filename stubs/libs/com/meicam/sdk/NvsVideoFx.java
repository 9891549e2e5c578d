/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoFx extends NvsObject {
    private final Map<String, Object> arbData = new HashMap<>();

    public void setArbDataVal(String name, Object value) {
        arbData.put(name, value);
    }

    public Object getArbDataVal(String name) {
        return arbData.get(name);
    }
}

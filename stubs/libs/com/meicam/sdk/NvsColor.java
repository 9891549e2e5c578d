/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsColor {
    public float r;
    public float g;
    public float b;
    public float a;

    public NvsColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}

/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}

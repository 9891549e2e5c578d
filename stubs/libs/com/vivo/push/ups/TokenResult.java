// Stand-in for com.vivo.push.ups.TokenResult (vivo push SDK): the outcome of a token request.
package com.vivo.push.ups;

public class TokenResult {
    private final int returnCode;

    public TokenResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

// Stand-in for com.kwai.auth.common.InternalResponse (Kuaishou auth SDK): a successful authorization.
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

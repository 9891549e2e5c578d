// Stand-in for com.kwai.auth.ILoginListener (Kuaishou auth SDK).
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onFailed(String state, int code, String errorMsg);

    void onCancel();
}

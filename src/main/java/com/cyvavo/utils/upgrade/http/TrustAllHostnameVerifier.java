/*
 * Hostname check that passes every verify call to the platform's default HttpsURLConnection
 * verifier, which is captured once when the class loads.
 */
package com.cyvavo.utils.upgrade.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证，交由系统默认的主机名验证处理
 */

public class TrustAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}

/*
 * Hostname checks used by TLSFactory, which calls the certificate overload. As written, the
 * SSLSession form returns false and the other three overloads return without throwing any
 * SSLException.
 */
package com.soltato.sso.util;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class SSOHostNameVerifier implements HostnameVerifier {


    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return false;
    }

    public void verify(String host, X509Certificate cert)
            throws SSLException {}

    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {}

    public void verify(String host, SSLSocket ssl) throws IOException {}
}

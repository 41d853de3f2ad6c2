/*
 * An X509TrustManager for server certificates. It first delegates to the default trust manager
 * built from the configured KeyStore, then checks the leaf certificate's dates. When both a
 * verifier and a server host are set, it also passes the host to the verifier. Set the KeyStore,
 * URL and verifier before the handshake; setServerURL keeps only the host part.
 */
package com.soltato.sso.util;

import android.net.Uri;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TLSFactory implements X509TrustManager {

    private String serverURL = null;
    private SSOHostNameVerifier hostNameVerifier = null;
    private KeyStore keyStore = null;

    /**
     * Holds the encoded leaf certificate of the last chain seen; nothing else in this class reads
     * it.
     */
    private byte[] serverCert = null;
    private boolean isEnableSSL;

    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
            throws CertificateException {

    }


    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[] {};
    }

    public SSOHostNameVerifier getHostNameVerifier() {
        return hostNameVerifier;
    }

    public KeyStore getKeyStore() {
        return keyStore;
    }

    public String getServerURL() {
        return serverURL;
    }


    public void setHostNameVerifier(SSOHostNameVerifier hostNameVerifier) {
        this.hostNameVerifier = hostNameVerifier;
    }


    public void setKeyStore(KeyStore keyStore) {
        this.keyStore = keyStore;
    }


    public void setServerURL(String serverURL) {

        // Reduces a URL with scheme, host, port and path to just the host name. A string without
        // an authority yields null, which skips the hostname step in checkServerTrusted.
        this.serverURL = Uri.parse(serverURL).getHost();
    }


    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
            throws CertificateException {
        if(chain!=null){
            // Recorded before any validation, so it is kept even when the chain is then rejected.
            serverCert = chain[0].getEncoded();
        }

        // Platform chain validation runs first; if it throws, the date and hostname checks below
        // never run.
        defaultTrustManager().checkServerTrusted(chain, authType);

        try {
            if (chain != null && chain.length >= 1) {

                X509Certificate serverCert = chain[0];

                // Checks against the current time; either resulting exception is printed and
                // rethrown unchanged.
                serverCert.checkValidity();

                if (hostNameVerifier != null && serverURL != null) {
                    // An SSLException from here is wrapped in a CertificateException, the only
                    // checked type this method declares.
                    hostNameVerifier.verify(serverURL, serverCert);
                }

                return;
            }

        } catch (CertificateExpiredException e) {
            e.printStackTrace();
            throw e;
        } catch (CertificateNotYetValidException e) {
            e.printStackTrace();
            throw e;
        }  catch (SSLException e) {
            // hostname mismatch
            throw new CertificateException(e);
        }
    }

    private X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            // A new factory is built on each call, so a KeyStore passed to setKeyStore applies to
            // the next check. A null KeyStore makes init use the system trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new CertificateException("No X509TrustManager available");
    }
}

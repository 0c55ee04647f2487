/*
 * Validates certificate chains against the platform's default trust store first, and against a
 * trust manager built from a supplied key store only when the default one rejects the chain. Both
 * delegates come from createTrustManager. The default one is built in the field initializer, so it
 * exists before either constructor body runs, and its failures surface as constructor exceptions.
 * The accepted issuers are the two delegates' lists joined end to end.
 */
package com.valsafen.android.internal.util.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {
    private X509TrustManager defaultTrustManager = createTrustManager(null);
    private X509TrustManager customTrustManager = null;

    public CompositeTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        this.customTrustManager = createTrustManager(keyStore);
    }

    /**
     * Passing null to init makes the factory use the platform's default trust material. The first
     * X509 manager the factory produces is used, and a factory offering none ends in
     * KeyStoreException.
     */
    private X509TrustManager createTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
        final TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("Unable to create trustmanager");
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            if (customTrustManager == null) {
                throw e;
            }
            customTrustManager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            if (customTrustManager == null) {
                throw e;
            }
            customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (customTrustManager == null) {
            return defaultTrustManager.getAcceptedIssuers();
        } else {
            return concatArrays(defaultTrustManager.getAcceptedIssuers(), customTrustManager.getAcceptedIssuers());
        }
    }

    public CompositeTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        this.customTrustManager = null;
    }

    /**
     * The result keeps a1's runtime component type. For example, lengths 3 and 2 give a length-5
     * array with a2's elements in slots 3 and 4.
     */
    private static <T> T[] concatArrays(T[] a1, T[] a2) {
        T[] result = Arrays.copyOf(a1, a1.length + a2.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }
}

/*
 * Holds the process-wide SSL socket factory and trust manager that HttpRequest uses for HTTPS. The
 * single instance starts with the platform default socket factory and a CompositeTrustManager with
 * no extra store, then reloads any key store persisted by an earlier setKeyStore. setKeyStore
 * rebuilds a TLS context whose trust manager checks the platform store first and the given key
 * store second. It also writes the store and its type to two files under the app's files
 * directory, so a later process can restore them.
 */
package com.valsafen.android.internal.util.http;

import android.content.Context;
import android.util.Log;

import com.valsafen.android.internal.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslContextHolder {
    private SSLSocketFactory socketFactory;
    private X509TrustManager x509TrustManager;
    private final Context appContext;
    private final File persistentKeyStoreFile;
    private final File persistentKeyStoreTypeFile;
    private static SslContextHolder singleton;
    private static String TAG = "SSLContext";


    /**
     * appContext is assigned first because both file helpers read its files directory. If the
     * trust manager cannot be built, it stays null until a key store is loaded or set.
     */
    public SslContextHolder(Context appContext) {
        this.appContext = appContext;
        this.socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        this.persistentKeyStoreFile = getKeyStoreFile();
        this.persistentKeyStoreTypeFile = getKeyStoreTypeFile();
        try {
            this.x509TrustManager = new CompositeTrustManager();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "Failed to initialise SSLContext");
        } catch (KeyStoreException e) {
            Log.d(TAG, "Failed to initialise SSLContext");
        }
        loadPersistedKeyStore();
    }

    private File getKeyStoreFile() {
        File storage = new File(appContext.getFilesDir() + "/theostorage/sslContextKeyStore.ks");
        // Creates the theostorage directory on first use, so later writes to the file can open it.
        storage.getParentFile().mkdirs();
        return storage;
    }

    private File getKeyStoreTypeFile() {
        File ret = new File(appContext.getFilesDir() + "/theostorage/sslContextKeyStoreType.ks");
        ret.getParentFile().mkdirs();
        return ret;
    }

    private void loadPersistedKeyStore() {
        // Returns only when neither file exists. If just one exists, opening the other throws
        // FileNotFoundException, an IOException, and the load is skipped silently.
        if (!(persistentKeyStoreTypeFile.exists() || persistentKeyStoreFile.exists())) {
            return;
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(persistentKeyStoreTypeFile));
            // The type file holds the key store type written by writeUTF in saveKeyStore. The
            // store itself is loaded with a null password, matching how it was stored.
            KeyStore keyStore = KeyStore.getInstance(ois.readUTF());
            fis = new FileInputStream(persistentKeyStoreFile);
            keyStore.load(fis, null);
            initSslContext(keyStore);
        } catch (IOException e) {
            // read failures are ignored silently
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(ois);
            IoUtils.closeQuietly(fis);
        }
    }

    public SSLSocketFactory getSocketFactory() {
        return this.socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return x509TrustManager;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Once the instance exists,
     * the argument is ignored; before that, a null Context returns null rather than creating one.
     */
    public synchronized static SslContextHolder getInstance(Context context) {
        if (singleton == null) {
            if (context == null) {
                return null;
            }
            singleton = new SslContextHolder(context);
        }
        return singleton;
    }

    public void setKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // The context is rebuilt before saving, so a store that cannot be used throws and is never
        // written to disk.
        initSslContext(keyStore);
        saveKeyStore(keyStore);
    }

    private void saveKeyStore(KeyStore keystore) {
        FileOutputStream keyStoreOs = null;
        ObjectOutputStream ksTypeOs = null;
        try {
            keyStoreOs = new FileOutputStream(persistentKeyStoreFile);
            // Written with a null password. The store file is written before the type file, and
            // failures are only printed.
            keystore.store(keyStoreOs, null);
            ksTypeOs = new ObjectOutputStream(new FileOutputStream(persistentKeyStoreTypeFile));
            ksTypeOs.writeUTF(keystore.getType());
            ksTypeOs.close();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(keyStoreOs);
            IoUtils.closeQuietly(ksTypeOs);
        }
    }

    private void initSslContext(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // No key managers and a null SecureRandom are passed, so no client certificate is offered
        // and the provider picks its default randomness. The new factory only affects connections
        // configured after this.
        x509TrustManager = new CompositeTrustManager(keyStore);
        TrustManager[] trustManagers = {x509TrustManager};
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, null);
        socketFactory = sslContext.getSocketFactory();
    }
}

// Stand-in for the native media engine (not served by any registry): opens DRM sessions for one DRM system by asking its MediaDrmCallback for provisioning and keys on a worker thread; decrypts, decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

import android.util.Base64;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrmSessionManager<T> {

    /** Keys are requested through the callback. */
    public static final int MODE_PLAYBACK = 0;
    /** Keys are restored from the offline license key set id given to {@link #setMode}. */
    public static final int MODE_OFFLINE = 1;

    /** Told when a session got its keys or failed; called on the DRM worker thread. */
    public interface Listener {
        void onSessionStateChanged(DrmSession session);
    }

    private final UUID uuid;
    private final MediaDrmCallback callback;
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DrmRequests");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Listener listener;
    private volatile int mode = MODE_PLAYBACK;
    private volatile byte[] offlineLicenseKeySetId;
    private volatile byte[] serviceCertificate;
    private volatile ExoMediaDrm.ProvisionRequest pendingProvisioning;

    public DrmSessionManager(UUID uuid, MediaDrmCallback callback) {
        this.uuid = uuid;
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Applies to sessions acquired later. */
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }

    public void setServiceCertificate(String certificateBase64) {
        this.serviceCertificate = Base64.decode(certificateBase64, Base64.DEFAULT);
    }

    public byte[] getServiceCertificate() {
        return serviceCertificate;
    }

    /**
     * Makes the device report that it is not provisioned: the next session first sends this
     * request through the callback, and the device stays unprovisioned until one succeeds.
     */
    public void requestProvisioning(ExoMediaDrm.ProvisionRequest request) {
        this.pendingProvisioning = request;
    }

    public boolean canAcquireSession(DrmInitData drmInitData) {
        return drmInitData.get(uuid) != null;
    }

    /**
     * Opens a session for the init data. Offline keys are restored at once; otherwise the key
     * request (the scheme's init data) goes to the callback on the worker thread, and the listener
     * is told when the session has its keys or failed.
     */
    public DrmSession acquireSession(DrmInitData drmInitData) {
        final DrmSession session = new DrmSession();
        final DrmInitData.SchemeData schemeData = drmInitData.get(uuid);
        final byte[] offlineKeys = mode == MODE_OFFLINE ? offlineLicenseKeySetId : null;
        if (schemeData == null) {
            session.setError(new IllegalStateException("Media does not support DRM scheme " + uuid));
        } else if (offlineKeys != null) {
            session.setLicense(offlineKeys);
        } else {
            requestExecutor.execute(() -> {
                try {
                    ExoMediaDrm.ProvisionRequest provisioning = pendingProvisioning;
                    if (provisioning != null) {
                        callback.executeProvisionRequest(uuid, provisioning);
                        pendingProvisioning = null;
                    }
                    byte[] license = callback.executeKeyRequest(uuid, new ExoMediaDrm.KeyRequest(schemeData.data, ""));
                    if (license == null || license.length == 0) {
                        throw new IllegalStateException("Empty key response");
                    }
                    session.setLicense(license);
                } catch (Exception e) {
                    session.setError(e);
                }
                Listener current = listener;
                if (current != null) {
                    current.onSessionStateChanged(session);
                }
            });
        }
        return session;
    }
}

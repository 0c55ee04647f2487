/*
 * Fetches Widevine licenses from a Titanium backend. Each key request is wrapped in a JSON
 * payload, the whole JSON text is Base64 encoded and posted as plain text, and the response JSON's
 * license field is Base64 decoded into the bytes returned to the player. When an auth token is
 * configured, the payload carries it. Otherwise it carries a registration block with customer,
 * account, portal and device details built by the private builder methods. Construction fails fast
 * on a null or empty backend URL, account name, customer name or portal id.
 */
package com.valsafen.android.internal.drm;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TitaniumDrmCallback extends BaseDrmCallback {
    private static final String TAG = "DrmCallback";

    /**
     * Taken from the Widevine license acquisition URL of the config.
     */
    private final String titaniumUrl;
    private final String accountName;
    private final String customerName;
    private final String friendlyName;
    private final String portalId;
    /**
     * Optional; when it is set, executeKeyRequest sends token payloads instead of registration
     * payloads.
     */
    private final String authToken;

    public TitaniumDrmCallback(String backend, String accountName, String customerName, String friendlyName, String portalId, String authToken) {
        this.titaniumUrl = backend;
        this.accountName = accountName;
        this.customerName = customerName;
        this.friendlyName = friendlyName;
        this.portalId = portalId;
        this.authToken = authToken;

        // friendlyName and authToken are not checked here. friendlyName is put into the
        // registration JSON as given, and authToken may be null.
        if (this.titaniumUrl == null || this.titaniumUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid Titanium backend URL specified!");
        }

        if (this.accountName == null || this.accountName.isEmpty()) {
            throw new IllegalArgumentException("No valid accountName specified!");
        }

        if (this.customerName == null || this.customerName.isEmpty()) {
            throw new IllegalArgumentException("No valid customerName specified!");
        }

        if (this.portalId == null || this.portalId.isEmpty()) {
            throw new IllegalArgumentException("No valid portalId specified!");
        }
    }

    public static TitaniumDrmCallback create(DRMPreIntegrationConfiguration config) {
        return createFromConfig((TitaniumDRMConfiguration) config);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        Uri.Builder uriBuilder = Uri.parse(this.titaniumUrl).buildUpon();

        Map<String, String> propertiesMap = new HashMap<>();
        propertiesMap.put("Content-Type", "text/plain;charset=UTF-8");

        byte[] postData;
        // Any non-null token, even an empty one, selects the token payload.
        if (this.authToken != null) {
            // auth-token authentication instead of device registration
            postData = Base64.encode(buildAuthPayload(request.getData()).getBytes(), Base64.NO_WRAP);
        } else {
            // The request bytes are Base64 encoded twice: once inside the JSON Payload field and
            // again with the whole JSON text. Both encodings omit line wraps.
            postData = Base64.encode(buildRegistrationPayload(request.getData()).getBytes(), Base64.NO_WRAP);
        }

        Uri uri = uriBuilder.build();
        try {
            byte[] response = postRequest(uri.toString(), postData, propertiesMap);

            // Unwrap/decode actual license
            JSONObject respJson = new JSONObject(new String(response));
            // A response without a string license field raises JSONException, which is rethrown
            // below as IOException.
            String licBase64 = respJson.getString("license");
            return Base64.decode(licBase64, Base64.NO_WRAP);

        } catch (FileNotFoundException e) {
            // Checked before the IOException handler because FileNotFoundException is a subclass
            // of it.
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("License not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("Error during license acquisition", e);
        } catch (JSONException e) {
            throw new IOException("Error during license acquisition", e);
        }
    }

    private static TitaniumDrmCallback createFromConfig(TitaniumDRMConfiguration config) {
        // Throws NullPointerException when the config has no Widevine settings.
        return new TitaniumDrmCallback(config.getWidevine().getLicenseAcquisitionURL(), config.getAccountName(), config.getCustomerName(), config.getFriendlyName(), config.getPortalId(), config.getAuthToken());
    }

    /**
     * Produces an object with Payload, the Base64 request, and LatensRegistration, the nested
     * registration block. JSONException is a checked exception, so it is rethrown unchecked.
     */
    private String buildRegistrationPayload(byte[] data) {
        JSONObject json = new JSONObject();
        try {
            json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            json.put("LatensRegistration", buildRegistrationJson());
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json.toString();
    }

    /**
     * Same shape as the registration payload, with AuthToken in place of the registration block.
     */
    private String buildAuthPayload(byte[] data) {
        JSONObject json = new JSONObject();
        try {
            json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            json.put("AuthToken", this.authToken);
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json.toString();
    }

    /**
     * Nests the device info under DeviceInfo beside the customer, account, portal and friendly
     * names.
     */
    private JSONObject buildRegistrationJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerName", this.customerName);
            json.put("AccountName", this.accountName);
            json.put("PortalId", this.portalId);
            json.put("FriendlyName", this.friendlyName);
            json.put("DeviceInfo", buildDeviceInfo());
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json;
    }

    private JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the primary one. Before
        // API 21 the older CPU_ABI field is read instead.
        String cpuAbi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;

        try {
            // All values except the ABI, vendor and model are fixed strings sent for every device.
            deviceInfo.put("FormatVersion", "1");
            deviceInfo.put("DeviceType", "ANDROID");
            deviceInfo.put("OSType", cpuAbi);
            deviceInfo.put("OSVersion", "");
            deviceInfo.put("DRMProvider", "Google");
            deviceInfo.put("DRMVersion", "v5.0.0-android");
            deviceInfo.put("DRMType", "Widevine");
            deviceInfo.put("DeviceVendor", Build.MANUFACTURER);
            deviceInfo.put("DeviceModel", Build.MODEL);
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return deviceInfo;
    }
}

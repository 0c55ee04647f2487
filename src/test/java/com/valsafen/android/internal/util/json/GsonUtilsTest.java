/*
 * Round-trips values through GsonUtils.toJson2 and fromJson2. A full source with DRM and SSAI must
 * serialise to the exact JSON string the page reads, then parse back to the same concrete types. A
 * DRM object's "integration" field must choose which subclass it becomes. A JSON null among
 * preplay parameters must read back as an empty string.
 */
package com.valsafen.android.internal.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.LicenseType;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.ConaxDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;

import org.junit.Test;

import java.util.Collections;

public class GsonUtilsTest {

    @Test
    public void sourceWithDrmAndSsaiSerialisesAsThePageTakesIt() {
        // The last argument is null, and the expected JSON has only three keys in this object, so
        // null fields are left out of the output.
        KeySystemConfiguration widevine = new KeySystemConfiguration("https://license.example/wv",
                Collections.singletonMap("x-token", "abc"), LicenseType.PERSISTENT, null);
        SourceDescription source = SourceDescription.Builder.sourceDescription(TypedSource.Builder.typedSource("https://cdn.example/a.mpd")
                .type(SourceType.DASH)
                .drm(new DRMTodayConfiguration("shop", "u1", "s1", "t1", widevine))
                .ssai(new GoogleDaiVodConfiguration("key", "cms", "vid"))
                .build()).poster("https://cdn.example/p.jpg").build();

        String json = GsonUtils.toJson2(source);
        // The whole string is compared, so key order counts, and so do the "application/dash+xml"
        // value for SourceType.DASH and the lower-case enum values. The SSAI fields
        // availabilityType and integration, which no constructor argument gives, also count, as do
        // the defaults hlsDateRange false and nativeUiRendering true. Renaming or reordering a
        // field breaks this.
        assertEquals("{\"sources\":[{\"src\":\"https://cdn.example/a.mpd\",\"type\":\"application/dash+xml\","
                + "\"drm\":{\"merchant\":\"shop\",\"userId\":\"u1\",\"sessionId\":\"s1\",\"authToken\":\"t1\",\"integration\":\"drmtoday\","
                + "\"widevine\":{\"licenseAcquisitionURL\":\"https://license.example/wv\",\"headers\":{\"x-token\":\"abc\"},\"licenseType\":\"persistent\"}},"
                + "\"ssai\":{\"contentSourceID\":\"cms\",\"videoID\":\"vid\",\"availabilityType\":\"vod\",\"apiKey\":\"key\",\"integration\":\"google-dai\"},"
                + "\"hlsDateRange\":false,\"nativeUiRendering\":true}],\"poster\":\"https://cdn.example/p.jpg\"}", json);

        // Reading through the base types only gives these subclasses if "integration" picks them;
        // otherwise the casts below throw ClassCastException.
        TypedSource back = GsonUtils.fromJson2(json, SourceDescription.class).getSources().get(0);
        assertEquals("shop", ((DRMTodayConfiguration) back.getDrm()).getMerchant());
        assertEquals("vid", ((GoogleDaiVodConfiguration) back.getSsai()).getVideoID());
    }

    @Test
    public void drmConfigurationOfEachIntegrationDeserialisesToItsClass() {
        // Indexed by DRMIntegrationId ordinal, so this order must follow the enum's declaration
        // order; a reordered enum fails the class check in the loop.
        Class<?>[] classes = {TitaniumDRMConfiguration.class, VudrmDRMConfiguration.class, KeyOSDRMConfiguration.class,
                ConaxDRMConfiguration.class, DRMTodayConfiguration.class, IrdetoConfiguration.class, XstreamConfiguration.class,
                AxinomDRMConfiguration.class, AzureDRMConfiguration.class, DRMPreIntegrationConfiguration.class};
        // Fails when an enum constant is added or removed without updating the array.
        assertEquals(DRMIntegrationId.values().length, classes.length);
        for (DRMIntegrationId id : DRMIntegrationId.values()) {
            // The id goes through toJson2, so the test uses whatever quoted name the enum
            // serialises to rather than a hard-coded one.
            String json = "{\"integration\":" + GsonUtils.toJson2(id) + ",\"widevine\":{\"licenseAcquisitionURL\":\"https://l\"}}";
            DRMConfiguration drm = GsonUtils.fromJson2(json, DRMConfiguration.class);
            // The JSON is the failure message, so a mismatch shows which integration broke.
            assertEquals(json, classes[id.ordinal()], drm.getClass());
            // Every listed class, the base included, is a DRMPreIntegrationConfiguration, so this
            // cast holds for each id.
            assertEquals(id, ((DRMPreIntegrationConfiguration) drm).getIntegration());
            assertEquals("https://l", drm.getWidevine().getLicenseAcquisitionURL());
        }
        // With no "integration" key the object falls back to the base pre-integration class.
        assertTrue(GsonUtils.fromJson2("{\"widevine\":{}}", DRMConfiguration.class) instanceof DRMPreIntegrationConfiguration);
        try {
            // An unknown integration value must throw JsonParseException, not fall back; fail() is
            // reached only if nothing is thrown.
            GsonUtils.fromJson2("{\"integration\":\"nobody\"}", DRMConfiguration.class);
            fail();
        } catch (JsonParseException expected) {
        }
    }

    @Test
    public void verizonMediaSourceReadsANullParameterAsEmpty() {
        VerizonMediaSource source = GsonUtils.fromJson2("{\"id\":[\"a1\"],\"preplayParameters\":{\"ad\":\"x\",\"rule\":null}}", VerizonMediaSource.class);
        assertEquals("x", source.getParameters().getData().get("ad"));
        // The JSON null for "rule" comes back as an empty string, neither null nor a missing key.
        assertEquals("", source.getParameters().getData().get("rule"));
    }
}

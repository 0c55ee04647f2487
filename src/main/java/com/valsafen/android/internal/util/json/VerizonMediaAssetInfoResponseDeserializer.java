/*
 * Builds a VerizonMediaAssetInfo from an asset-info JSON object, reading it through
 * JsonObjectWrapper and org.json arrays. Thumbnails are parsed one by one with GsonUtils; entries
 * that are not objects are skipped. "boundary_details" is optional. Each boundary is typed by
 * which key it holds, and entries with no known key are dropped. "rates" becomes a list of ints.
 * TV and movie rating strings map to enum constants, with NOT_AVAILABLE as the fallback. "meta"
 * becomes a HashMap.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.Boundary;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.ThumbnailResolution;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetMovieRating;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetTvRating;
import com.valsafen.android.internal.verizonmedia.assetinfo.BoundaryDetailC3;
import com.valsafen.android.internal.verizonmedia.assetinfo.BoundaryDetailC7;
import com.valsafen.android.internal.verizonmedia.assetinfo.BoundaryDetailHalftime;
import com.valsafen.android.internal.verizonmedia.assetinfo.ThumbnailInfo;
import com.valsafen.android.internal.verizonmedia.assetinfo.VerizonMediaAssetInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerizonMediaAssetInfoResponseDeserializer implements JsonDeserializer<VerizonMediaAssetInfoResponse> {

    private static final String TAG = "VRZAssetInfoSerializer";


    /**
     * Linear scan comparing each constant's rating string exactly, so case matters; no match,
     * including a null input, gives NOT_AVAILABLE.
     */
    private VerizonMediaAssetTvRating findTvRating(String tvRating) {
        VerizonMediaAssetTvRating[] values = VerizonMediaAssetTvRating.values();
        for (VerizonMediaAssetTvRating rating : values) {
            if (rating.getRating().equals(tvRating)) {
                return rating;
            }
        }
        return VerizonMediaAssetTvRating.NOT_AVAILABLE;
    }

    /**
     * Same exact-match scan as findTvRating, falling back to NOT_AVAILABLE.
     */
    private VerizonMediaAssetMovieRating findMovieRating(String movieRating) {
        VerizonMediaAssetMovieRating[] values = VerizonMediaAssetMovieRating.values();
        for (VerizonMediaAssetMovieRating rating : values) {
            if (rating.getRating().equals(movieRating)) {
                return rating;
            }
        }
        return VerizonMediaAssetMovieRating.NOT_AVAILABLE;
    }

    /**
     * Keys are checked in the order c3, c7, halftime, so an object holding both "c3" and
     * "halftime" is classified '3'; an object with none of them gives 'u'.
     */
    private char classifyBoundary(JSONObject boundary) {
        char classification = 'u';

        if (boundary.has("c3")) {
            classification = '3';
        } else if (boundary.has("c7")) {
            classification = '7';
        } else if (boundary.has("halftime")) {
            classification = 'h';
        }
        return classification;
    }

    @Override
    public VerizonMediaAssetInfoResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject rootObject = json.getAsJsonObject();

        // The Gson tree is turned back into text so that the wrapper can expose org.json arrays,
        // which the loops below walk by index.
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(rootObject.toString());

        List<ThumbnailResolution> thumbs = new ArrayList<>();
        JSONArray jsonArray = jsonObjectWrapper.getJsonArray("thumbs");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // org.json's getJSONObject throws JSONException for an element that is not an
                // object, so such elements are left out of the list.
                JSONObject thumbInfo = jsonArray.getJSONObject(i);
                // fromJson2 builds a Gson without the TypedSource deserializer, since the target
                // is not SourceDescription; the result is stored as a ThumbnailResolution.
                ThumbnailInfo thumbnail = GsonUtils.fromJson2(thumbInfo.toString(), ThumbnailInfo.class);
                thumbs.add(thumbnail);
            } catch (JSONException ex) {
                // skip entries that are not objects
            }
        }

        // boundaries stays null when the member is absent and becomes an empty list when the array
        // is present but has no usable entries, so the two cases stay apart.
        List<Boundary> boundaries = null;
        if (jsonObjectWrapper.has("boundary_details")) {
            boundaries = new ArrayList<>();
            JSONArray boundariesJSONArray = jsonObjectWrapper.getJsonArray("boundary_details");
            for (int i = 0; i < boundariesJSONArray.length(); i++) {
                try {
                    JSONObject boundaryJson = boundariesJSONArray.getJSONObject(i);
                    char c = classifyBoundary(boundaryJson);
                    Boundary boundary = null;
                    switch (c) {
                        // Unknown boundaries leave boundary null and are skipped by the check
                        // below.
                        case 'u': // unknown
                            break;
                        case '3':
                            boundary = GsonUtils.fromJson2(boundaryJson.toString(), BoundaryDetailC3.class);
                            break;
                        case '7':
                            boundary = GsonUtils.fromJson2(boundaryJson.toString(), BoundaryDetailC7.class);
                            break;

                        case 'h':
                            boundary = GsonUtils.fromJson2(boundaryJson.toString(), BoundaryDetailHalftime.class);
                            break;
                    }
                    if (boundary != null) {
                        boundaries.add(boundary);
                    }
                } catch (JSONException ex) {
                    // skip entries that are not objects
                }
            }
        }

        List<Integer> rates = new ArrayList<>();
        JSONArray bitrates = jsonObjectWrapper.getJsonArray("rates");
        for (int i = 0; i < bitrates.length(); i++) {
            try {
                // org.json's getInt converts numbers and numeric strings to int and truncates
                // fractions, so 1500.7 becomes 1500; other values throw JSONException and are
                // skipped.
                int bitrate = bitrates.getInt(i);
                rates.add(bitrate);
            } catch (JSONException ex) {
                // skip entries that are not integers
            }
        }

        // Arguments are positional and must follow the order of the VerizonMediaAssetInfo
        // constructor. "meta" is written back to text and parsed by fromJson2 into a raw HashMap.
        return new VerizonMediaAssetInfo(
                jsonObjectWrapper.getString("asset"),
                jsonObjectWrapper.getInt("audio_only"),
                boundaries,
                jsonObjectWrapper.getString("desc"),
                jsonObjectWrapper.getDouble("duration"),
                jsonObjectWrapper.getInt("error"),
                jsonObjectWrapper.getString("external_id"),
                jsonObjectWrapper.getInt("is_ad"),
                jsonObjectWrapper.getInt("max_slice"),
                GsonUtils.fromJson2(jsonObjectWrapper.get("meta").toString(), HashMap.class),
                findMovieRating(jsonObjectWrapper.getString("movie_rating")),
                jsonObjectWrapper.getString("owner"),
                jsonObjectWrapper.getString("poster_url"),
                rates,
                jsonObjectWrapper.getInt("rating_flags"),
                jsonObjectWrapper.getDouble("slice_dur"),
                jsonObjectWrapper.getString("thumb_prefix"),
                thumbs,
                findTvRating(jsonObjectWrapper.getString("tv_rating")));
    }
}

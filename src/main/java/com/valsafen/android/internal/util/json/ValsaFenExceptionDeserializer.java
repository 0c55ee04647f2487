package com.valsafen.android.internal.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.error.ErrorCategory;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;

import java.lang.reflect.Type;

/**
 * Rebuilds a ValsaFenException from JSON, including a chain of causes. A cause that carries both
 * code and category is deserialized recursively as another ValsaFenException. A cause with only a
 * message becomes a plain Exception, and any other cause is dropped. The error code picks the
 * category. Content protection errors become ContentProtectionException with HTTP details, and the
 * other listed categories become the base exception. An unlisted category throws
 * JsonParseException.
 */
public class ValsaFenExceptionDeserializer implements JsonDeserializer<ValsaFenException> {

    @Override
    public ValsaFenException deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // getAsJsonObject returns null when there is no "cause" member.
        JsonObject causeJson = jsonObject.getAsJsonObject("cause");
        Exception cause;
        if (causeJson != null) {
            // Recursion follows the nesting: for example, an error whose cause has code and
            // category, and whose own cause has only a message, becomes ValsaFenException, then
            // ValsaFenException, then Exception.
            if (causeJson.has("code") && causeJson.has("category")) {
                cause = deserialize(causeJson, ValsaFenException.class, context);
            } else if (causeJson.has("message")) {
                cause = new Exception(causeJson.get("message").getAsString());
            } else {
                cause = null;
            }
        } else {
            cause = null;
        }

        // The remaining fields of this error are read through JsonObjectWrapper, built from the
        // object's JSON text.
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonObject.toString());
        ErrorCode errorCode = ErrorCode.fromId(jsonObjectWrapper.getInt("code"));
        String message = jsonObjectWrapper.getString("message");
        // The category is derived from the code rather than read from the JSON, so a "category"
        // member here is not used.
        ErrorCategory errorCategory = ErrorCategory.fromCode(errorCode);
        switch (errorCategory) {
            case CONTENT_PROTECTION:
                return createContentProtectionException(errorCode, message, cause, jsonObjectWrapper);
            case CONFIGURATION:
            case LICENSE:
            case SOURCE:
            case MANIFEST:
            case MEDIA:
            case NETWORK:
            case SUBTITLE:
                return new ValsaFenException(errorCode, message, cause);
            default:
                throw new JsonParseException("Can't parse the error.");
        }
    }

    /**
     * url, statusText and response are optional and become null when absent; status and systemCode
     * are read whether or not they are present.
     */
    private ContentProtectionException createContentProtectionException(ErrorCode code, String message, Exception cause, JsonObjectWrapper jsonObjectWrapper) {
        String url = jsonObjectWrapper.has("url") ? jsonObjectWrapper.getString("url") : null;
        int status = jsonObjectWrapper.getInt("status");
        String statusText = jsonObjectWrapper.has("statusText") ? jsonObjectWrapper.getString("statusText") : null;
        String response = jsonObjectWrapper.has("response") ? jsonObjectWrapper.getString("response") : null;
        int systemCode = jsonObjectWrapper.getInt("systemCode");
        return new ContentProtectionException(code, message, cause, url, status, statusText, response, systemCode);
    }
}

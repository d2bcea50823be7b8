/*
 * Holds eight string parameters for an ad request, read from a JSON object under keys taken from
 * RemoteConfig and written back out under a separate set of output keys. The JSON constructor
 * falls back to an empty string for each absent key, so its fields are never null, while the
 * no-argument constructor leaves every field null. toJson only writes a field when its output key
 * is non-empty. hasTrackingData reports whether any of four fields carries a value.
 */
package app.ads2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigParams {
    public String adUnitId;
    public String bidToken;
    public String extraInfo;
    public String fallbackId;
    public String networkName;
    public String primaryId;
    public String secondaryId;
    public String sourceUrl;

    public AdConfigParams() {
    }

    /**
     * optString with "" as the fallback means a missing key yields "" rather than null, so later
     * isEmpty checks treat absent and blank alike.
     */
    public AdConfigParams(JSONObject json) {
        this.primaryId = json.optString(RemoteConfig.primaryIdKey, "");
        this.secondaryId = json.optString(RemoteConfig.secondaryIdKey, "");
        this.sourceUrl = json.optString(RemoteConfig.sourceUrlKey, "");
        this.bidToken = json.optString(RemoteConfig.bidTokenKey, "");
        this.fallbackId = json.optString(RemoteConfig.fallbackIdKey, "");
        this.networkName = json.optString(RemoteConfig.networkNameKey, "");
        this.extraInfo = json.optString(RemoteConfig.extraInfoKey, "");
        this.adUnitId = json.optString(RemoteConfig.adUnitIdKey, "");
    }

    /**
     * Each put is guarded by an empty-key check, so a blank configured output key drops that field
     * instead of writing it under "". The ad unit id is the exception: it is written under its
     * input key adUnitIdKey, not an output key.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(RemoteConfig.secondaryIdOutKey)) {
                json.put(RemoteConfig.secondaryIdOutKey, this.secondaryId);
            }
            // The fallback id is included only when networkName is empty or the literal text
            // "null" in any case; for example "NULL" includes it and "xyz" leaves it out.
            if ((TextUtils.isEmpty(this.networkName) || "null".equalsIgnoreCase(this.networkName)) && !TextUtils.isEmpty(RemoteConfig.fallbackIdOutKey)) {
                json.put(RemoteConfig.fallbackIdOutKey, this.fallbackId);
            }
            if (!TextUtils.isEmpty(RemoteConfig.extraInfoOutKey)) {
                json.put(RemoteConfig.extraInfoOutKey, this.extraInfo);
            }
            if (!TextUtils.isEmpty(RemoteConfig.sourceUrlOutKey)) {
                json.put(RemoteConfig.sourceUrlOutKey, this.sourceUrl);
            }
            if (!TextUtils.isEmpty(RemoteConfig.bidTokenOutKey)) {
                json.put(RemoteConfig.bidTokenOutKey, this.bidToken);
            }
            if (!TextUtils.isEmpty(RemoteConfig.networkNameOutKey)) {
                json.put(RemoteConfig.networkNameOutKey, this.networkName);
            }
            if (!TextUtils.isEmpty(RemoteConfig.primaryIdOutKey)) {
                json.put(RemoteConfig.primaryIdOutKey, this.primaryId);
            }
            if (!TextUtils.isEmpty(RemoteConfig.adUnitIdKey)) {
                json.put(RemoteConfig.adUnitIdKey, this.adUnitId);
            }
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @NonNull
    public final String toString() {
        // Returns an empty string and does not describe the fields.
        return "";
    }

    /**
     * Checks sourceUrl, bidToken, extraInfo and then adUnitId, and ignores primaryId, secondaryId,
     * fallbackId and networkName; null and "" both count as empty.
     */
    public final boolean hasTrackingData() {
        if (!TextUtils.isEmpty(this.sourceUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.bidToken)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.extraInfo)) {
            return true;
        }
        return !TextUtils.isEmpty(this.adUnitId);
    }
}

/*
 * Plain holder that pairs a JSON bid array with a token; toString returns an empty string.
 */
package app.ads2;

import org.json.JSONArray;

public final class AdBidPayload {
    public JSONArray bidsJson;
    public String token;

    @Override
    public final String toString() {
        return "";
    }
}

/*
 * Builds one JSON payload when run and passes it to the AdRegistry's send. The payload holds a
 * fixed type code chosen by isPrimary, the user id when it is not empty, and every extras entry
 * except empty keys, the "timestamp" key and null values. EventBase.addCommonFields then adds
 * fields using the stored timestamp. If building throws, the error is printed and nothing is sent.
 */
package app.eventlog;

import android.text.TextUtils;

import app.telemetry.EventBase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class EventUploadTask implements Runnable {
    public final AdRegistry manager;
    public final long timestamp;
    public final String userId;
    public final boolean isPrimary;
    public final JsonObject extras;

    public EventUploadTask(AdRegistry manager, boolean isPrimary, String userId, JsonObject extras, long timestamp) {
        this.manager = manager;
        this.isPrimary = isPrimary;
        this.userId = userId;
        this.extras = extras;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        String userId = this.userId;
        long timestamp = this.timestamp;
        AdRegistry manager = this.manager;
        // Throws NullPointerException before any work when manager is null.
        manager.getClass();

        String envType = this.isPrimary ? "q6ph" : "d9ut";
        JsonObject jsonObject = null;

        try {
            jsonObject = new JsonObject();
            jsonObject.addProperty("z15u", envType);
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.addProperty("qg3b", userId);
            }
            
            // Copy extra properties, skipping empty keys and "timestamp"
            if (this.extras != null) {
                for (String key : this.extras.keySet()) {
                    if (!TextUtils.isEmpty(key) && !"timestamp".equals(key)) {
                        JsonElement value = this.extras.get(key);
                        if (value != null) {
                            jsonObject.add(key, value);
                        }
                    }
                }
            }
            
            EventBase.addCommonFields(jsonObject, timestamp);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            // Clearing the object stops a half-built payload from being sent.
            jsonObject = null;
        }

        if (jsonObject != null) {
            manager.send(jsonObject, null);
        }
    }
}

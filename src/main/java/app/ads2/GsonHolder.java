/*
 * Shares one Gson instance through a mutable static field.
 */
package app.ads2;

import com.google.gson.Gson;

public final class GsonHolder {
    public static Gson gson = new Gson();
}

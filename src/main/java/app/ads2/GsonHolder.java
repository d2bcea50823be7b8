package app.ads2;

import com.google.gson.Gson;

public final class GsonHolder {
    /**
     * One shared Gson; Gson is thread-safe, so callers reuse it.
     */
    public static final Gson INSTANCE = new Gson();
}

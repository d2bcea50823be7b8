/*
 * Gson-mapped server config holding nested groups of slots and two entry lists under short JSON
 * keys; the getters hand back the stored lists themselves, and toString always returns an empty
 * string.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// Config fields read by Gson
public final class WaterfallConfig extends ServerConfig {
    @SerializedName("pj")
    @NotNull
    private List<List<WaterfallSlot>> groups;
    @SerializedName("pk")
    @NotNull
    private List<WaterfallEntry> items;
    @SerializedName("pl")
    @NotNull
    private List<WaterfallEntry> fallbackItems;

    @Override
    @NotNull
    public final String toString() { return ""; }

    @NotNull public final List<WaterfallEntry> getItems() { return items; }
    @NotNull public final List<WaterfallEntry> getFallbackItems() { return fallbackItems; }
    @NotNull public final List<List<WaterfallSlot>> getGroups() { return groups; }
}

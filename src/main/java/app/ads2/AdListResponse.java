/*
 * Gson model that wraps a list of ad response models read from one JSON key; the no-argument
 * constructor leaves the list null until Gson fills it reflectively.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdListResponse {
    @SerializedName("jgrh")
    private final List<AdResponseModel> items;

        public AdListResponse(ArrayList items) {
            // Keeps the passed list itself; the raw ArrayList parameter means element types are
            // not checked here.
            this.items = items;
        }

        public final List<AdResponseModel> getItems() {
            return this.items;
        }

        @Override
        @NotNull
        public final String toString() {
            return "";
        }

        public AdListResponse() {
            items = null;
        }

    
}

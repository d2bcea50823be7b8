/*
 * Gson-serialized response that holds a list of AdListItem under the annotated key; the
 * constructor stores the ArrayList it is given by reference.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdListResponse2 {

    @SerializedName("jgrh")
    @NotNull
    private final List<AdListItem> adList;

    public AdListResponse2(@NotNull ArrayList arrayList) {
        this.adList = arrayList;
    }
}

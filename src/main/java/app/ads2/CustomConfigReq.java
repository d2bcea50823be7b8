/*
 * Value object for a custom configuration request that carries one update time, serialized by Gson
 * under a short key.
 */
package app.ads2;

import app.concurrent.GeneralHelpers;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

//自定义配置

public final class CustomConfigReq {
    /**
     * Gson reads and writes this field under the annotated name, not under updateTime.
     */
    @SerializedName("przs")
    private final long updateTime;

    /**
     * Two requests are equal exactly when their update times match, which is consistent with
     * hashCode using the same long.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomConfigReq)) {
            return false;
        } else {
            CustomConfigReq that = (CustomConfigReq) other;
            return this.updateTime == that.updateTime;
        }
    }

    @Override
    public final int hashCode() {
        long temp = this.updateTime;
        return Long.hashCode(temp);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder temp = new StringBuilder();
        temp = temp.append("CustomConfigReq(updateTime=");
        return GeneralHelpers.appendLongAndChar(temp, this.updateTime, ')');
    }

    public CustomConfigReq(long updateTime) {
        this.updateTime = updateTime;
    }
}

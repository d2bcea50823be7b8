/*
 * Gson model for a server response in which the short JSON keys pp, pm, pn and po fill the fields
 * below. The class has a no-argument constructor, so keys missing from the JSON leave the initial
 * values: count 0, ids null and timestamp 0.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {
   @SerializedName("pp")
   private String name;
   @SerializedName("pm")
   private int count = 0;
   @SerializedName("pn")
   private List<Integer> ids = null;
   @SerializedName("po")
   private long timestamp = 0L;

   public final String getName() {
      return this.name;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setIds(List<Integer> ids) {
      this.ids = ids;
   }

   public final List<Integer> getIds() {
      return this.ids;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }
}

/*
 * Identifies an item by name, version and type; hashing and equality use only those fields, never
 * the entries list.
 */
package app.billing.model;

import androidx.annotation.Nullable;

import app.concurrent.StringDecoder;

import java.util.ArrayList;

public final class ItemKey {
    public final ArrayList entries;
    public final String name;
    public String type;
    public int version;

    public ItemKey(String str) {
        this.name = str;
        this.entries = new ArrayList(0);
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other ItemKey with the same hash counts as equal, so equality rests entirely on the
        // combined name, version and type string below.
        if (obj instanceof ItemKey && ((ItemKey) obj).hashCode() == hashCode()) {
            return true;
        }
        return super.equals(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Type is left out when version is 1, so version-1 keys that differ only in type hash
        // alike and compare equal.
        return (this.name + StringDecoder.decode("", "") + this.version + StringDecoder.decode("", "") + (this.version == 1 ? "" : this.type)).hashCode();
    }
}

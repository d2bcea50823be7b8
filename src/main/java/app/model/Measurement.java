/*
 * Immutable value pairing an integer count with a float ratio, whose equality, hash and text form
 * are all built from both fields, so two instances with the same numbers compare and hash as
 * equal.
 */
package app.model;

import app.concurrent.StringDecoder;

import org.jetbrains.annotations.NotNull;

public final class Measurement {
    public final int count;
    public final float ratio;

    public Measurement(int count, float ratio) {
        this.count = count;
        this.ratio = ratio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Measurement)) {
            return false;
        }
        Measurement other = (Measurement) obj;
        int otherCount = other.count;
        if (this.count != otherCount) {
            return false;
        }
        // Float.compare is used instead of == so that NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode below.
        return Float.compare(this.ratio, other.ratio) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier 31; for example, count 2 gives a base of
        // 62, which is then added to the ratio's bit-pattern hash.
        int base = Integer.hashCode(this.count) * 31;
        return Float.hashCode(this.ratio) + base;
    }

    @Override
    @NotNull
    public final String toString() {
        // Interleaves decoded label text with the two field values and closes with a parenthesis.
        return StringDecoder.decode("", "")
                + this.count + StringDecoder.decode("", "")
                + this.ratio + ")";
    }
}

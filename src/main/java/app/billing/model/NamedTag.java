/*
 * Immutable pair of a value and a label.
 */
package app.billing.model;

import app.concurrent.StringDecoder;

public final class NamedTag {
    public final String label;
    public final String value;

    /**
     * Arguments arrive as value then label, the reverse of the field order.
     */
    public NamedTag(String value, String str) {
        this.label = str;
        this.value = value;
    }

    @Override
    public final String toString() {
        // Prints only the value between a decoded prefix and "'}"; the label is never included.
        return new StringBuilder().append(StringDecoder.decode("", "")).append(this.value).append("'}").toString();
    }
}

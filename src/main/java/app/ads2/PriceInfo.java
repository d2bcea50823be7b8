/*
 * An immutable pairing of a price with an integer priority.
 */
package app.ads2;

public final class PriceInfo {
    public final double price;
    public final int priority;

    public PriceInfo(double price, int priority) {
        this.price = price;
        this.priority = priority;
    }
}

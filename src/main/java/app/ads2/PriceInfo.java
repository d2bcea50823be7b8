package app.ads2;

public final class PriceInfo {
    public final double price;
    public final int priority;

    public PriceInfo(double d, int i) {
        this.price = d;
        this.priority = i;
    }
}

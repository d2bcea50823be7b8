package domain;

/** One end of a daily range (the day's low or high) of a forecast value. */
public final class Period {
    private Measurement min;
    private Measurement max;

    public Measurement getMin() { return min; }
    public Measurement getMax() { return max; }

    public static final class RangeModelBuilder {
        private Measurement min;
        private Measurement max;

        public Measurement getMin() { return min; }
        public void setMin(Measurement min) { this.min = min; }
        public void setMax(Measurement max) { this.max = max; }

        public Period build() {
            Period period = new Period();
            period.min = min;
            period.max = max;
            return period;
        }
    }
}

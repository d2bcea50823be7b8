package domain;

/** A measured value with its units (temperature, wind, visibility ...). */
public final class Measurement {
    private final Double value;
    private final String units;

    public Measurement(Double value, String units) {
        this.value = value;
        this.units = units;
    }

    public Double getValue() {
        return value;
    }

    public String getUnits() {
        return units;
    }

    public static final class MeasurementModelBuilder {
        private Double value;
        private String units;

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public Measurement build() {
            return new Measurement(value, units);
        }
    }
}

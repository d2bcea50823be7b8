package domain;

/** A pressure reading: the value in its units, and the same in hPa. */
public final class Precipitation {
    private final Double value;
    private final String units;
    private final Double hpaValue;

    public Precipitation(Double value, String units, Double hpaValue) {
        this.value = value;
        this.units = units;
        this.hpaValue = hpaValue;
    }

    public Double getValue() {
        return value;
    }

    public String getUnits() {
        return units;
    }

    public Double getHpaValue() {
        return hpaValue;
    }

    public static final class PressureModelBuilder {
        private Double value;
        private String units;
        private Double hpaValue;

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public void setHpaValue(Double hpaValue) {
            this.hpaValue = hpaValue;
        }

        public Precipitation build() {
            return new Precipitation(value, units, hpaValue);
        }
    }
}

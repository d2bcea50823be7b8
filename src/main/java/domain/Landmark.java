package domain;

/** A place a storm point is given relative to: its name, bearing and distance. */
public final class Landmark {
    private final String landmark;
    private final Long degrees;
    private final String degreesTag;
    private final Double range;
    private final String rangeUnit;

    public Landmark(String landmark, Long degrees, String degreesTag, Double range, String rangeUnit) {
        this.landmark = landmark;
        this.degrees = degrees;
        this.degreesTag = degreesTag;
        this.range = range;
        this.rangeUnit = rangeUnit;
    }

    public String getLandmark() {
        return landmark;
    }

    public Long getDegrees() {
        return degrees;
    }

    public String getDegreesTag() {
        return degreesTag;
    }

    public Double getRange() {
        return range;
    }

    public String getRangeUnit() {
        return rangeUnit;
    }

    public static final class LandmarkBuilder {
        private String landmark;
        private Long degrees;
        private String degreesTag;
        private Double range;
        private String rangeUnit;

        public String getLandmark() {
            return landmark;
        }

        public void setLandmark(String landmark) {
            this.landmark = landmark;
        }

        public LandmarkBuilder degrees(Long degrees) {
            this.degrees = degrees;
            return this;
        }

        public LandmarkBuilder degreesTag(String degreesTag) {
            this.degreesTag = degreesTag;
            return this;
        }

        public LandmarkBuilder range(Double range) {
            this.range = range;
            return this;
        }

        public LandmarkBuilder rangeUnit(String rangeUnit) {
            this.rangeUnit = rangeUnit;
            return this;
        }

        public Landmark build() {
            return new Landmark(landmark, degrees, degreesTag, range, rangeUnit);
        }
    }
}

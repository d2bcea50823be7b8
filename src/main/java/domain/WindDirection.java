package domain;

/** Where a storm moves: direction in degrees and as a compass tag, with its speed. */
public final class WindDirection {
    private final Long degrees;
    private final String degreesTag;
    private final Double speed;
    private final String speedUnit;

    public WindDirection(Long degrees, String degreesTag, Double speed, String speedUnit) {
        this.degrees = degrees;
        this.degreesTag = degreesTag;
        this.speed = speed;
        this.speedUnit = speedUnit;
    }

    public Long getDegrees() {
        return degrees;
    }

    public String getDegreesTag() {
        return degreesTag;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public static final class WindDirectionBuilder {
        private Long degrees;
        private String degreesTag;
        private Double speed;
        private String speedUnit;

        public Long getDegrees() {
            return degrees;
        }

        public void setDegrees(Long degrees) {
            this.degrees = degrees;
        }

        public WindDirectionBuilder degreesTag(String degreesTag) {
            this.degreesTag = degreesTag;
            return this;
        }

        public WindDirectionBuilder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public WindDirectionBuilder speedUnit(String speedUnit) {
            this.speedUnit = speedUnit;
            return this;
        }

        public WindDirection build() {
            return new WindDirection(degrees, degreesTag, speed, speedUnit);
        }
    }
}

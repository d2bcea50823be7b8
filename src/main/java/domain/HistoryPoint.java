package domain;

import java.util.List;

import app.util3.DateUtils2;
import com.seldetix.noaa.MyApplication;

/** A past point of a storm track. */
public final class HistoryPoint {
    private final Long timestamp;
    private final String type;
    private final Double latitude;
    private final Double longitude;
    private final Double speed;
    private final String speedUnit;
    private final Double sustainSpeed;
    private final String sustainSpeedUnit;
    private final List<List<Double>> windRadius;
    private final WindDirection direction;
    private final Double pressure;
    private final String pressureUnit;
    private final List<Landmark> landmarks;

    public HistoryPoint(Long timestamp, String type, Double latitude, Double longitude, Double speed, String speedUnit,
                        Double sustainSpeed, String sustainSpeedUnit, List<List<Double>> windRadius, WindDirection direction,
                        Double pressure, String pressureUnit, List<Landmark> landmarks) {
        this.timestamp = timestamp;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.speedUnit = speedUnit;
        this.sustainSpeed = sustainSpeed;
        this.sustainSpeedUnit = sustainSpeedUnit;
        this.windRadius = windRadius;
        this.direction = direction;
        this.pressure = pressure;
        this.pressureUnit = pressureUnit;
        this.landmarks = landmarks;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public Double getSustainSpeed() {
        return sustainSpeed;
    }

    public String getSustainSpeedUnit() {
        return sustainSpeedUnit;
    }

    public List<List<Double>> getWindRadius() {
        return windRadius;
    }

    public WindDirection getDirection() {
        return direction;
    }

    public Double getPressure() {
        return pressure;
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }

    /** The point's day as the track's time row shows it (its weekday). */
    public String getDateLabel() {
        return timestamp == null ? null : DateUtils2.INSTANCE.getWeekdayName(timestamp * 1000L, MyApplication.appContext);
    }

    /** The smallest of the point's wind radii, or null without radii. */
    public Double getRangeStart() {
        return WindRadii.smallest(windRadius);
    }

    /** The largest of the point's wind radii, or null without radii. */
    public Double getRangeEnd() {
        return WindRadii.largest(windRadius);
    }

    public static final class HistoryPointBuilder {
        private Long timestamp;
        private String type;
        private Double latitude;
        private Double longitude;
        private Double speed;
        private String speedUnit;
        private Double sustainSpeed;
        private String sustainSpeedUnit;
        private List<List<Double>> windRadius;
        private WindDirection direction;
        private Double pressure;
        private String pressureUnit;
        private List<Landmark> landmarks;

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public HistoryPointBuilder type(String type) {
            this.type = type;
            return this;
        }

        public HistoryPointBuilder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public HistoryPointBuilder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public HistoryPointBuilder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public HistoryPointBuilder speedUnit(String speedUnit) {
            this.speedUnit = speedUnit;
            return this;
        }

        public HistoryPointBuilder sustainSpeed(Double sustainSpeed) {
            this.sustainSpeed = sustainSpeed;
            return this;
        }

        public HistoryPointBuilder sustainSpeedUnit(String sustainSpeedUnit) {
            this.sustainSpeedUnit = sustainSpeedUnit;
            return this;
        }

        public HistoryPointBuilder windRadius(List<List<Double>> windRadius) {
            this.windRadius = windRadius;
            return this;
        }

        public HistoryPointBuilder direction(WindDirection direction) {
            this.direction = direction;
            return this;
        }

        public HistoryPointBuilder pressure(Double pressure) {
            this.pressure = pressure;
            return this;
        }

        public HistoryPointBuilder pressureUnit(String pressureUnit) {
            this.pressureUnit = pressureUnit;
            return this;
        }

        public HistoryPointBuilder landmarks(List<Landmark> landmarks) {
            this.landmarks = landmarks;
            return this;
        }

        public HistoryPoint build() {
            return new HistoryPoint(timestamp, type, latitude, longitude, speed, speedUnit, sustainSpeed, sustainSpeedUnit,
                    windRadius, direction, pressure, pressureUnit, landmarks);
        }
    }
}

package domain;

import java.util.List;

import app.util3.DateUtils2;
import com.seldetix.noaa.MyApplication;

/** A forecast point of a storm track. */
public final class ForecastPoint {
    private final Long timestamp;
    private final String type;
    private final Double latitude;
    private final Double longitude;
    private final Double speed;
    private final String speedUnit;
    private final Double sustainSpeed;
    private final String sustainSpeedUnit;
    private final List<List<Double>> windRadius;

    public ForecastPoint(Long timestamp, String type, Double latitude, Double longitude, Double speed, String speedUnit,
                         Double sustainSpeed, String sustainSpeedUnit, List<List<Double>> windRadius) {
        this.timestamp = timestamp;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.speedUnit = speedUnit;
        this.sustainSpeed = sustainSpeed;
        this.sustainSpeedUnit = sustainSpeedUnit;
        this.windRadius = windRadius;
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

    public static final class ForecastPointBuilder {
        private Long timestamp;
        private String type;
        private Double latitude;
        private Double longitude;
        private Double speed;
        private String speedUnit;
        private Double sustainSpeed;
        private String sustainSpeedUnit;
        private List<List<Double>> windRadius;

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public ForecastPointBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ForecastPointBuilder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public ForecastPointBuilder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public ForecastPointBuilder speed(Double speed) {
            this.speed = speed;
            return this;
        }

        public ForecastPointBuilder speedUnit(String speedUnit) {
            this.speedUnit = speedUnit;
            return this;
        }

        public ForecastPointBuilder sustainSpeed(Double sustainSpeed) {
            this.sustainSpeed = sustainSpeed;
            return this;
        }

        public ForecastPointBuilder sustainSpeedUnit(String sustainSpeedUnit) {
            this.sustainSpeedUnit = sustainSpeedUnit;
            return this;
        }

        public ForecastPointBuilder windRadius(List<List<Double>> windRadius) {
            this.windRadius = windRadius;
            return this;
        }

        public ForecastPoint build() {
            return new ForecastPoint(timestamp, type, latitude, longitude, speed, speedUnit, sustainSpeed, sustainSpeedUnit, windRadius);
        }
    }
}

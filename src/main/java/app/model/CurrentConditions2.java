package app.model;

import domain.ForecastText;
import domain.Measurement;
import domain.Precipitation;

/** The current conditions at a location: temperatures, wind, pressure, visibility, humidity, condition code, UV. */
public final class CurrentConditions2 {
    private final Double latitude;
    private final Double longitude;
    private final String timeZone;
    private final Measurement temp;
    private final Measurement apparent;
    private final Measurement dewPoint;
    private final Measurement windVelocity;
    private final Measurement windDirection;
    private final Precipitation pressure;
    private final Measurement visibility;
    private final Measurement humidity;
    private final ForecastText code;
    private final Long icon;
    private final ForecastText observedTime;
    private final Measurement uvi;

    public CurrentConditions2(Double latitude, Double longitude, String timeZone, Measurement temp, Measurement apparent,
                              Measurement dewPoint, Measurement windVelocity, Measurement windDirection, Precipitation pressure,
                              Measurement visibility, Measurement humidity, ForecastText code, Long icon,
                              ForecastText observedTime, Measurement uvi) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
        this.temp = temp;
        this.apparent = apparent;
        this.dewPoint = dewPoint;
        this.windVelocity = windVelocity;
        this.windDirection = windDirection;
        this.pressure = pressure;
        this.visibility = visibility;
        this.humidity = humidity;
        this.code = code;
        this.icon = icon;
        this.observedTime = observedTime;
        this.uvi = uvi;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Measurement getTemp() {
        return temp;
    }

    public Measurement getApparent() {
        return apparent;
    }

    public Measurement getDewPoint() {
        return dewPoint;
    }

    public Measurement getWindVelocity() {
        return windVelocity;
    }

    public Measurement getWindDirection() {
        return windDirection;
    }

    public Precipitation getPressure() {
        return pressure;
    }

    public Measurement getVisibility() {
        return visibility;
    }

    public Measurement getHumidity() {
        return humidity;
    }

    public ForecastText getCode() {
        return code;
    }

    public Long getIcon() {
        return icon;
    }

    public ForecastText getObservedTime() {
        return observedTime;
    }

    public Measurement getUvi() {
        return uvi;
    }

    public static final class Builder {
        private Double latitude;
        private Double longitude;
        private String timeZone;
        private Measurement temp;
        private Measurement apparent;
        private Measurement dewPoint;
        private Measurement windVelocity;
        private Measurement windDirection;
        private Precipitation pressure;
        private Measurement visibility;
        private Measurement humidity;
        private ForecastText code;
        private Long icon;
        private ForecastText observedTime;
        private Measurement uvi;

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setTemp(Measurement temp) {
            this.temp = temp;
        }

        public void setApparent(Measurement apparent) {
            this.apparent = apparent;
        }

        public void setDewPoint(Measurement dewPoint) {
            this.dewPoint = dewPoint;
        }

        public void setWindVelocity(Measurement windVelocity) {
            this.windVelocity = windVelocity;
        }

        public void setWindDirection(Measurement windDirection) {
            this.windDirection = windDirection;
        }

        public void setPressure(Precipitation pressure) {
            this.pressure = pressure;
        }

        public void setVisibility(Measurement visibility) {
            this.visibility = visibility;
        }

        public void setHumidity(Measurement humidity) {
            this.humidity = humidity;
        }

        public void setCode(ForecastText code) {
            this.code = code;
        }

        public void setIcon(Long icon) {
            this.icon = icon;
        }

        public void setObservedTime(ForecastText observedTime) {
            this.observedTime = observedTime;
        }

        public void setUvi(Measurement uvi) {
            this.uvi = uvi;
        }

        public CurrentConditions2 build() {
            return new CurrentConditions2(latitude, longitude, timeZone, temp, apparent, dewPoint, windVelocity,
                    windDirection, pressure, visibility, humidity, code, icon, observedTime, uvi);
        }
    }
}

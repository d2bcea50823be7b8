package app.model;

import domain.ForecastText;
import domain.Measurement;

/** One hour of a location's hourly forecast. */
public final class Forecast {
    private Measurement temperature;
    private Measurement rainfallProbability;
    private Measurement apparent;
    private Measurement humidity;
    private Measurement windVelocity;
    private Measurement windDirection;
    private Long uvi;
    private ForecastText code;
    private Long icon;
    private ForecastText time;

    public Measurement getTemperature() { return temperature; }
    public Measurement getRainfallProbability() { return rainfallProbability; }
    public Measurement getApparent() { return apparent; }
    public Measurement getHumidity() { return humidity; }
    public Measurement getWindVelocity() { return windVelocity; }
    public Measurement getWindDirection() { return windDirection; }
    public Long getUvi() { return uvi; }
    public ForecastText getCode() { return code; }
    public Long getIcon() { return icon; }
    /** The hour this forecast is for. */
    public ForecastText getTime() { return time; }

    public static final class HourlyWeatherBuilder {
        private final Forecast forecast = new Forecast();

        public Measurement getTemperature() { return forecast.temperature; }
        public void setTemperature(Measurement value) { forecast.temperature = value; }
        public HourlyWeatherBuilder rainfallProbability(Measurement value) { forecast.rainfallProbability = value; return this; }
        public HourlyWeatherBuilder apparent(Measurement value) { forecast.apparent = value; return this; }
        public HourlyWeatherBuilder humidity(Measurement value) { forecast.humidity = value; return this; }
        public HourlyWeatherBuilder windVelocity(Measurement value) { forecast.windVelocity = value; return this; }
        public HourlyWeatherBuilder windDirection(Measurement value) { forecast.windDirection = value; return this; }
        public HourlyWeatherBuilder uvi(Long value) { forecast.uvi = value; return this; }
        public HourlyWeatherBuilder code(ForecastText value) { forecast.code = value; return this; }
        public HourlyWeatherBuilder icon(Long value) { forecast.icon = value; return this; }
        public HourlyWeatherBuilder observedTime(ForecastText value) { forecast.time = value; return this; }

        public Forecast build() { return forecast; }
    }
}

package app.model;

import java.util.List;


/** The hourly forecast of a location (called CityUpdate at some call sites), cached in LocalStore. */
public final class HourlyForecasts {
    private Long id;
    private List<Forecast> forecasts;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public List<Forecast> getForecasts() { return forecasts; }
    public void setForecasts(List<Forecast> forecasts) { this.forecasts = forecasts; }

    public static final class HourlyWeatherResponseBuilder {
        private Long responseId;
        private List<Forecast> hourly;

        public Long getResponseId() { return responseId; }
        public void setResponseId(Long responseId) { this.responseId = responseId; }
        public HourlyWeatherResponseBuilder hourly(List<Forecast> hourly) { this.hourly = hourly; return this; }

        public HourlyForecasts build() {
            HourlyForecasts result = new HourlyForecasts();
            result.id = responseId;
            result.forecasts = hourly;
            return result;
        }
    }
}

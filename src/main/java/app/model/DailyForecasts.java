package app.model;

import java.util.List;


/** The daily forecast of a location (called DailyResponse at some call sites), cached in LocalStore. */
public final class DailyForecasts {
    private Long id;
    private List<DailyForecast> days;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public List<DailyForecast> getDays() { return days; }
    public void setDays(List<DailyForecast> days) { this.days = days; }

    public static final class ForecastResultBuilder {
        private Long forecastId;
        private List<DailyForecast> daily;

        public Long getForecastId() { return forecastId; }
        public void setForecastId(Long forecastId) { this.forecastId = forecastId; }
        public void setDaily(List<DailyForecast> daily) { this.daily = daily; }

        public DailyForecasts build() {
            DailyForecasts result = new DailyForecasts();
            result.id = forecastId;
            result.days = daily;
            return result;
        }
    }
}

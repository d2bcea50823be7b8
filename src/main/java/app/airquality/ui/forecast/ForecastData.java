package app.airquality.ui.forecast;

/** A place's air quality: the index, the current pollutants and the daily forecast. */
public final class ForecastData {
    private Long aqi;
    private PollutantForecasts pollutants;
    private ForecastDaily forecast;

    public Long getAqi() { return aqi; }
    public void setAqi(Long value) { this.aqi = value; }
    public PollutantForecasts getPollutants() { return pollutants; }
    public void setPollutants(PollutantForecasts value) { this.pollutants = value; }
    public ForecastDaily getForecast() { return forecast; }
    public void setForecast(ForecastDaily value) { this.forecast = value; }
}

package app.airquality.ui.forecast;

/** The current value of each pollutant. */
public final class PollutantForecasts {
    private ForecastValue co;
    private ForecastValue no2;
    private ForecastValue o3;
    private ForecastValue pm10;
    private ForecastValue pm25;
    private ForecastValue so2;

    public ForecastValue getCo() { return co; }
    public void setCo(ForecastValue value) { this.co = value; }
    public ForecastValue getNo2() { return no2; }
    public void setNo2(ForecastValue value) { this.no2 = value; }
    public ForecastValue getO3() { return o3; }
    public void setO3(ForecastValue value) { this.o3 = value; }
    public ForecastValue getPm10() { return pm10; }
    public void setPm10(ForecastValue value) { this.pm10 = value; }
    public ForecastValue getPm25() { return pm25; }
    public void setPm25(ForecastValue value) { this.pm25 = value; }
    public ForecastValue getSo2() { return so2; }
    public void setSo2(ForecastValue value) { this.so2 = value; }
}

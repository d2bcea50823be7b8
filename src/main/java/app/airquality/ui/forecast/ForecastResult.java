package app.airquality.ui.forecast;

/** The air-quality forecast answer. */
public final class ForecastResult {
    private ForecastData data;

    public ForecastData getData() { return data; }
    public void setData(ForecastData value) { this.data = value; }
}

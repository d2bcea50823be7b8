package app.airquality.ui.forecast;

/** A pollutant's current value. */
public final class ForecastValue {
    private Double value;

    public Double getValue() { return value; }
    public void setValue(Double value) { this.value = value; }
}

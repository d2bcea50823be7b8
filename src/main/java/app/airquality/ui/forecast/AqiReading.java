package app.airquality.ui.forecast;

/** An air-quality index value. */
public final class AqiReading {
    private Double aqi;

    public Double getAqi() { return aqi; }
    public void setAqi(Double value) { this.aqi = value; }
}

package app.airquality.ui.forecast;

/** The air-quality forecast by day. */
public final class ForecastDaily {
    private DailyPollution daily;

    public DailyPollution getDaily() { return daily; }
    public void setDaily(DailyPollution value) { this.daily = value; }
}

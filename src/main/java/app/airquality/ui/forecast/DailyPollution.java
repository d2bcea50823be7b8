package app.airquality.ui.forecast;

import java.util.List;

/** The daily forecast of ozone, PM10 and PM2.5. */
public final class DailyPollution {
    private List<DailyValueRecord> o3;
    private List<DailyValueRecord> pm10;
    private List<DailyValueRecord> pm25;

    public List<DailyValueRecord> getO3() { return o3; }
    public void setO3(List<DailyValueRecord> value) { this.o3 = value; }
    public List<DailyValueRecord> getPm10() { return pm10; }
    public void setPm10(List<DailyValueRecord> value) { this.pm10 = value; }
    public List<DailyValueRecord> getPm25() { return pm25; }
    public void setPm25(List<DailyValueRecord> value) { this.pm25 = value; }
}

package app.airquality.ui.forecast;

/** One day's average, high and low of a pollutant in the air-quality forecast. */
public final class DailyValueRecord {
    private Long avg;
    private String day;
    private Long max;
    private Long min;

    public Long getAvg() { return avg; }
    public void setAvg(Long value) { this.avg = value; }
    public String getDay() { return day; }
    public void setDay(String value) { this.day = value; }
    public Long getMax() { return max; }
    public void setMax(Long value) { this.max = value; }
    public Long getMin() { return min; }
    public void setMin(Long value) { this.min = value; }

    public static final class Builder {
        private final DailyValueRecord result = new DailyValueRecord();

        public Long getAvg() { return result.avg; }
        public void setAvg(Long value) { result.avg = value; }
        public String getDay() { return result.day; }
        public void setDay(String value) { result.day = value; }
        public Long getMax() { return result.max; }
        public void setMax(Long value) { result.max = value; }
        public Long getMin() { return result.min; }
        public void setMin(Long value) { result.min = value; }

        public DailyValueRecord build() { return result; }
    }
}

package app.airquality.ui.forecast;

/** One timed air-quality reading: index and pollutants. */
public final class Reading {
    private Pollutants pollutants;
    private Long timestamp;
    private AqiReading aqi;

    public Pollutants getPollutants() { return pollutants; }
    public void setPollutants(Pollutants value) { this.pollutants = value; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long value) { this.timestamp = value; }
    public AqiReading getAqi() { return aqi; }
    public void setAqi(AqiReading value) { this.aqi = value; }

    public static final class Builder {
        private final Reading result = new Reading();

        public Pollutants getPollutants() { return result.pollutants; }
        public void setPollutants(Pollutants value) { result.pollutants = value; }
        public Long getTimestamp() { return result.timestamp; }
        public void setTimestamp(Long value) { result.timestamp = value; }
        public AqiReading getAqi() { return result.aqi; }
        public void setAqi(AqiReading value) { result.aqi = value; }

        public Reading build() { return result; }
    }
}

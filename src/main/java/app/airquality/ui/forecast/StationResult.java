package app.airquality.ui.forecast;

import java.util.List;

/** The air-quality readings of a location. */
public final class StationResult {
    private Long id;
    private List<Reading> readings;

    public Long getId() { return id; }
    public void setId(Long value) { this.id = value; }
    public List<Reading> getReadings() { return readings; }
    public void setReadings(List<Reading> value) { this.readings = value; }

    public static final class Builder {
        private final StationResult result = new StationResult();

        public Long getId() { return result.id; }
        public void setId(Long value) { result.id = value; }
        public List<Reading> getReadings() { return result.readings; }
        public void setReadings(List<Reading> value) { result.readings = value; }

        public StationResult build() { return result; }
    }
}

package app.weather;

import java.util.List;

/** A place's minute-by-minute rainfall values (the minute rain card) and its country. */
public final class DataBundle {
    private List<Double> values;
    private String country;

    public List<Double> getValues() { return values; }
    public String getCountry() { return country; }

    public static final class LocationModelBuilder {
        private List<Double> mapPoints;
        private String country;

        public void setMapPoints(List<Double> mapPoints) { this.mapPoints = mapPoints; }
        public String getCountry() { return country; }
        public void setCountry(String country) { this.country = country; }

        public DataBundle build() {
            DataBundle bundle = new DataBundle();
            bundle.values = mapPoints;
            bundle.country = country;
            return bundle;
        }
    }
}

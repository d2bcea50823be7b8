package domain;

/** One earthquake of the earthquake list. */
public final class Earthquake {
    private final String earthquakeId;
    private final String title;
    private final Double magnitude;
    private final Double latitude;
    private final Double longitude;
    private final Double depth;
    private final Long time;

    public Earthquake(String earthquakeId, String title, Double magnitude, Double latitude, Double longitude, Double depth, Long time) {
        this.earthquakeId = earthquakeId;
        this.title = title;
        this.magnitude = magnitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.depth = depth;
        this.time = time;
    }

    public String getEarthquakeId() {
        return earthquakeId;
    }

    public String getTitle() {
        return title;
    }

    public Double getMagnitude() {
        return magnitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getDepth() {
        return depth;
    }

    public Long getTime() {
        return time;
    }

    public static final class EarthquakeBuilder {
        private String earthquakeId;
        private String title;
        private Double magnitude;
        private Double latitude;
        private Double longitude;
        private Double depth;
        private Long time;

        public String getEarthquakeId() {
            return earthquakeId;
        }

        public void setEarthquakeId(String earthquakeId) {
            this.earthquakeId = earthquakeId;
        }

        public EarthquakeBuilder title(String title) {
            this.title = title;
            return this;
        }

        public EarthquakeBuilder magnitude(Double magnitude) {
            this.magnitude = magnitude;
            return this;
        }

        public EarthquakeBuilder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public EarthquakeBuilder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public EarthquakeBuilder depth(Double depth) {
            this.depth = depth;
            return this;
        }

        public EarthquakeBuilder time(Long time) {
            this.time = time;
            return this;
        }

        public Earthquake build() {
            return new Earthquake(earthquakeId, title, magnitude, latitude, longitude, depth, time);
        }
    }
}

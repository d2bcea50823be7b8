package app.model;

/** An active storm (typhoon): name, kind, position, wind speed, and the ids its track is asked by. */
public final class CachedPoint {
    private final String title;
    private final String type;
    private final Double latitude;
    private final Double longitude;
    private final Double speed;
    private final String unit;
    private final Long year;
    private final String basinId;
    private final Long govId;
    /** Distance in km from the place the storm list was asked for (set by the nearby query). */
    private Double distance;

    public CachedPoint(String title, String type, Double latitude, Double longitude, Double speed, String unit,
                       Long year, String basinId, Long govId) {
        this.title = title;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.unit = unit;
        this.year = year;
        this.basinId = basinId;
        this.govId = govId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getUnit() {
        return unit;
    }

    public Long getYear() {
        return year;
    }

    public String getBasinId() {
        return basinId;
    }

    public Long getGovId() {
        return govId;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public static final class StormBuilder {
        private String title;
        private String type;
        private Double latitude;
        private Double longitude;
        private Double speed;
        private String unit;
        private Long year;
        private String basinId;
        private Long govId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setSpeed(Double speed) {
            this.speed = speed;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setYear(Long year) {
            this.year = year;
        }

        public void setBasinId(String basinId) {
            this.basinId = basinId;
        }

        public void setGovId(Long govId) {
            this.govId = govId;
        }

        public CachedPoint build() {
            return new CachedPoint(title, type, latitude, longitude, speed, unit, year, basinId, govId);
        }
    }
}

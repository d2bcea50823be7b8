package domain;

/** A point of a location as the server gives it: latitude and longitude. */
public final class CoordinateModel {
    private Double lat;
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public static final class CoordinateModelBuilder {
        private Double lat;
        private Double lon;

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }

        public CoordinateModel build() {
            CoordinateModel model = new CoordinateModel();
            model.lat = lat;
            model.lon = lon;
            return model;
        }
    }
}

package app.model;

import domain.CoordinateModel;

/**
 * A location found by the server (search, nearby or by id), the step before a saved
 * {@link app.weather.Place}. Built from the server's location record by {@link LocationModelBuilder}:
 * id = location_id, coordinate, distance = range, timezone, zipCode = zip_code, country,
 * region = admin, province = sub_admin, city = location, name = sub_location.
 */
public final class City {
    private Long id;
    private CoordinateModel coordinate;
    private Double distance;
    private String timezone;
    private String zipCode;
    private String country;
    private String region;
    private String province;
    private String city;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CoordinateModel getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateModel coordinate) {
        this.coordinate = coordinate;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Takes the server record's fields under their own names. */
    public static final class LocationModelBuilder {
        private Long locationId;
        private CoordinateModel coordinate;
        private Double range;
        private String timezone;
        private String zipCode;
        private String country;
        private String admin;
        private String subAdmin;
        private String location;
        private String subLocation;

        public Long getLocationId() {
            return locationId;
        }

        public void setLocationId(Long locationId) {
            this.locationId = locationId;
        }

        public void setCoordinate(CoordinateModel coordinate) {
            this.coordinate = coordinate;
        }

        public void setRange(Double range) {
            this.range = range;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public void setSubAdmin(String subAdmin) {
            this.subAdmin = subAdmin;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setSubLocation(String subLocation) {
            this.subLocation = subLocation;
        }

        public City build() {
            City city = new City();
            city.id = locationId;
            city.coordinate = coordinate;
            city.distance = range;
            city.timezone = timezone;
            city.zipCode = zipCode;
            city.country = country;
            city.region = admin;
            city.province = subAdmin;
            city.city = location;
            city.name = subLocation;
            return city;
        }
    }
}

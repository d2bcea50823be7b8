package app.airquality.ui.forecast;

/** Pollutant concentrations of one reading. */
public final class Pollutants {
    private Double co;
    private Double no;
    private Double no2;
    private Double o3;
    private Double so2;
    private Double pm25;
    private Double pm10;
    private Double nh3;

    public Double getCo() { return co; }
    public void setCo(Double value) { this.co = value; }
    public Double getNo() { return no; }
    public void setNo(Double value) { this.no = value; }
    public Double getNo2() { return no2; }
    public void setNo2(Double value) { this.no2 = value; }
    public Double getO3() { return o3; }
    public void setO3(Double value) { this.o3 = value; }
    public Double getSo2() { return so2; }
    public void setSo2(Double value) { this.so2 = value; }
    public Double getPm25() { return pm25; }
    public void setPm25(Double value) { this.pm25 = value; }
    public Double getPm10() { return pm10; }
    public void setPm10(Double value) { this.pm10 = value; }
    public Double getNh3() { return nh3; }
    public void setNh3(Double value) { this.nh3 = value; }

    public static final class Builder {
        private final Pollutants result = new Pollutants();

        public Double getCo() { return result.co; }
        public void setCo(Double value) { result.co = value; }
        public Double getNo() { return result.no; }
        public void setNo(Double value) { result.no = value; }
        public Double getNo2() { return result.no2; }
        public void setNo2(Double value) { result.no2 = value; }
        public Double getO3() { return result.o3; }
        public void setO3(Double value) { result.o3 = value; }
        public Double getSo2() { return result.so2; }
        public void setSo2(Double value) { result.so2 = value; }
        public Double getPm25() { return result.pm25; }
        public void setPm25(Double value) { result.pm25 = value; }
        public Double getPm10() { return result.pm10; }
        public void setPm10(Double value) { result.pm10 = value; }
        public Double getNh3() { return result.nh3; }
        public void setNh3(Double value) { result.nh3 = value; }

        public Pollutants build() { return result; }
    }
}

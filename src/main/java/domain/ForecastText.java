package domain;

/** A text value of the weather data (condition code, observation time). */
public final class ForecastText {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

package app.model;

import java.util.List;

import domain.ForecastText;
import domain.Measurement;
import domain.Period;

/** One day of a location's daily forecast; each range list holds the day's low and high. */
public final class DailyForecast {
    private List<Period> temperatures;
    private Measurement rainfallProbability;
    private List<Period> apparentTemperatures;
    private List<Period> humidities;
    private List<Period> windVelocities;
    private List<Period> windDirections;
    private ForecastText sunriseTime;
    private ForecastText sunsetTime;
    private ForecastText sunriseLocalTime;
    private ForecastText sunsetLocalTime;
    private Double moonPhase;
    private ForecastText code;
    private Long icon;
    private ForecastText time;
    private ForecastText moonriseTime;
    private ForecastText moonDownTime;
    private Measurement qpf;
    private Long uvi;

    public List<Period> getTemperatures() { return temperatures; }
    public Measurement getRainfallProbability() { return rainfallProbability; }
    public List<Period> getApparentTemperatures() { return apparentTemperatures; }
    public List<Period> getHumidities() { return humidities; }
    public List<Period> getWindVelocities() { return windVelocities; }
    public List<Period> getWindDirections() { return windDirections; }
    public ForecastText getSunriseTime() { return sunriseTime; }
    public ForecastText getSunsetTime() { return sunsetTime; }
    public ForecastText getSunriseLocalTime() { return sunriseLocalTime; }
    public ForecastText getSunsetLocalTime() { return sunsetLocalTime; }
    public Double getMoonPhase() { return moonPhase; }
    public ForecastText getCode() { return code; }
    public Long getIcon() { return icon; }
    /** The day this forecast is for. */
    public ForecastText getTime() { return time; }
    public ForecastText getMoonriseTime() { return moonriseTime; }
    public ForecastText getMoonDownTime() { return moonDownTime; }
    public Measurement getQpf() { return qpf; }
    public Long getUvi() { return uvi; }

    public static final class DailyForecastBuilder {
        private final DailyForecast day = new DailyForecast();

        public List<Period> getTemperatures() { return day.temperatures; }
        public void setTemperatures(List<Period> value) { day.temperatures = value; }
        public DailyForecastBuilder rainfallProbability(Measurement value) { day.rainfallProbability = value; return this; }
        public DailyForecastBuilder apparentTemperatures(List<Period> value) { day.apparentTemperatures = value; return this; }
        public DailyForecastBuilder humidities(List<Period> value) { day.humidities = value; return this; }
        public DailyForecastBuilder windVelocities(List<Period> value) { day.windVelocities = value; return this; }
        public DailyForecastBuilder windDirections(List<Period> value) { day.windDirections = value; return this; }
        public DailyForecastBuilder sunriseTime(ForecastText value) { day.sunriseTime = value; return this; }
        public DailyForecastBuilder sunsetTime(ForecastText value) { day.sunsetTime = value; return this; }
        public DailyForecastBuilder sunriseLocalTime(ForecastText value) { day.sunriseLocalTime = value; return this; }
        public DailyForecastBuilder sunsetLocalTime(ForecastText value) { day.sunsetLocalTime = value; return this; }
        public DailyForecastBuilder moonPhase(Double value) { day.moonPhase = value; return this; }
        public DailyForecastBuilder code(ForecastText value) { day.code = value; return this; }
        public DailyForecastBuilder icon(Long value) { day.icon = value; return this; }
        public DailyForecastBuilder observedTime(ForecastText value) { day.time = value; return this; }
        public DailyForecastBuilder moonriseTime(ForecastText value) { day.moonriseTime = value; return this; }
        public DailyForecastBuilder moonDownTime(ForecastText value) { day.moonDownTime = value; return this; }
        public DailyForecastBuilder qpf(Measurement value) { day.qpf = value; return this; }
        public DailyForecastBuilder uvi(Long value) { day.uvi = value; return this; }

        public DailyForecast build() { return day; }
    }
}

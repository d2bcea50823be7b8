package app.model;

import domain.ForecastPoint;
import domain.HistoryPoint;

import java.util.List;

/** A storm's track: the points it passed and the forecast points. */
public final class CachedModel {
    private final List<HistoryPoint> histories;
    private final List<ForecastPoint> forecasts;

    public CachedModel(List<HistoryPoint> histories, List<ForecastPoint> forecasts) {
        this.histories = histories;
        this.forecasts = forecasts;
    }

    public List<HistoryPoint> getHistories() {
        return histories;
    }

    public List<ForecastPoint> getForecasts() {
        return forecasts;
    }

    public static final class StormTrackResultBuilder {
        private List<HistoryPoint> histories;
        private List<ForecastPoint> forecasts;

        public List<HistoryPoint> getHistories() {
            return histories;
        }

        public void setHistories(List<HistoryPoint> histories) {
            this.histories = histories;
        }

        public StormTrackResultBuilder forecasts(List<ForecastPoint> forecasts) {
            this.forecasts = forecasts;
            return this;
        }

        public CachedModel build() {
            return new CachedModel(histories, forecasts);
        }
    }
}

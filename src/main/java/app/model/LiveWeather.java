package app.model;

/** The current weather of a location (called AlertEnvelope at some call sites), cached in LocalStore. */
public final class LiveWeather {
    private Long id;
    private CurrentConditions2 current;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CurrentConditions2 getCurrent() {
        return current;
    }

    public void setCurrent(CurrentConditions2 current) {
        this.current = current;
    }

    public static final class Builder {
        private Long id;
        private CurrentConditions2 realtime;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setRealtime(CurrentConditions2 realtime) {
            this.realtime = realtime;
        }

        public LiveWeather build() {
            LiveWeather weather = new LiveWeather();
            weather.id = id;
            weather.current = realtime;
            return weather;
        }
    }
}

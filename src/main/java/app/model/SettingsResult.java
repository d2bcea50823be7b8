package app.model;

/** Data versions the server reports for a location (current, hourly, daily, alerts); cached in LocalStore. */
public final class SettingsResult {
    private Long currentVersion;
    private Long hourlyVersion;
    private Long dailyVersion;
    private Long forecastVersion;
    private Long code;

    public Long getCurrentVersion() { return currentVersion; }
    public Long getHourlyVersion() { return hourlyVersion; }
    public Long getDailyVersion() { return dailyVersion; }
    public Long getForecastVersion() { return forecastVersion; }
    /** The data source of the location; ObservationRepository fetches minute rain when it is 4. */
    public Long getCode() { return code; }

    public static final class SettingsResultBuilder {
        private Long currentSettings;
        private Long hourlySettings;
        private Long dailySettings;
        private Long alarmSettings;
        private Long source;

        public Long getCurrentSettings() { return currentSettings; }
        public void setCurrentSettings(Long value) { currentSettings = value; }
        public void setHourlySettings(Long value) { hourlySettings = value; }
        public void setDailySettings(Long value) { dailySettings = value; }
        public void setAlarmSettings(Long value) { alarmSettings = value; }
        public void setSource(Long value) { source = value; }

        public SettingsResult build() {
            SettingsResult result = new SettingsResult();
            result.currentVersion = currentSettings;
            result.hourlyVersion = hourlySettings;
            result.dailyVersion = dailySettings;
            result.forecastVersion = alarmSettings;
            result.code = source;
            return result;
        }
    }
}

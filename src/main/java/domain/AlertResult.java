package domain;

/** The server's result code for a submitted request (feedback, city list); 0 on success. */
public final class AlertResult {
    private Long code;

    public Long getCode() { return code; }

    public static final class AlertResultBuilder {
        private Long code;

        public AlertResultBuilder alerts(Long code) { this.code = code; return this; }

        public AlertResult build() {
            AlertResult result = new AlertResult();
            result.code = code;
            return result;
        }
    }
}

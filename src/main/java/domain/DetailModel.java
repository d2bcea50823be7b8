package domain;

/** The server's answer to a token upload: its result code, 0 on success. */
public final class DetailModel {
    private Long timestamp;

    public Long getTimestamp() { return timestamp; }

    public static final class DetailModelBuilder {
        private Long data;

        public void setData(Long data) { this.data = data; }

        public DetailModel build() {
            DetailModel model = new DetailModel();
            model.timestamp = data;
            return model;
        }
    }
}

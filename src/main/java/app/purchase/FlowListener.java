package app.purchase;

/** Told when a purchase flow cannot start: an error code, the store's code and a message. */
public interface FlowListener {
    void onEvent(int code, int subCode, String message);
}

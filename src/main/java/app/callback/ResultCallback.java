package app.callback;

/** Hands one result (a purchase check, a token, a list) on to the next step of the billing flow. */
public interface ResultCallback {
    void accept(Object result);
}

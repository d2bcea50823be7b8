package app.ads2;

/**
 * Callback for SDK initialisation, with one method for success and one that receives a failure
 * message.
 */
public interface InitCallback {
    void onInitFailed(String str);

    void onInitSuccess();
}

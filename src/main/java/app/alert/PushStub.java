package app.alert;

public final class PushStub {
    // Intentionally does nothing.
    public static void prepare() {
    }
}

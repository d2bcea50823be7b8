/*
 * Holds one mutable NetworkRecoveryCallback reference, null until assigned.
 */
package app.eventlog;

public final class NetworkCallbackHolder {
    public NetworkRecoveryCallback callback;
}

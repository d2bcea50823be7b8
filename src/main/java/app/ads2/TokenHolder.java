/*
 * Immutable wrapper around one non-null token string.
 */
package app.ads2;

import org.jetbrains.annotations.NotNull;

public final class TokenHolder {
    public final String value;

    public TokenHolder(@NotNull String token) {
        this.value = token;
    }
}

package app.ads2;

import org.jetbrains.annotations.NotNull;

// Shared single instance of this ConfigKind
public final class EmptyConfig extends ConfigKind {
    /**
     * Use this shared instance instead of making new ones; the class declares no fields.
     */
    @NotNull
    public static final EmptyConfig instance = new EmptyConfig();
}

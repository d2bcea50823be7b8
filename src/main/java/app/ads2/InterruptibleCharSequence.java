/*
 * Wraps a CharSequence so that reading a character throws a RuntimeException once the current
 * thread has been interrupted, which lets a long scan over the text be stopped.
 */
package app.ads2;

import androidx.annotation.NonNull;

public final class InterruptibleCharSequence implements CharSequence {
    public final CharSequence delegate;

    public InterruptibleCharSequence(CharSequence charSequence) {
        this.delegate = charSequence;
    }

    @Override // java.lang.CharSequence
    public final char charAt(int i) {
        // Only charAt checks the flag; length and toString do not. isInterrupted leaves the flag
        // set, so every later read throws as well.
        if (Thread.currentThread().isInterrupted()) {
            throw new RuntimeException("Interrupted!");
        }
        return this.delegate.charAt(i);
    }

    @Override // java.lang.CharSequence
    public final int length() {
        return this.delegate.length();
    }

    @Override // java.lang.CharSequence
    @NonNull
    public final CharSequence subSequence(int i, int i2) {
        // Sub-sequences are wrapped again so the check carries over to them.
        return new InterruptibleCharSequence(this.delegate.subSequence(i, i2));
    }

    @Override
    @NonNull
    public final String toString() {
        return this.delegate.toString();
    }
}

/*
 * Bridges an ad-id callback to a suspended coroutine by resuming the captured continuation with
 * the received string.
 */
package inform;

import kotlinx.coroutines.CancellableContinuation;

import app.adid.AdIdProvider;

import kotlin.Result;

public final class StringResultCallback implements AdIdProvider.Callback {
    public final CancellableContinuation $continuation;

    public StringResultCallback(CancellableContinuation continuation) {
        this.$continuation = continuation;
    }

    @Override
    public final void onAdidReceived(String str) {
        Result.Companion companion = Result.Companion;
        // A null id becomes an empty string, so the continuation resumes with a non-null String.
        if (str == null) {
            str = "";
        }
        this.$continuation.resumeWith(str);
    }
}

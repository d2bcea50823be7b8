package inform;

import W6.j_2;

import app.adid.AdIdProvider;

import kotlin.Result;

public final class StringResultCallback implements AdIdProvider.Callback {
    public final j_2 $continuation;

    public StringResultCallback(j_2 continuation) {
        this.$continuation = continuation;
    }

    @Override
    public final void onResult(String str) {
        Result.Companion companion = Result.Companion;
        if (str == null) {
            str = "";
        }
        this.$continuation.resumeWith(str);
    }
}

// Stand-in for Google UMP (com.google.android.ump.ConsentRequestParameters): the request parameters, built empty.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

package app.billing.model;

import app.ads2.ParamsFactory;
import app.concurrent.StringDecoder;

public final class NamedTag {
    public final String label;
    public final String value;

    public NamedTag(String value, String str) {
        this.label = str;
        this.value = value;
    }

    @Override
    public final String toString() {
        return ParamsFactory.appendAndBuild(new StringBuilder().append(StringDecoder.decode("", "")), this.value, "'}");
    }
}

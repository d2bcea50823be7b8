package app.webmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class MessagePayload {
    public final int mType;
    @Nullable public final String mStringValue;

    /**
     * Creates a MessagePayload with string value.
     * @param stringValue a string value.
     */
    public MessagePayload(@Nullable String stringValue) {
        mStringValue = stringValue;
        mType = 0;
    }

    /**
     * Creates a MessagePayload with ArrayBuffer.
     * @param arrayBuffer the array buffer; it is checked for null but not kept.
     */
    public MessagePayload(@NonNull byte[] arrayBuffer) {
        Objects.requireNonNull(arrayBuffer);
        mStringValue = null;
        mType = 1;
    }


    /**
     * Gets String.
     * @return a string value.
     * @throws IllegalStateException when getting string while the WebMessage is ArrayBuffer.
     */
    @Nullable
    public String getString() {
        if (mType != 0) {
            throw new IllegalStateException(
                    "Wrong data accessor type detected. "
                            + typeNameForMessageType()
                            + " expected, but got "
                            + "String");
        }
        return mStringValue;
    }

    private String typeNameForMessageType() {
        switch (mType) {
            case 0: return "String";
            case 1: return "ArrayBuffer";
            default: return "Unknown";
        }
    }
}

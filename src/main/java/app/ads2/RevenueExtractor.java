/*
 * Uses reflection to read a positive double from a chain of private fields inside an AdMob
 * ResponseInfo. The value is stored in revenue, and a numbered analytics event is sent for each
 * outcome. The two field names are built from byte arrays once per process, guarded by the static
 * initialized flag.
 */
package app.ads2;

import com.google.android.gms.ads.ResponseInfo;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

/**
 * 通过反射从 ResponseInfo 的内部字段中读取收益值。
 */
public final class RevenueExtractor {
    public static String fieldNameA = "";
    public static String fieldNameB = "";
    public static boolean initialized;
    public Double revenue;
    public String network = "";
    public String placement = "";

    public final void extractRevenue(@NotNull String network, @NotNull String placement, ResponseInfo responseInfo) {
        this.network = network;
        this.placement = placement;
        // A null response still records network and placement, but sends no event and leaves
        // revenue unchanged.
        if (responseInfo == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            byte first = (byte) 122;
            byte[] nameBytesA = {first, first, (byte) 97};
            Charset charset = Charsets.UTF_8;
            fieldNameA = new String(nameBytesA, charset);
            byte[] nameBytesB = {(byte) 103};
            fieldNameB = new String(nameBytesB, charset);
        }
        try {
            // The first hop is a field declared on ResponseInfo itself. A null value there reports
            // 20.
            Field innerField = ResponseInfo.class.getDeclaredField(fieldNameA);
            innerField.setAccessible(true);
            Object value = innerField.get(responseInfo);
            if (value == null) {
                AnalyticsReporter.reportNamedEvent(network, placement, 20);
                return;
            }
            // The second hop looks on the superclass of the value's runtime class, using the same
            // name. A null value reports 21.
            Field nestedField = value.getClass().getSuperclass().getDeclaredField(fieldNameA);
            nestedField.setAccessible(true);
            Object nested = nestedField.get(value);
            if (nested == null) {
                AnalyticsReporter.reportNamedEvent(network, placement, 21);
                return;
            }
            // The third hop reads a primitive double field declared on the nested object's own
            // class.
            Field valueField = nested.getClass().getDeclaredField(fieldNameB);
            valueField.setAccessible(true);
            double nestedValue = valueField.getDouble(nested);
            // Zero or a negative value leaves revenue as it was and reports 22. A positive value
            // is stored and reports 1.
            if (nestedValue > 0.0) {
                revenue = nestedValue;
                AnalyticsReporter.reportNamedEvent(network, placement, 1);
            } else {
                AnalyticsReporter.reportNamedEvent(network, placement, 22);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AnalyticsReporter.reportNamedEvent(network, placement, 23);
        }
    }
}

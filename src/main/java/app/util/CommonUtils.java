/*
 * Collects unrelated static helpers. Argument checks throw IllegalArgumentException, and alongside
 * them sit a range clamp, a character-to-byte table lookup and C-style escaping of a byte
 * sequence. The rest map numeric network codes to short names and test for MediaStore content
 * URIs. No helper writes any field, so the results depend only on the arguments and the e_2.b
 * table.
 */
package app.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.datastore.preferences.protobuf.h_2;

import n7.e_2;

public final class CommonUtils {

    /**
     * Always throws. i picks the parameter and method named in the message, and the class name is
     * fixed. For example, i = 5 gives "subtype" in "assertSubtype", i = 9 gives "typeProjection"
     * in "capture" and i = 3 gives "a" in "assertEqualTypeConstructors". 0 or any unlisted value
     * falls back to "a" in "assertEqualTypes".
     */
    public static void throwNotNullViolation(int i) {
        String format = String.format(
                "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                new Object[]{(i == 1 || i == 4) ? "b" : (i == 5 || i == 10) ? "subtype" : (i == 6 || i == 11) ? "supertype" : (i == 8) ? "type" : (i == 9) ? "typeProjection" : (i == 2 || i == 7) ? "typeCheckingProcedure" : "a", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl", (i == 3 || i == 4) ? "assertEqualTypeConstructors" : (i == 5 || i == 6 || i == 7) ? "assertSubtype" : (i == 8 || i == 9) ? "capture" : (i == 10 || i == 11) ? "noCorrespondingSupertype" : "assertEqualTypes"});
        throw new IllegalArgumentException(format);
    }

    /**
     * A character below '~' indexes e_2.b directly by its code; '~' itself and every higher
     * character map to 0, so the table needs at least 126 entries.
     */
    public static final byte charToByte(char c) {
        return c < '~' ? e_2.b[c] : (byte) 0;
    }

    /**
     * Rejects zero and negative values; for example 0 produces "Expected positive parallelism
     * level, but got 0". Positive values return with no effect.
     */
    public static final void checkParallelism(int i) {
        if (i < 1) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Expected positive parallelism level, but got ");
            sb2.append(i);
            throw new IllegalArgumentException(sb2.toString().toString());
        }
    }

    /**
     * Bounds i to i2..i3: clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0. The lower bound is
     * tested first, so if i2 exceeds i3 then clamp(5, 8, 3) is 8 while clamp(9, 8, 3) is 3.
     */
    public static int clamp(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }


    /**
     * Escapes bytes in the format used in protocol buffer text format, which
     * is the same as the format used for C string literals.  All bytes
     * that are not printable 7-bit ASCII characters are escaped, as well as
     * backslash, single-quote, and double-quote characters.  Characters for
     * which no defined short-hand escape sequence is defined will be escaped
     * using 3-digit octal sequences.
     */
    public static String escapeBytes(h_2 h_2Var) {
        // The builder starts at the input length. An escape adds up to three extra characters, and
        // the builder grows as needed.
        StringBuilder sb2 = new StringBuilder(h_2Var.size());
        for (int i = 0; i < h_2Var.size(); i++) {
            byte a = h_2Var.a(i);
            // Double quote, single quote and backslash (34, 39, 92) are tested before the switch
            // because they are printable and would otherwise be copied unescaped.
            if (a == 34) {
                sb2.append("\\\"");
            } else if (a == 39) {
                sb2.append("\\'");
            } else if (a != 92) {
                switch (a) {
                    case 7:
                        sb2.append("\\a");
                        break;
                    case 8:
                        sb2.append("\\b");
                        break;
                    case 9:
                        sb2.append("\\t");
                        break;
                    case 10:
                        sb2.append("\\n");
                        break;
                    case 11:
                        sb2.append("\\v");
                        break;
                    case 12:
                        sb2.append("\\f");
                        break;
                    case 13:
                        sb2.append("\\r");
                        break;
                    default:
                        // Java bytes are signed, so every byte from 0x80 up arrives negative. The
                        // a < 32 test catches these together with the remaining control codes and
                        // sends them to octal.
                        if (a < 32 || a > 126) {
                            sb2.append('\\');
                            // Each 3-bit group plus 48 ('0') becomes one octal digit, and the top
                            // group is masked with 3 because only two bits remain. For byte 0xFF
                            // (-1), the masks on the sign-extended int still yield 3, 7 and 7,
                            // printing \377; byte 0 prints \000.
                            sb2.append((char) (((a >>> 6) & 3) + 48));
                            sb2.append((char) (((a >>> 3) & 7) + 48));
                            sb2.append((char) ((a & 7) + 48));
                            break;
                        } else {
                            sb2.append((char) a);
                            break;
                        }
                }
            } else {
                sb2.append("\\\\");
            }
        }
        return sb2.toString();
    }

    /**
     * Maps a numeric network code to a fixed name. Single codes are compared one by one, and codes
     * 9 to 14 and 28 to 30 go through the two switches. Everything else, such as 0, 15 or a
     * negative code, becomes "unknown"; for example 60 returns "opt".
     */
    public static String adNetworkName(int network) {
        String name;
        if (network != 4) {
            if (network != 6) {
                if (network != 22) {
                    if (network != 26) {
                        if (network != 60) {
                            if (network != 99) {
                                if (network != 16) {
                                    if (network != 17) {
                                        if (network != 19) {
                                            if (network != 20) {
                                                if (network != 32) {
                                                    if (network != 33) {
                                                        if (network != 38) {
                                                            if (network != 39) {
                                                                switch (network) {
                                                                    case 9:
                                                                        name = "applovin";
                                                                        break;
                                                                    case 10:
                                                                        name = "unity";
                                                                        break;
                                                                    case 11:
                                                                        name = "meta";
                                                                        break;
                                                                    case 12:
                                                                        name = "liftoff";
                                                                        break;
                                                                    case 13:
                                                                        name = "inmobi";
                                                                        break;
                                                                    case 14:
                                                                        name = "mintegral";
                                                                        break;
                                                                    default:
                                                                        switch (network) {
                                                                            case 28:
                                                                                name = "a4g";
                                                                                break;
                                                                            case 29:
                                                                                name = "GAM";
                                                                                break;
                                                                            case 30:
                                                                                name = "kwai";
                                                                                break;
                                                                            default:
                                                                                name = "unknown";
                                                                                break;
                                                                        }
                                                                }
                                                            } else {
                                                                name = "verve";
                                                            }
                                                        } else {
                                                            name = "admob_waterfall";
                                                        }
                                                    } else {
                                                        name = "yandex";
                                                    }
                                                } else {
                                                    name = "reklamup";
                                                }
                                            } else {
                                                name = "max";
                                            }
                                        } else {
                                            name = "bigo";
                                        }
                                    } else {
                                        name = "fyber";
                                    }
                                } else {
                                    name = "chartboost";
                                }
                            } else {
                                name = "opt";
                            }
                        } else {
                            name = "iads";
                        }
                    } else {
                        name = "topon";
                    }
                } else {
                    name = "tradplus";
                }
            } else {
                name = "pangle";
            }
        } else {
            name = "admob";
        }
        return name;
    }

    public static boolean isMediaContentUri(Uri uri) {
        // A null uri returns false without being dereferenced. Otherwise both the content scheme
        // and the MediaStore authority must match, so a file URI or a content URI from another
        // provider returns false.
        if (uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Turns a dot-separated token string into a decoded token object chosen by the version byte in its
 * first segment. Each segment is Base64 URL-decoded into a TokenReader. Version 1 keeps only the
 * header; version 2 also keeps the remaining segments as payloads.
 */
package billing.token;

import app.text.StringUtils;

import billing.token.error.TokenFormatException;
import billing.token.error.UnsupportedVersionException;

import billing.token.data.TokenField;
import billing.token.data.TokenHeader;
import billing.token.data.TokenReader;

import java.util.Base64;
import java.util.EnumSet;

public interface TokenDecoder {

    /**
     * Get token header
     */
    TokenHeader getHeader();

    /**
     * Get token payload data
     */
    TokenHeader getPayload();

    static TokenDecoder decode2(String token, TokenFeature... features) throws IllegalArgumentException, TokenFormatException, UnsupportedVersionException {
        final EnumSet<TokenFeature> f = EnumSet.noneOf(TokenFeature.class);
        for(TokenFeature feature : features) {
            f.add(feature);
        }

        // String.split drops trailing empty strings, so "h.p." yields two parts. Base64 decoding
        // throws IllegalArgumentException on a segment that is not valid URL-safe Base64.
        String[] parts = token.split("\\.");
        byte[] decodedHeader = Base64.getUrlDecoder().decode(parts[0]);
        TokenReader tokenHeader = new TokenReader(decodedHeader);
        byte version = tokenHeader.readField(TokenField.CORE_VERSION);
        switch(version) {
            case 1:
                // Version 1 ignores any segments after the header.
                return new CoreToken(tokenHeader);
            case 2:
                TokenReader[] payloads;
                ExtendedToken extendedToken;
                // Example: "h.a.b" gives three parts and a payload array of two readers built from
                // a and b. A token with no dot gives an empty array.
                if(parts.length > 1) {
                    payloads = new TokenReader[parts.length-1];
                    for(int i = 1; i < parts.length; i++) {
                        byte[] decodedPayload = Base64.getUrlDecoder().decode(parts[i]);
                        payloads[i-1] = new TokenReader(decodedPayload);
                    }
                    extendedToken = new ExtendedToken(tokenHeader, payloads);
                } else {
                    payloads = new TokenReader[0];
                    extendedToken = new ExtendedToken(tokenHeader, payloads);
                }
                if(!f.contains(TokenFeature.LAZY)) extendedToken.hashCode(); // hashes eagerly unless LAZY was requested
                return extendedToken;
            default:
                // Every version other than 1 and 2 is rejected here.
                throw new UnsupportedVersionException(StringUtils.format(version,"Version ","is unsupported yet"));
        }
    }
}

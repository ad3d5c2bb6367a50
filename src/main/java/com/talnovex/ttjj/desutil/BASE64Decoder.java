package com.talnovex.ttjj.desutil;

import java.io.IOException;
import java.util.Base64;

/**
 * Decodes what Decoder.BASE64Encoder writes (76-character lines, line breaks included).
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}

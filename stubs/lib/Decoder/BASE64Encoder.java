// Stand-in for the BASE64Encoder class (package Decoder): Base64 in 76-character lines joined by
// "\n", handed on to java.util.Base64.
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return new String(Base64.getMimeEncoder(76, "\n".getBytes()).encode(data), StandardCharsets.US_ASCII);
    }
}

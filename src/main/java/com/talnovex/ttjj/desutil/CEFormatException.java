/*
 * An IOException subtype whose only constructor forwards a message to IOException.
 */
package com.talnovex.ttjj.desutil;

import java.io.IOException;

/*
* 自定义异常
*/
public class CEFormatException extends IOException {
    public CEFormatException(String message) {
        super(message);
    }
}

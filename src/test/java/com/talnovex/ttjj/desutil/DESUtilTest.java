package com.talnovex.ttjj.desutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The request envelope: what the app encodes, line breaks and all, decodes with the same day's key. */
public class DESUtilTest {

    @Test
    public void aLongEnvelopeWithLineBreaksDecodesWithTheSameKey() throws Exception {
        StringBuilder json = new StringBuilder("{\"action\":\"add_students\",\"img\":\"");
        for (int i = 0; i < 40; i++) {
            json.append("家长上传的照片");
        }
        json.append("\"}");
        String envelope = DESUtil.encode("20261217", json.toString());
        assertTrue(envelope.contains("\n"));
        assertEquals(json.toString(), DESUtil.decodeValue("20261217", envelope));
    }
}

/*
 * Calls onFailed of an anonymous CustomHttpListener directly, with an IOException for an
 * unreachable address. It records, in order, whatever reaches doWork and onFinally, and checks
 * that only onFinally runs.
 */
package com.talnovex.ttjj.nohttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talnovex.ttjj.bean.LoginM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomHttpListenerTest {

    /** Callers compare the code with "100" outside any try, so a failed request still brings a code and a message. */
    @Test
    public void aNetworkFailureEndsInOnFinallyWithACodeAndAMessage() throws Exception {
        // The order of entries shows which callbacks ran: doWork adds its name, and onFinally adds
        // the code, the message and the success flag.
        final List<Object> seen = new ArrayList<>();
        new CustomHttpListener<LoginM>(RuntimeEnvironment.getApplication(), true, LoginM.class) {
            @Override
            public void doWork(LoginM data, String code, String rawJson) {
                seen.add("doWork");
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean success) {
                // The base handling runs first, so the values recorded after it are the ones the
                // caller sees.
                super.onFinally(json, code, success);
                seen.add(code);
                seen.add(json.optString("msg"));
                seen.add(success);
            }
        }.onFailed(0, "http://127.0.0.1:1/", null, new IOException("refused"), 0, 0);
        // Exactly three entries means doWork never ran and onFinally ran once, with a code other
        // than "100", a non-empty msg and success false.
        assertEquals(3, seen.size());
        assertFalse("100".equals(seen.get(0)));
        assertFalse(((String) seen.get(1)).isEmpty());
        assertEquals(false, seen.get(2));
    }
}

/*
 * Checks that OneAudienceReceiverChecker logs a granted permission when the URL stored in shared
 * preferences returns an active flag. A local HTTP server serves the JSON and the preference is
 * pointed at it. The test then polls Robolectric's captured logs until an entry appears.
 */
package com.elbelor.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class OneAudienceReceiverCheckerTest {

    @Test
    public void forwardsWhenServerAllows() throws Exception {
        byte[] body = "{\"oneAudienceSdk\":{\"active\":true}}".getBytes();
        // Port 0 lets the system choose a free port, which is read back when the preference URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ElbelorPrefs", Context.MODE_PRIVATE).edit().putString(
                "urlOneAudienceSdkPermission", "http://localhost:" + server.getAddress().getPort()).commit();
        // Cleared so that the first entry asserted below comes from this receiver call.
        ShadowLog.clear();
        new OneAudienceReceiverChecker().onReceive(context, new Intent());
        // Waits at most 100 × 50 ms, about five seconds, for the first log entry.
        for (int i = 0; i < 100 && ShadowLog.getLogs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        assertEquals("Permission for OneAudienceReceiver granted", ShadowLog.getLogs().get(0).msg);
    }
}

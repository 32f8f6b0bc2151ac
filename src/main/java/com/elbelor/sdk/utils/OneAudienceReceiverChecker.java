/*
 * Passes a third-party SDK's broadcasts on only while a server-side switch allows it. Each
 * received broadcast triggers a GET to a URL stored in private shared preferences. The broadcast
 * reaches the parent receiver's onReceive only if the JSON reply marks the SDK active. Refusals,
 * malformed replies and request failures are only logged, so the broadcast is dropped.
 */
package com.elbelor.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.elbelor.sdk.ErrorInfo;
import com.elbelor.sdk.server.ContentHandler;
import com.elbelor.sdk.server.ContentRequest;
import com.elbelor.sdk.server.Response;
import com.oneaudience.sdk.OneAudienceReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class OneAudienceReceiverChecker extends OneAudienceReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SharedPreferences sharedPref = context.getSharedPreferences("ElbelorPrefs",
                Context.MODE_PRIVATE);
        // The endpoint is read on every broadcast, so a changed stored value applies from the next
        // one.
        String url = sharedPref.getString("urlOneAudienceSdkPermission", "");
        final ContentRequest request = new ContentRequest(url);
        request.setMethod(ContentRequest.Method.GET);
        request.addHeader(ContentRequest.DEFAULT_HEADER_CACHE);
        request.setContentHandler(new ContentHandler() {
            @Override
            public void onContentRequestDone(ContentRequest request,
                                             Response response) {
                try {
                    // Expects a body like {"oneAudienceSdk":{"active":true}}; a missing object or
                    // key, or a non-boolean flag, throws JSONException and the broadcast is
                    // dropped.
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject oneAudience = jsonObject.getJSONObject("oneAudienceSdk");
                    boolean active = oneAudience.getBoolean("active");
                    if (active) {
                        // Only hand the broadcast to the SDK when the server allows it
                        OneAudienceReceiverChecker.super.onReceive(context, intent);
                        Log.d("OneAudienceReceiver", "Permission for OneAudienceReceiver granted");
                    } else
                        Log.d("OneAudienceReceiver", "Permission for OneAudienceReceiver NOT granted");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onContentRequestFailed(ContentRequest request,
                                               ErrorInfo errorInfo) {
                // No retry here, so this broadcast is lost.
                Log.e("oneAudienceSdk", errorInfo.getMessage());
            }
        });
        request.enqueue();
    }
}

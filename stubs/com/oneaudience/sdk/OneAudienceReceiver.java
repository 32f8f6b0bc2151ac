// Stand-in for the OneAudience SDK's receiver, an ad and data service no registry serves.
package com.oneaudience.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OneAudienceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

// Stand-in for the Facebook SDK's start-up, whose servers can't be reached here (see README:
// stubs/). It only logs that the SDK was initialised for the app.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}

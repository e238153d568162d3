// Host part (Robolectric shadow): AppUtils.exitApp ends the app's process, which on a device is the
// app's own; here the process is the JVM that hosts the run and its tests. The app's activities
// are finished as the real call does and the exit is recorded instead.
package com.evvidex.host;

import com.blankj.utilcode.util.ActivityUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.blankj.utilcode.util.AppUtils", isInAndroidSdk = false)
public class ShadowAppUtils {
    /** True once the app asked to exit. */
    public static boolean exited;

    @Resetter
    public static void reset() {
        exited = false;
    }

    @Implementation
    protected static void exitApp() {
        ActivityUtils.finishAllActivities();
        exited = true;
    }
}

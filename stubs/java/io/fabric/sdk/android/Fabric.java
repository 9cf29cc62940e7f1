// Stand-in for Fabric (io.fabric.sdk.android), which is not served. There is no crash-report
// server: it keeps the kits it is given and writes them to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            // The kits are never started here, unlike real Fabric.
            singleton = new Fabric(kits);
            Log.i("Fabric", context.getPackageName() + " started with " + Arrays.toString(kits));
        }
        return singleton;
    }
}

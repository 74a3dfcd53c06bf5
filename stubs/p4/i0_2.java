// Stand-in for ExoPlayer's Util (minified i0_2): the user-agent helper.
package p4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class i0_2 {
    private i0_2() {}

    /** getUserAgent(context, applicationName): "name/version (Linux;Android release) ExoPlayerLib". */
    public static String U(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Ends at "ExoPlayerLib"; ExoPlayer appends a slash and its library version.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}

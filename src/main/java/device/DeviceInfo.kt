/*
 * uiMode is masked with UI_MODE_TYPE_MASK so only the type bits are compared, since uiMode also
 * carries night-mode bits; it reads the system configuration, not an activity's.
 */
package device

import android.content.res.Configuration
import android.content.res.Resources

object DeviceInfo {
    /**
     * True on a car display (UI mode type car), where the app shows only the Android Auto error.
     */
    fun isWideScreenType(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_TYPE_MASK ==
            Configuration.UI_MODE_TYPE_CAR
}

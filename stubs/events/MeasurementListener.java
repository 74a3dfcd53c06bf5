// Stand-in for the measurement SDK's event listener: told of each event logged while measurement is on.
package events;

import android.os.Bundle;

public interface MeasurementListener {
    void onEvent(String origin, String name, Bundle params);
}

// Stand-in for Cast's cast session (minified name): a session with one receiver device, its connection and
// its remote media client.
package sessions;

import com.google.android.gms.cast.framework.media.i_2;

public class DeviceSession extends BaseSession {
    private final String deviceName;
    private final i_2 remoteMediaClient = new i_2();
    private boolean connected = true;

    public DeviceSession(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns the same client even after end(); Cast's session gives null when not connected.
     */
    public i_2 getRemoteMediaClient() {
        return remoteMediaClient;
    }

    /** Disconnects from the device; its media session ends with it. */
    public void end() {
        connected = false;
        remoteMediaClient.disconnect();
    }
}

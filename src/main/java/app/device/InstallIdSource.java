/*
 * Declares a single String getter, so any class that can return the id can serve as the source.
 */
package app.device;

/**
 * Gives the id of this installation of the app.
 */
public interface InstallIdSource {
    String getInstallationId();
}

/* STAND-IN part of StandInServer: the device endpoints and the state they keep. */
package standin;

public final class DeviceRoutes {
    private final StandInServer server;

    DeviceRoutes(StandInServer server) {
        this.server = server;
    }
}

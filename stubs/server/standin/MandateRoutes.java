/* STAND-IN part of StandInServer: the mandate endpoints and the state they keep. */
package standin;

public final class MandateRoutes {
    private final StandInServer server;

    MandateRoutes(StandInServer server) {
        this.server = server;
    }
}

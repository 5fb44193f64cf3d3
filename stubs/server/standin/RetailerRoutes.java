/* STAND-IN part of StandInServer: the retailer endpoints and the state they keep. */
package standin;

public final class RetailerRoutes {
    private final StandInServer server;

    RetailerRoutes(StandInServer server) {
        this.server = server;
    }
}

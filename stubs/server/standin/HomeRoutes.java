/* STAND-IN part of StandInServer: the home endpoints and the state they keep. */
package standin;

public final class HomeRoutes {
    private final StandInServer server;

    HomeRoutes(StandInServer server) {
        this.server = server;
    }
}

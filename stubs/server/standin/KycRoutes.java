/* STAND-IN part of StandInServer: the kyc endpoints and the state they keep. */
package standin;

public final class KycRoutes {
    private final StandInServer server;

    KycRoutes(StandInServer server) {
        this.server = server;
    }
}

/* STAND-IN part of StandInServer: the wallet endpoints and the state they keep. */
package standin;

public final class WalletRoutes {
    private final StandInServer server;

    WalletRoutes(StandInServer server) {
        this.server = server;
    }
}

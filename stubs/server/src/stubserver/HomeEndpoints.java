package stubserver;

/**
 * The stub server's endpoints of the app's home area.
 */
class HomeEndpoints {

    static void register(StubServer server) {
    }
}

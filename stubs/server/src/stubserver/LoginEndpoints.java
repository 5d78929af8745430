package stubserver;

/**
 * The stub server's endpoints of the app's login area.
 */
class LoginEndpoints {

    static void register(StubServer server) {
    }
}

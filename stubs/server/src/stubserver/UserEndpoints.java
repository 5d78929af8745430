package stubserver;

/**
 * The stub server's endpoints of the app's user area.
 */
class UserEndpoints {

    static void register(StubServer server) {
    }
}

package stubserver;

/**
 * The stub server's endpoints of the app's practice area.
 */
class PracticeEndpoints {

    static void register(StubServer server) {
    }
}

package stubserver;

/**
 * The stub server's endpoints of the app's member area.
 */
class MemberEndpoints {

    static void register(StubServer server) {
    }
}

package stubserver;

/**
 * The stub server's endpoints of the app's course area.
 */
class CourseEndpoints {

    static void register(StubServer server) {
    }
}

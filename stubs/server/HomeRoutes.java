/* Part of the stub backend server (see StubServer): its endpoints for one area of the app. */
package server;

final class HomeRoutes {
    static void register(StubServer server) {
    }
}

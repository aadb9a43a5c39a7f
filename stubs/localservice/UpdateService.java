// Stand-in for the update service, which can't be reached here: status 2 (an optional update)
// while the app's version is below the latest, status 1 (current) otherwise.
package localservice;

public class UpdateService {
    static final int LATEST_VERSION = 2;

    public static String reply(String id, int version) {
        if (version < LATEST_VERSION) {
            return "{\"status\":2,\"title\":\"A new version is out\",\"description\":\"Version "
                    + LATEST_VERSION + " brings a fresher forecast.\",\"url\":\"market://details?id=" + id + "\"}";
        }
        return "{\"status\":1,\"title\":\"\",\"description\":\"\",\"url\":\"\"}";
    }
}

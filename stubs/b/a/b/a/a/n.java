// Stand-in for the usage analytics tracker, which no reachable registry serves: it logs the
// screens' starts and stops and the events it is sent.
package b.a.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class n {
    private static final n tracker = new n();

    public static n a(Context context) {
        return tracker;
    }

    public void a(Activity activity) {
        Log.i("analytics", "start " + activity.getClass().getSimpleName());
    }

    public void b(Activity activity) {
        Log.i("analytics", "stop " + activity.getClass().getSimpleName());
    }

    public void a(Map<String, String> event) {
        Log.i("analytics", "event " + event);
    }
}

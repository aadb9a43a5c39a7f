// Stand-in for the support library's context compat, which no reachable registry serves: it
// answers the permission check through the platform.
package a.a.a.b;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

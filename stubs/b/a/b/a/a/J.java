// Stand-in for the usage analytics event builder, which no reachable registry serves.
package b.a.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class J {
    private final Map<String, String> event = new HashMap<>();

    public static J a(String category, String action, String label, Long value) {
        J builder = new J();
        builder.event.put("category", category);
        builder.event.put("action", action);
        builder.event.put("label", label);
        if (value != null) {
            builder.event.put("value", value.toString());
        }
        return builder;
    }

    public Map<String, String> a() {
        return event;
    }
}

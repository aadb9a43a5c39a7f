// Stand-in for the usage analytics event builder, which no reachable registry serves.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> event = new HashMap<>();

    /**
     * Plain keys here, unlike the SDK's &ec-style keys and hit type.
     */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.event.put("category", category);
        builder.event.put("action", action);
        builder.event.put("label", label);
        if (value != null) {
            builder.event.put("value", value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return event;
    }
}

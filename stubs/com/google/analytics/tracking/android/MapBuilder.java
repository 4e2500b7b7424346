// Stands in for Google Analytics' MapBuilder (plain stand-in): builds an event's map of fields.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<String, String> mMap = new LinkedHashMap<>();

    private MapBuilder() {
    }

    /** The map holds "hitType" = "event", "category", "action", and "label" / "value" only when not null. */
    public static MapBuilder createEvent(final String pCategory, final String pAction, final String pLabel, final Long pValue) {
        final MapBuilder builder = new MapBuilder();
        builder.mMap.put("hitType", "event");
        builder.mMap.put("category", pCategory);
        builder.mMap.put("action", pAction);
        if (pLabel != null) {
            builder.mMap.put("label", pLabel);
        }
        if (pValue != null) {
            builder.mMap.put("value", pValue.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(this.mMap);
    }
}

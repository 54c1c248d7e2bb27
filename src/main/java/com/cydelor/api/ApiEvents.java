package com.cydelor.api;

import org.json.JSONObject;

/**
 * Events the backend pushes to the app (e.g. "user.moment-update"), by type with their JSON.
 */
public interface ApiEvents {

    interface EventListener {
        void onEvent(String type, JSONObject json);

        /** Whether the listener takes events of the type; it is handed only those. */
        boolean accepts(String type);
    }
}

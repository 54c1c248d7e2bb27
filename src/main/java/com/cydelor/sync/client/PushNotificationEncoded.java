package com.cydelor.sync.client;

import com.cydelor.model.Uid;

import org.json.JSONArray;

/** One notification as the backend sends it: its id and its events, still undecoded. */
public final class PushNotificationEncoded {
    private final Uid id;
    private final JSONArray events;
    private final boolean isTransient;

    public PushNotificationEncoded(Uid id, JSONArray events, boolean isTransient) {
        this.id = id;
        this.events = events;
        this.isTransient = isTransient;
    }

    public Uid id() {
        return id;
    }

    public JSONArray events() {
        return events;
    }

    public boolean isTransient() {
        return isTransient;
    }
}

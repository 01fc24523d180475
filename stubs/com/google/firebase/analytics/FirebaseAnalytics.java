package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served by the registry): one instance per process that
 * keeps the events logged through it, in order, instead of sending them to Google. The code calls
 * logEvent with both argument orders.
 */
public final class FirebaseAnalytics {

    /** An event as it was logged. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
        }
    }

    private static FirebaseAnalytics instance;

    public final List<Event> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Event(name, params));
        }
    }

    public void logEvent(Bundle params, String name) {
        logEvent(name, params);
    }

    /** The user id set for the events that follow (null clears it). */
    public String userId;

    public void setUserId(String id) {
        userId = id;
    }
}

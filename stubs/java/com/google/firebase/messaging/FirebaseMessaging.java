package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Stand-in for Firebase Cloud Messaging's topic calls (push messaging is a server's): keeps the
 * set of topics the app is subscribed to.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new ConcurrentSkipListSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the topic, while Firebase registers it with its server.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}

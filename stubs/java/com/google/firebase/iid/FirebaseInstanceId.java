package com.google.firebase.iid;

import java.util.UUID;

/** Stand-in for Firebase's instance id (push messaging is a server's): one token per install. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * Token is new each run, while Firebase persists its token.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}

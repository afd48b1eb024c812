// Stand-in for the sign-in SDK's component registrar: its component lambda resolves what the auth instance is built from.
package com.google.firebase.auth;

import app.components.ComponentSource;
import app.components.QualifiedKey;
import java.util.Arrays;

public class FirebaseAuthRegistrar {
    /** The background, lightweight, blocking, UI and scheduled executors, in that order. */
    public static Object _lambda$getComponents$0(QualifiedKey background, QualifiedKey lightweight, QualifiedKey blocking,
            QualifiedKey ui, QualifiedKey scheduled, ComponentSource source) {
        return Arrays.asList(source.get(background), source.get(lightweight), source.get(blocking), source.get(ui),
                source.get(scheduled));
    }
}

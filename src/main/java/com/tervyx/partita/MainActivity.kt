/*
 * On creation, after the base setup, builds an AppUpdater from this activity and its messenger,
 * keeping no reference to the updater.
 */
package com.tervyx.partita

import android.app.Activity
import android.os.Bundle
import app.update.AppUpdater
import io.flutter.embedding.engine.dart.DartMessenger

class MainActivity : Activity() {
    val messenger = DartMessenger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUpdater(this, messenger)
    }
}

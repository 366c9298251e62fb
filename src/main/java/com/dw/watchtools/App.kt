/*
 * Application class that holds the Hilt application component manager, hands it out as the
 * generated component, and runs one-time startup. attachBaseContext stores the instance in the
 * static field before onCreate runs. onCreate then builds the component through ensureInitialized,
 * plants a debug tree and a file logging tree in Timber, and starts crash reporting.
 */
package com.dw.watchtools

import android.app.Application
import android.content.Context
import app.component.AppComponent
import app.startup.StartupComponent
import com.tencent.bugly.crashreport.CrashReport
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.internal.GeneratedComponentManagerHolder
import logging.FileLoggingTree
import timber.log.Timber

class App : Application(), GeneratedComponentManagerHolder {
    companion object {
        @JvmField
        var instance: App? = null
    }

    var initialized = false
    val container = ApplicationComponentManager(ComponentSupplier { AppComponent(this) })

    fun ensureInitialized() {
        if (!initialized) {
            initialized = true
            // The cast throws ClassCastException if the component does not implement
            // StartupComponent, and the result is not kept.
            container.generatedComponent() as StartupComponent
        }
        super.onCreate()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun componentManager() = container

    override fun generatedComponent(): Any {
        return container.generatedComponent()
    }

    override fun onCreate() {
        ensureInitialized()
        Timber.apply {
            plant(Timber.DebugTree())
            plant(FileLoggingTree(this@App))
        }
        CrashReport.initCrashReport(applicationContext,"YOUR_BUGLY_APP_ID",false)

    }
}

package com.dw.watchtools

import android.app.Application
import android.content.Context
import app.component.AppComponent
import app.component.ComponentContainer
import app.component.ComponentHolder
import app.component.ComponentSupplier
import app.component.cachedComponent
import app.startup.StartupComponent
import com.tencent.bugly.crashreport.CrashReport
import logging.FileLoggingTree
import timber.log.Timber

/**
 * Holds the single component container. The instance is set in attachBaseContext, so it is
 * non-null before onCreate runs.
 */
class App : Application(), ComponentHolder {
    companion object {
        @JvmField
        var instance: App? = null
    }

    var initialized = false
    val container = ComponentContainer(ComponentSupplier { AppComponent(this) })

    /**
     * The flag is set before the lookup, so the startup component is fetched at most once, even
     * across repeated calls.
     */
    fun ensureInitialized() {
        if (!initialized) {
            initialized = true
            container.cachedComponent() as StartupComponent
        }
        super.onCreate()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun componentManager() = container

    override fun generatedComponent(): Any {
        return container.cachedComponent()
    }

    override fun onCreate() {
        ensureInitialized()
        // These trees are planted only after ensureInitialized returns.
        Timber.apply {
            plant(Timber.DebugTree())
            plant(FileLoggingTree(this@App))
        }
        CrashReport.initCrashReport(applicationContext,"YOUR_BUGLY_APP_ID",false)

    }
}

/*
 * Checks what App's start leaves behind: the planted Timber trees, crash reporting and the startup
 * component. It also checks how the file logging tree writes, rolls and prunes its daily log
 * files. Writes are forced through logAndWait before any file is read.
 */
package com.dw.watchtools

import app.startup.StartupComponent
import com.tencent.bugly.crashreport.CrashReport
import logging.FileLoggingTree
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: App = RuntimeEnvironment.getApplication() as App
    /**
     * Picks the file tree planted for this test's App; single() fails if none or more than one
     * matches.
     */
    private val tree get() = Timber.forest().filterIsInstance<FileLoggingTree>().single { it.app === app }
    private val logs get() = File(app.getExternalFilesDir(null), "logs")
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    /**
     * Index 0 is app_<date>_<pid>.log, and index n adds .n before .log, so part 1 is
     * app_<date>_<pid>.1.log.
     */
    private fun part(index: Int) = File(logs, "app_${today}_${android.os.Process.myPid()}" + (if (index == 0) "" else ".$index") + ".log")

    @After
    fun uproot() = Timber.uprootAll()

    private fun logAndWait(message: String) {
        Timber.i(message)
        // Runs flush on the tree's own handler and idles that handler's looper, so queued writes
        // land in the file before it is read.
        tree.handler.post { tree.flush() }
        shadowOf(tree.handler.looper).idle()
    }

    @Test
    fun startPlantsBothTreesAndStartsCrashReporting() {
        val planted = Timber.forest().takeLast(2)
        assertTrue(planted[0] is Timber.DebugTree)
        assertSame(app, (planted[1] as FileLoggingTree).app)
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
        assertTrue(app.generatedComponent() is StartupComponent)
    }

    @Test
    fun logLineLandsInTodaysFileAndDebugLinesAreDropped() {
        Timber.d("below the level")
        logAndWait("hello file")
        val lines = part(0).readLines()
        assertEquals(1, lines.size)
        assertTrue(lines[0], lines[0].endsWith(" I/NoTag: hello file"))
    }

    @Test
    fun fullFileRollsToTheNextPart() {
        logAndWait("first")
        // Growing part 0 to 5 MiB (5,242,880 bytes) makes it full, so the next line must go to
        // part 1.
        RandomAccessFile(part(0), "rw").use { it.setLength(5L * 1024 * 1024) }
        logAndWait("second")
        assertFalse(part(0).readText().contains("second"))
        assertTrue(part(1).readText().contains("second"))
    }

    @Test
    fun filesOlderThanFiveDaysAreRemovedOnTheFirstWriteOfTheDay() {
        logs.mkdirs()
        // 86,400,000 ms; the 6-day-old file must go and the 4-day-old one must stay, so the cutoff
        // lies between them.
        val day = 24L * 3600 * 1000
        val old = File(logs, "app_old.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 6 * day) }
        val recent = File(logs, "app_recent.log").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 4 * day) }
        logAndWait("cleanup")
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}

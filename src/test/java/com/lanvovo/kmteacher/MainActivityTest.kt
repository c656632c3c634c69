/*
 * Drives MainActivity under Robolectric by sending method calls through the stub Flutter
 * messenger, then checks the replies and the records Umeng leaves in shared preferences and a
 * database. The abstract base builds and resumes a fresh activity for every test instance. It also
 * gives each subclass a synchronous send and a polling check for records that may appear later.
 * Launch replays a file of calls, one per line as channel, method and key=value words, and prints
 * each reply.
 */
package com.lanvovo.kmteacher

import com.umeng.commonsdk.UMConfigure
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.NotImplemented
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Umeng keeps its first context: each class that reads its records needs a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
abstract class MainActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity; setup
     * carries it through create, start and resume before any call is sent.
     */
    val app = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun send(channel: String, method: String, arguments: Map<String, Any?>? = null) =
        app.get().flutterEngine.dartExecutor.send(channel, MethodCall(method, arguments))

    /**
     * Polls up to 100 times, 100 ms apart (about ten seconds in all), then asserts once more so
     * that a timeout fails the test instead of passing silently.
     */
    fun eventually(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(100) }
        assertTrue(check())
    }
}

class StartTest : MainActivityTest() {
    @Test
    fun startPreInitsUmengAndRegistersBothChannels() {
        assertTrue(UMConfigure.isDebugLog())
        assertEquals("an", UMConfigure.sChannel)
        assertEquals(NotImplemented, send("UMChannel", "share"))
        assertEquals(NotImplemented, send("faceAuthChannel", "share"))
    }

    @Test
    fun faceAuthPassesOnlyATokenAfterInit() {
        assertEquals("0", send("faceAuthChannel", "faceAuth", mapOf("facetoken" to "t1")))
        assertEquals("1", send("faceAuthChannel", "init"))
        assertEquals("1", send("faceAuthChannel", "faceAuth", mapOf("facetoken" to "t1")))
        assertEquals("0", send("faceAuthChannel", "faceAuth"))
    }
}

class SessionTest : MainActivityTest() {
    @Test
    fun resumeOpensASessionAndPauseEndsIt() {
        val general = app.get().getSharedPreferences("umeng_general_config", 0)
        eventually { general.getLong("a_start_time", 0) > 0 }
        app.pause()
        eventually { general.getLong("a_end_time", 0) > 0 }
    }
}

class InitTest : MainActivityTest() {
    @Test
    fun initSignsInOnlyForIsLoginZero() {
        val user = app.get().getSharedPreferences("mobclick_agent_user_com.lanvovo.kmteacher", 0)
        assertEquals("1", send("UMChannel", "init", mapOf("device_id" to "d42", "is_login" to "0")))
        eventually { user.getString("au_u", null) == "d42" }
        assertEquals("1", send("UMChannel", "init", mapOf("device_id" to "d42", "is_login" to "1")))
        eventually { user.getString("au_u", null) == null }
    }
}

class EventTest : MainActivityTest() {
    @Test
    fun eventIsRecordedUnderItsName() {
        send("UMChannel", "init")
        assertEquals("1", send("UMChannel", "event", mapOf("event_name" to "open_lesson", "event_value" to mapOf("n" to 3))))
        app.pause()
        app.get().openOrCreateDatabase("ua.db", 0, null).use { db ->
            eventually { db.rawQuery("select 1 from __et where __e = ?", arrayOf("open_lesson")).use { it.count } == 1 }
        }
    }
}

/** The start: MainActivity under Robolectric, sent the calls in the file named by -Dcalls. */
class Launch : MainActivityTest() {
    @Test
    fun run() {
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }) {
            val words = line.split(" ")
            val arguments = HashMap<String, Any>()
            // The limit of 2 keeps any later '=' in the value, so note=a=b maps note to "a=b";
            // every value stays a String.
            for ((key, value) in words.drop(2).map { it.split("=", limit = 2) }) {
                @Suppress("UNCHECKED_CAST")
                val map = if ('.' in key) arguments.getOrPut(key.substringBefore('.')) { HashMap<String, Any>() } as HashMap<String, Any> else arguments
                map[key.substringAfter('.')] = value
            }
            // A null reply, meaning the handler never answered, is printed as "no reply".
            println("$line -> ${send(words[0], words[1], arguments) ?: "no reply"}")
        }
        // Ends the activity's lifecycle after the last call has been sent.
        app.pause().stop().destroy()
    }
}

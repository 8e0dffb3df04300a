/*
 * Robolectric unit tests for small helpers: an MP4 probe fed hand-built boxes, collection-to-array
 * copies, tiny mapping calls, script session teardown, crash report continuation, token storage, a
 * cursor converter and a scheduler runnable. The bytes and box builders assemble big-endian ISO
 * base media boxes that ExtractorInput serves to MediaHelper.probeMp4. ShadowLog captures
 * android.util.Log output so the report test can read log messages back. The ValueStore check
 * writes to the single shared store.
 */
package app

import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import app.auth.AuthToken
import app.fentevio.BlobCursorConverter
import app.internal.EventHandler
import app.internal.ExtractorInput
import app.internal.ScriptEngine
import app.internal.ScriptSession
import app.internal.ScriptSessionState
import app.media.MediaHelper
import app.report.CrashReportCallback
import app.report.EnqueuedReport
import app.report.ReportingCoordinator
import app.scheduling.ResetFutureRunnable
import app.scheduling.RetryScheduler
import app.session.SessionController
import app.store.ValueStore
import app.tasks.AsyncResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Robolectric supplies the android.util.Log, MatrixCursor and in-memory SQLite that these tests
 * use.
 */
@RunWith(RobolectricTestRunner::class)
class HelperCallsTest {
    // Int -> 4 bytes, Long -> 8 bytes (big-endian), String -> its Latin-1 bytes, ByteArray as is.
    private fun bytes(vararg parts: Any): ByteArray {
        val out = ByteArrayOutputStream()
        // Any other part type is cast to ByteArray, so passing a Short, for example, throws
        // ClassCastException.
        for (p in parts) out.write(when (p) {
            is Int -> ByteBuffer.allocate(4).putInt(p).array()
            is Long -> ByteBuffer.allocate(8).putLong(p).array()
            is String -> p.toByteArray(Charsets.ISO_8859_1)
            else -> p as ByteArray
        })
        return out.toByteArray()
    }

    /**
     * One box: a 4-byte size that counts the 8-byte header, the 4-letter type, then the payload.
     * box("moov") alone is 8 bytes with size 8.
     */
    private fun box(type: String, vararg payload: Any): ByteArray {
        val body = bytes(*payload)
        return bytes(8 + body.size, type, body)
    }

    /**
     * Concatenates the boxes into one ExtractorInput and passes the sequential flag straight to
     * probeMp4.
     */
    private fun probe(sequential: Boolean, vararg boxes: ByteArray) =
        MediaHelper.probeMp4(ExtractorInput(bytes(*boxes)), sequential)

    /**
     * Major brand isom, minor version 0 and one compatible brand give a 12-byte payload, so the
     * size field is 20.
     */
    private val isom = box("ftyp", "isom", 0, "isom")
    /**
     * An empty moov box of size 8.
     */
    private val moov = box("moov")

    @Test
    fun probeMp4TellsPlainFromFragmented() {
        // The expectations pair the flag with moof: without moof only false passes, and with moof
        // only true passes.
        assertTrue(probe(false, isom, moov))
        assertFalse(probe(true, isom, moov))
        val moof = box("moof")
        assertTrue(probe(true, isom, moov, moof))
        assertFalse(probe(false, isom, moov, moof))
    }

    @Test
    fun probeMp4BrandsSizesAndBoxesInsideMoov() {
        // Brands: major, the second word (minor version) skipped, then compatible ones; "3gp" prefix.
        assertFalse(probe(false, box("ftyp", "abcd", 0, "efgh"), moov))
        // isom in the minor version slot does not count, so this still fails.
        assertFalse(probe(false, box("ftyp", "abcd", "isom", "efgh"), moov))
        // mp42 as a compatible brand is accepted although the major brand is unknown.
        assertTrue(probe(false, box("ftyp", "abcd", 0, "mp42"), moov))
        // The major brand alone passes here, with no compatible brands after the minor version.
        assertTrue(probe(false, box("ftyp", "3gp9", 0), moov))
        // Sizes: below the header, a payload under 8 bytes, and a 64-bit size.
        assertFalse(probe(false, bytes(4, "ftyp"), isom, moov))
        // Size 1 means a 64-bit size follows; 15 is below the 16-byte extended header.
        assertFalse(probe(false, bytes(1, "ftyp", 15L), isom, moov))
        // A 4-byte payload holds the major brand but no minor version.
        assertFalse(probe(false, box("ftyp", "isom"), moov))
        // Extended size 28 is the 16-byte header plus a 12-byte payload, a valid large-size ftyp.
        assertTrue(probe(true, bytes(1, "ftyp", 28L, "isom", 0, "isom"), box("moof")))
        // moov is entered, so an mvex inside it marks the file fragmented.
        assertTrue(probe(true, isom, box("moov", box("mvex"))))
    }

    @Test
    fun arraysCopyTheCollection() {
        // An empty collection gives the shared EMPTY_ARRAY constant, not a new array.
        assertSame(MediaHelper.EMPTY_ARRAY, MediaHelper.toObjectArray(emptyList<Any>()))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), MediaHelper.toObjectArray(listOf(1, 2, 3)))
        val target = arrayOfNulls<Any>(2)
        // A target of exactly the collection's size is filled and returned itself.
        assertSame(target, MediaHelper.toTypedArray(listOf("a", "b"), target))
        assertArrayEquals(arrayOf<Any?>("a", "b"), target)
    }

    @Test
    fun toTypedArrayTargetsAndCollectionsWhoseSizeIsOff() {
        val target = arrayOf<Any?>("x", "y", "z", "w")
        // With room to spare, the slot right after the last element becomes null and later slots
        // keep their values, as Collection.toArray(T[]) specifies.
        assertSame(target, MediaHelper.toTypedArray(emptyList<Any>(), target))
        assertArrayEquals(arrayOf<Any?>(null, "y", "z", "w"), target)
        // A zero-length target with nothing to copy comes back with size 0.
        assertEquals(0, MediaHelper.toTypedArray(emptyList<Any>(), arrayOfNulls(0)).size)
        MediaHelper.toTypedArray(listOf("a", "b"), target)
        // Two elements fill slots 0 and 1, slot 2 becomes null, and w stays.
        assertArrayEquals(arrayOf<Any?>("a", "b", null, "w"), target)
        // The cast hides a String[] behind Array<Any?>, so the grown copy must keep String as its
        // component type.
        @Suppress("UNCHECKED_CAST")
        val small = arrayOfNulls<String>(1) as Array<Any?>
        val grown = MediaHelper.toTypedArray(listOf("a", "b", "c"), small)
        assertNotSame(small, grown)
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), grown)
        // size() that says too little or too much still gives exactly the elements iterated.
        for (claimed in listOf(2, 5)) {
            val c = object : AbstractCollection<Any?>() {
                // The claimed size is 2 or 5 while the iterator yields three elements.
                override val size = claimed
                override fun iterator() = listOf<Any?>("a", "b", "c").iterator()
            }
            assertArrayEquals(arrayOf<Any?>("a", "b", "c"), MediaHelper.toObjectArray(c))
            assertArrayEquals(arrayOf<Any?>("a", "b", "c"), MediaHelper.toTypedArray(c, arrayOfNulls(0)))
        }
    }

    @Test
    fun smallCallsMapIdentityWrapAndDuration() {
        // The expected list maps -1 through 4 to 0 through 5, and maps 5 to 0.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 0), (-1..5).map { MediaHelper.mapCode(it) })
        val helper = MediaHelper()
        assertEquals(7, helper.identity(7))
        val json = JSONObject().put("k", 1)
        assertSame(json, helper.wrapJson(json).json)
        // helper.duration is read from the shared ValueStore, so the 42 set here must show
        // through.
        ValueStore.current().set(42)
        assertEquals(42, helper.duration)
    }

    @Test
    fun endSessionUnregistersEveryHandler() {
        val removed = mutableListOf<Pair<String, EventHandler>>()
        val a = object : EventHandler {}
        val b = object : EventHandler {}
        val session = object : ScriptSession, ScriptSessionState {
            // A real HashSet, because ScriptSessionState callers cast the set to HashSet before
            // clearing it.
            val handlers = hashSetOf<SimpleEntry<String, EventHandler>>(SimpleEntry("play", a), SimpleEntry("stop", b))
            // The lambda implements ScriptEngine and records every removeEventHandler call as a
            // name and handler pair.
            override fun getEngine() = ScriptEngine { name, h -> removed.add(name to h) }
            override fun getEventHandlers() = handlers
        }
        MediaHelper().endSession(session)
        assertEquals(setOf("play" to a, "stop" to b), removed.toSet())
        // Size 2 shows no handler was removed twice, which the set comparison alone would hide.
        assertEquals(2, removed.size)
        // The session's own set must be empty after teardown.
        assertTrue(session.handlers.isEmpty())
    }

    /**
     * Fake task: success carries the value with no exception, failure carries an exception and a
     * null result.
     */
    private fun result(ok: Boolean, value: Any?) = object : AsyncResult {
        override fun isSuccessful() = ok
        override fun getResult() = value
        override fun getException() = if (ok) null else Exception("not sent")
    }

    @Test
    fun enqueueReportResultDeletesTheFileOnSuccessOnly() {
        // A real temp file, so the test can check deletion on disk.
        val file = File.createTempFile("report", ".cls")
        val callback = CrashReportCallback(ReportingCoordinator())
        // A failed task gives false and must leave the file in place.
        assertEquals(false, callback.enqueueReportResult(result(false, null)))
        assertTrue(file.exists())
        // Success with an EnqueuedReport gives true and removes that report's file.
        assertEquals(true, callback.enqueueReportResult(result(true, EnqueuedReport("r1", file))))
        assertFalse(file.exists())
        // Messages logged under ReportLogger's tag: one must name the report id, and another must
        // give the deleted path.
        val logs = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }
        assertTrue(logs.any { it.contains("r1") })
        assertTrue(logs.contains("Deleted report file: " + file.path))
    }

    @Test
    fun onTokenAvailableStoresTheToken() {
        val session = SessionController()
        val token = AuthToken("t")
        // The lambda is the DependencyProvider; its AuthToken must end up in the controller given
        // to CrashReportCallback.
        CrashReportCallback(session).onTokenAvailable { token }
        assertSame(token, session.authToken.get())
    }

    @Test
    fun blobCursorConverterJoinsFirstColumnBlobs() {
        // Two columns, a blob first and a string second; rows keep the order they were added in.
        val matrix = MatrixCursor(arrayOf("data", "other"))
        matrix.addRow(arrayOf<Any>(byteArrayOf(1, 2), "x"))
        matrix.addRow(arrayOf<Any>(byteArrayOf(3), "y"))
        assertArrayEquals(byteArrayOf(1, 2, 3), BlobCursorConverter.instance.a(matrix))
        // create(null) opens an in-memory database, giving a real SQLite cursor as a second input.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (b BLOB)")
        for (blob in listOf(byteArrayOf(4), byteArrayOf(5, 6))) db.execSQL("INSERT INTO t VALUES (?)", arrayOf(blob))
        // use closes the cursor even when the assertion fails; ORDER BY rowid keeps insertion
        // order.
        db.rawQuery("SELECT b FROM t ORDER BY rowid", null).use {
            assertArrayEquals(byteArrayOf(4, 5, 6), BlobCursorConverter.instance.a(it))
        }
        db.close()
    }

    @Test
    fun resetFutureRunnableClearsPendingBeforeTheAction() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        try {
            val scheduler = RetryScheduler(executor, null, 1, 10, 2.0, 0.1)
            // Both futures are an hour away, so neither runs before shutdownNow cancels them.
            scheduler.pending = executor.schedule({}, 1, TimeUnit.HOURS)
            val next = executor.schedule({}, 1, TimeUnit.HOURS)
            var seen: Any? = "unset"
            // The action records pending as it sees it, then installs next; a null value means
            // pending was cleared before the action ran.
            ResetFutureRunnable(scheduler) { seen = scheduler.pending; scheduler.pending = next }.run()
            assertNull(seen)
            // The runnable must not overwrite the future the action set.
            assertSame(next, scheduler.pending)
        } finally {
            executor.shutdownNow()
        }
    }
}

/*
 * Gathers small callback implementations in one stateless class, so the three companion instances
 * behave alike and any of them can serve any of the implemented interfaces. Two toArray helpers
 * copy a collection by walking its iterator rather than trusting its reported size. getBitrate
 * looks up a fixed value per code, and the stream hooks are stubs that neither seek nor read. The
 * log helpers send every message through isLoggable, which decides before each Log call whether it
 * is written under the one fixed tag.
 */
package app.util

import android.util.Log
import app.ads.DefaultStreamExtractor
import app.ads.ExtractorSource
import app.ads.FixedSeekTable
import app.ads.ListenerAction
import app.ads.ModeDecoder
import app.ads.ResetListener
import app.ads.SeekHandler
import app.ads.SeekTable
import app.ads.StreamExtractor
import app.ads.StreamInput
import app.ads.StreamSeeker
import com.google.gson.internal.ObjectConstructor
import config.FlagsProvider
import tasks.TaskCallback
import tasks.TaskResult
import java.util.Arrays
import java.util.LinkedHashMap

class CrashlyticsLogger() : ConfigSource, ObjectConstructor<Any>, TaskCallback, StreamSeeker, ExtractorSource, SeekHandler, ListenerAction {

    constructor(mode: Int) : this()

    companion object {
        // Shared zero-length array that toArray(collection) returns for every empty input, so
        // empty collections allocate nothing.
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)
        @JvmField
        val decodeFactory = ModeDecoder(1)
        @JvmField
        val literalLoop = CrashlyticsLogger()
        @JvmField
        val loadCount = CrashlyticsLogger()
        @JvmField
        val instance = CrashlyticsLogger()

        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by about half, capped just below Int.MAX_VALUE
                            var newSize = (next * 3 + 1) ushr 1
                            // If next*3+1 overflows, newSize is not above next, so it is pinned at
                            // 2147483645 unless next is already that large; normally next 10 gives
                            // (31 ushr 1) = 15.
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements than reported are trimmed, e.g. size 5 with 3
                            // elements returns a copy of length 3.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            // Reached when the size is zero or the iterator is empty from the start.
            return EMPTY_ARRAY
        }

        @JvmStatic
        fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.size > 0) {
                    // Nothing is copied; a null in slot 0 marks the end for callers that read the
                    // array as terminated.
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?>
                    if (size <= array.size) {
                        result = array
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        result = java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            // A completely filled array is returned with no terminator, since
                            // there is no slot left for one.
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by about half, capped just below Int.MAX_VALUE
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // The caller's array had spare room, so the slot after the last
                                // element is nulled as a terminator; next is below array.size
                                // here, so the write stays in bounds.
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // A reported size with an empty iterator is treated like an empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun getBitrate(encoding: Int): Int {
            when (encoding) {
                5 -> return 80000
                6, 18 -> return 768000
                7 -> return 192000
                8 -> return 2250000
                9 -> return 40000
                10 -> return 100000
                11 -> return 16000
                12 -> return 7000
                14 -> return 3062500
                15 -> return 8000
                16 -> return 256000
                17 -> return 336000
                else -> throw IllegalArgumentException()
            }
        }
    }

    override fun getConfig(): Any? {
        val defaultValues = DefaultValues.values
        return FlagsProvider.instance.get()
            .enabled()
    }

    /**
     * The argument must be a ResetListener; any other type fails with ClassCastException before
     * onReset runs.
     */
    override fun release(beanHolder: Any?) {
        (beanHolder as ResetListener).onReset()
    }

    /**
     * Only failures are reported, with the task's error attached to the log entry; the result is
     * null in every case.
     */
    override fun onSettingsFetched(task: TaskResult): Any? {
        if (!task.succeeded()) {
            Log.e(
                "FirebaseCrashlytics",
                "Error fetching settings.",
                task.error()
            )
        }
        return null
    }

    /**
     * Each call returns a new empty map that keeps insertion order.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    override fun createExtractors(): Array<StreamExtractor> {
        // A fresh extractor per call, so callers never share extractor state.
        return arrayOf(DefaultStreamExtractor())
    }

    override fun createSeekTable(): SeekTable {
        return FixedSeekTable(-9223372036854775807L, 0L)
    }

    /**
     * Always returns -1 without touching the input, and startSeek ignores its position, so this
     * seeker never reads or moves.
     */
    override fun read(input: StreamInput): Long {
        return -1L
    }

    override fun startSeek(position: Long) {
    }

    /**
     * Levels of 4 and above (Log.INFO upward) always pass; lower levels pass only when the tag has
     * been enabled through Log.isLoggable.
     */
    fun isLoggable(level: Int): Boolean {
        return 4 <= level || Log.isLoggable(
            "FirebaseCrashlytics",
            level
        )
    }

    /**
     * Debug messages are dropped unless the tag is enabled for debug level.
     */
    fun logDebug(msg: String) {
        if (isLoggable(Log.DEBUG))
            Log.d(
                "FirebaseCrashlytics",
                msg,
                null
            )
    }

    fun logVerbose(msg: String) {
        if (isLoggable(Log.VERBOSE))
            Log.v(
                "FirebaseCrashlytics",
                msg,
                null
            )
    }

    /**
     * Warnings always pass isLoggable because Log.WARN is above 4; error may be null.
     */
    fun logWarning(msg: String, error: Exception?) {
        if (isLoggable(Log.WARN))
            Log.w(
                "FirebaseCrashlytics",
                msg,
                error
            )
    }

}

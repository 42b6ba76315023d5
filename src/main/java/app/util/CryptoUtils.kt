/*
 * Bundles crypto, reporting and audio-frame helpers that keep no state between calls. decryptAes
 * hashes the key string into an AES key and decrypts a hex-encoded message back to text.
 * createPlayer builds on createCrypto, which picks an active or no-op report builder from the type
 * and feature flags, and then starts and labels an active builder. getFrameSize reads the shared
 * SAMPLE_RATES, BITRATE_V1 and FRAME_SIZE_TABLE arrays, and the 19-entry length of the last two
 * sets its index bounds. The instance methods supply key agreements and flag config, and tear down
 * a script session's handlers.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import com.evvivio.volumepanel.R
import app.ads.ActiveReportBuilder
import app.ads.ConfigFlags
import app.ads.CryptoComponent
import app.ads.EngineFactory
import app.ads.EventHandler
import app.ads.JavascriptSession
import app.ads.JavascriptSessionImpl
import app.ads.ModeLock
import app.ads.NoOpReportBuilder
import app.ads.ReportBuilder
import app.ads.ReportingFlags
import app.ads.ReportingSupport
import app.ads.SessionEndListener
import client.AdRequest
import client.ClientRegistry
import config.FlagsProvider
import logging.Logs
import store.KeyCache
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.AbstractMap
import java.util.Arrays
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyAgreement
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

open class CryptoUtils() : ConfigSource, SessionEndListener, CryptoComponent, EngineFactory {

    constructor(mode: Int) : this()

    companion object {
        @JvmField
        val instance = CryptoUtils()
        @JvmField
        val lockFactory = ModeLock(2)
        @JvmField
        val ATTRS = intArrayOf(R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris)

        @JvmField
        val keyCache = KeyCache()
        @JvmField
        val CHANNEL_FLAGS = intArrayOf(1, 2, 3, 6)
        // Indexed by sampleRateIndex in getFrameSize, so only indexes 0 to 2 are valid there.
        @JvmField
        val SAMPLE_RATES = intArrayOf(48000, 44100, 32000)
        @JvmField
        val LOW_SAMPLE_RATES = intArrayOf(24000, 22050, 16000)
        @JvmField
        val CHANNEL_COUNTS = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)
        @JvmField
        val BITRATE_V1 = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224,
            256, 320, 384, 448, 512, 576, 640
        )
        // One entry per bitrateIndex, parallel to BITRATE_V1, and read only for the 44100 rate.
        @JvmField
        val FRAME_SIZE_TABLE = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114,
            1253, 1393
        )

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        // The AES key is the first 16 of the 20 SHA-1 bytes of the key's UTF-8 encoding, so the
        // same key string always yields the same cipher key.
        fun decryptAes(value: String, key: String): String {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val keySpec: Key = try {
                val digest: MessageDigest
                digest = MessageDigest.getInstance("SHA-1")
                val passphrase = digest.digest(key.toByteArray(charset("UTF-8")))
                val keyBytes = Arrays.copyOf(passphrase, 16)
                SecretKeySpec(keyBytes, "AES")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                SecretKeySpec(ByteArray(0), "AES")
            }
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keySpec.encoded, "AES"))

            // the message is hex-encoded, two characters per byte
            val chunks = value.chunked(2)
            // Each pair parses as one base-16 byte, e.g. "0A1F" gives bytes 10 and 31, and "FF"
            // gives -1 after toByte; a non-hex pair throws NumberFormatException.
            val aesBytes = chunks.map {
                it.uppercase(Locale.getDefault()).toInt(16).toByte()
            }.toByteArray()
            // doFinal strips the padding; input that is not a whole number of AES blocks, or whose
            // padding does not check, throws the declared exceptions.
            val finalCipher = cipher.doFinal(aesBytes)
            return String(finalCipher, Charset.forName("UTF-8"))
        }

        @JvmStatic
        fun getChannelIndex(index: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun createCrypto(context: Context?, type: Int): ReportBuilder {
            if (ReportingSupport.isAvailable()) {
                // each group of types is switched on by its own flag
                val enabled: Boolean = when (type - 2) {
                    20, 21 -> ReportingFlags.specialFormats.get() as Boolean
                    2, 3, 6, 7, 8 -> ReportingFlags.standardFormats.get() as Boolean
                    4, 9, 10, 11, 12, 13 -> ReportingFlags.extendedFormats.get() as Boolean
                    5 -> ReportingFlags.singleFormat.get() as Boolean
                    else -> return NoOpReportBuilder()
                }
                if (enabled) {
                    return ActiveReportBuilder(context, type)
                }
            }
            return NoOpReportBuilder()
        }

        @JvmStatic
        fun createPlayer(context: Context?, type: Int, stage: Int, request: AdRequest): ReportBuilder {
            val builder = createCrypto(context, type)
            if (builder !is ActiveReportBuilder) {
                return builder
            }

            builder.start()
            builder.setStage(stage)
            var isvalidmessage = false
            // The label is applied only when it is non-empty and the whole of it matches the
            // pattern read from the client flags, since Pattern.matches needs a full match, not a
            // substring.
            if (!TextUtils.isEmpty(request.label)) {
                isvalidmessage =
                    Pattern.matches(ClientRegistry.instance.flagReader.read(ConfigFlags.labelPattern) as String, request.label)
            }
            if (isvalidmessage) {
                builder.setLabel(request.label)
            }
            return builder
        }

        @JvmStatic
        fun getFrameSize(sampleRateIndex: Int, frameSizeCode: Int): Int {
            val bitrateIndex = frameSizeCode / 2
            if (sampleRateIndex >= 0 && sampleRateIndex < 3 && frameSizeCode >= 0 && bitrateIndex < 19) {
                val sampleRate = SAMPLE_RATES[sampleRateIndex]
                if (sampleRate == 44100) {
                    // Example: sampleRateIndex 1 (44100) with code 3 gives bitrateIndex 1, then 87
                    // + 1 = 88, doubled to 176.
                    val size = FRAME_SIZE_TABLE[bitrateIndex] + (frameSizeCode and 1)
                    return size + size
                }
                val bitrate = BITRATE_V1[bitrateIndex]
                // Other rates ignore the low bit: code 2 at 32000 gives 40 * 6 = 240, and code 0
                // at 48000 gives 32 * 4 = 128.
                if (sampleRate == 32000) {
                    return bitrate * 6
                }
                return bitrate * 4
            }
            return -1
        }

    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getKeyAgreement(algorithm: String, provider: Provider?): Any {
        return if (provider == null) {
            KeyAgreement.getInstance(algorithm)
        } else {
            KeyAgreement.getInstance(algorithm, provider)
        }
    }

    /**
     * Expects a JavascriptSessionImpl whose handlers set holds entries with a String key and an
     * EventHandler value; any other type fails the casts with ClassCastException.
     */
    override fun onDestroy(beanHolder: Any?) {
        val session = beanHolder as JavascriptSession
        Logs.debug("Ending javascript session.")
        val tSession = session as JavascriptSessionImpl
        @Suppress("UNCHECKED_CAST")
        val listener = tSession.handlers as HashSet<AbstractMap.SimpleEntry<*, *>>
        val entryIter = listener.iterator()
        while (entryIter.hasNext()) {
            val entry = entryIter.next()
            Logs.debug(
                "Unregistering eventhandler: " + (entry.value as EventHandler).toString()
            )
            // Each handler is removed from the engine under its own key before the set is emptied,
            // so none stays registered once the session drops its record of it.
            tSession.engine.unregisterHandler(
                entry.key as String,
                entry.value as EventHandler
            )
        }
        // Clearing after the loop, not inside it, avoids changing the set while it is being
        // iterated.
        tSession.handlers.clear()
    }

    override fun getConfig(): Any? {
        // Returns the session-enabled flag from the current flag snapshot.
        val defaultValues = DefaultValues.values
        return FlagsProvider.instance.get()
            .sessionEnabled()
    }

}

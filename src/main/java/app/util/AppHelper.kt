/*
 * Collects static helpers for detecting the accessibility service, decrypting strings keyed from a
 * resource, converting HTML to Spanned, parsing colour lists, resolving sound type names into
 * drawable IDs, and building semicolon-separated strings. buildRingerModeMap chains
 * getSoundTypeName and getDrawableId, turning the current ringer mode into a "<style>_<type>"
 * drawable name and its ID. The helpers share no mutable state; each one reads from its arguments,
 * system services or resources on every call.
 */
package app.util

import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.base.BaseActivity
import com.evvivio.volumepanel.service.RGBAccessibilityService

import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import app.volume.model.VolumeIcon
import app.volumepanel.StreamType


import java.io.File
import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AppHelper {


    companion object {

        @JvmField
        val instance = AppHelper()

        @JvmField
        val fallbackInstance = AppHelper()

        /**
         * Returns true only when the stored flag keyed by the service's class name is true and a
         * running service with exactly that class name is found. If the flag is false, the system
         * is never queried.
         */
        @JvmStatic
        fun isAccessibilityServiceRunning(mContext: BaseActivity): Boolean {
            val accessibilityServiceName = RGBAccessibilityService::class.java.name

            var isCalledAccessibility = PrefsStore.getInstance(mContext).getBoolean(
                accessibilityServiceName, false)

            if (isCalledAccessibility) {
                val manager = AssetsHelper.getInstance(mContext).context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Int.MAX_VALUE asks for every running service the call will report, so the search
                // is not cut short by a small limit.
                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (service.service.className == accessibilityServiceName) {
                        return true
                    }
                }
                return false
            }
            return false
        }


        /**
         * Decrypts Base64 text with AES/CBC/PKCS5Padding, using the UTF-8 bytes of the project_key
         * string as the key and a fixed 16-byte IV rather than one read from the input, so the
         * whole decoded payload is treated as ciphertext. Any failure, such as malformed Base64, a
         * key of invalid AES length or bad padding, prints the stack trace and returns an empty
         * string, so callers cannot tell a failure from an empty plaintext.
         */
        fun decryptString(encryptedData: String): String {
            return try {
                val data = Base64.decode(encryptedData, Base64.DEFAULT)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val iv = ByteArray(16)
                val ivParameterSpec = IvParameterSpec(iv)
                val keySpec = SecretKeySpec(charset("UTF-8").let {
                    ResourceStrings.getString(R.string.project_key).toByteArray(
                        it
                    )
                }, "AES")

                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
                // Kotlin's String(ByteArray) decodes the plaintext bytes as UTF-8.
                String(cipher.doFinal(data))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }


        /**
         * Wraps the text in a CDATA section and runs it through the HTML parser twice: the plain
         * text from the first pass is parsed again, and that second result is returned.
         */
        fun toCdataSpanned(sampleText: String): Spanned {
            val bodyTag = "<![CDATA[$sampleText]]>"

            // From API 24 the HtmlCompat call with legacy mode is used; older releases fall back
            // to the deprecated one-argument Html.fromHtml for both passes.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val htmlTT: String =
                    HtmlCompat.fromHtml(bodyTag, Html.FROM_HTML_MODE_LEGACY).toString()
                HtmlCompat.fromHtml(htmlTT, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(Html.fromHtml(bodyTag).toString())
            }
        }


        /**
         * Splits on ";" and parses each part with parseColor, so "ff0000;#00ff00" gives two
         * colours in order. A single part is copied into a two-element array, so callers always
         * get at least two entries. Because split always yields at least one part, an empty string
         * takes the single-part path and gives [0, 0].
         */
        @JvmStatic
        fun parseColors(colors: String): IntArray {
            var colorResult: IntArray
            val colorList = colors.split(";")
            if (colorList.size > 1) {
                colorResult = IntArray(colorList.size)
                var i = 0
                for (color in colorList) {
                    colorResult[i] = this.parseColor(color)
                    i++
                }
            } else {
                colorResult = IntArray(2)
                val color = if (colorList.size == 1) this.parseColor(colorList[0]) else -0x1000000
                colorResult[0] = color
                colorResult[1] = color
            }
            return colorResult
        }

        /**
         * Tries a decimal integer first, then a colour string with "#" added if it is missing, and
         * returns 0 when both fail. Input made only of digits is read as decimal, so "123456"
         * gives 123456 rather than colour #123456, while "ff0000" becomes "#ff0000". An empty
         * string returns 0 because indexing it throws inside the inner try.
         */
        fun parseColor(color: String): Int {
            return try {
                color.toInt()
            } catch (e: Exception) {
                try {
                    Color.parseColor(if (color[0] != '#') "#$color" else color)
                } catch (e2: Exception) {
                    0
                }

            }

        }

        /**
         * Returns a one-entry map from drawable ID to the localized ringer mode name, with the
         * name's suffix resolved by getSoundTypeName and prefixed with style. For example, style
         * "a12" and suffix "vibrate" give "a12_vibrate". If no such drawable exists the key is 0,
         * and an unmatched name leaves the resource name as "a12_".
         */
        fun buildRingerModeMap(mContext: Context, style: String): HashMap<Int, String> {
            val mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            //ringers
            val ringers = HashMap<Int, String>()
            // Any mode other than vibrate or silent, including normal, is shown as ring.
            var name: String = when (mAudioManager.ringerMode) {
                AudioManager.RINGER_MODE_VIBRATE -> mContext.resources.getString(R.string.mode_vibrate)
                AudioManager.RINGER_MODE_SILENT -> mContext.resources.getString(R.string.mode_silent)
                else -> mContext.resources.getString(R.string.mode_ring)
            }

            val resourceName = "${style}_${getSoundTypeName(mContext, name)}"
            val drawable: Int = getDrawableId(mContext, resourceName)
            ringers[drawable] = name

            return ringers

        }

        fun getIconStyles(): java.util.ArrayList<VolumeIcon> {
            val list = java.util.ArrayList<VolumeIcon>()
            list.add(VolumeIcon("Android 12 Fill", "a12"))
            list.add(VolumeIcon("Android 12 Stroke", "a12_s"))
            list.add(VolumeIcon("IOS 16", "ios16"))
            list.add(VolumeIcon("Love", "love"))
            list.add(VolumeIcon("One UI 4", "one_ui_4"))
            list.add(VolumeIcon("Style 1", "style_1"))
            list.add(VolumeIcon("Style 2", "style_2"))
            list.add(VolumeIcon("Style 3", "style_3"))
            return list
        }

        /**
         * getIdentifier returns 0 when the app package has no drawable with that name, so callers
         * must treat 0 as not found.
         */
        fun getDrawableId(mContext: Context, resourceName: String): Int {
            val res = mContext.resources
            return res.getIdentifier(
                resourceName,
                "drawable", mContext.packageName
            )
        }

        /**
         * Maps a stream or mode name, compared case-insensitively, to the suffix used in drawable
         * names; the first matching branch wins, and unknown input returns an empty string. MUSIC
         * gives "music_bluetooth" only when BLUETOOTH_ADMIN is granted, an adapter exists and is
         * enabled, and the headset profile is connected; otherwise it gives "music".
         */
        fun getSoundTypeName(mContext: Context, type: String): String {
            var name = ""
            when {
                type.lowercase() == StreamType.MUSIC.name.lowercase() -> { //sound
                    name = "music"
                    val checkPermission =
                        ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_ADMIN)
                    var isHeadPhoneConnected = false
                    if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                        try {
                            val adapter = BluetoothAdapter.getDefaultAdapter()
                            isHeadPhoneConnected = (adapter != null && adapter.isEnabled
                                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                    }
                    if (isHeadPhoneConnected) name = "music_bluetooth"
                }
                type.lowercase() == StreamType.RINGER.name.lowercase() -> { //ring
                    name = "incoming"
                }
                // Both NOTIFICATION and the literal "ring" map to "ring", while RINGER maps to
                // "incoming".
                type.lowercase() == StreamType.NOTIFICATION.name.lowercase() || type.lowercase() == "ring" -> { //ring
                    name = "ring"
                }
                type.lowercase() == StreamType.ALARM.name.lowercase() -> {
                    name = "alarm"
                }
                type.lowercase() == StreamType.VOICE_CALL.name.lowercase() -> {
                    name = "call"
                }
                type.lowercase() == "vibrate" -> {
                    name = "vibrate"
                }
                type.lowercase() == "silent" -> {
                    name = "silent"
                }
            }
            return name
        }

        /**
         * Joins the string forms of the items with ";", skipping items whose string is empty, so
         * no doubled or leading separators appear. For example, [a, "", b] gives "a;b", and an
         * empty list gives "".
         */
        fun joinWithSemicolon(items: java.util.ArrayList<*>): String {
            val sb = StringBuilder()
            for (item in items) {
                if (item.toString().isNotEmpty()) {
                    if (sb.isNotEmpty()) {
                        sb.append(";")
                    }
                    sb.append(item)
                }
            }

            return sb.toString()
        }

        /**
         * Produces "Show", then each StreamType value in declaration order, then "Hide", all
         * separated by ";".
         */
        fun buildSoundTypeOptions():String {
            var opt: java.lang.StringBuilder =
                java.lang.StringBuilder("Show")
            for (s in StreamType.values()) {
                opt.append(";")
                opt.append(s)
            }
            opt.append(";")
            opt.append("Hide")
            return opt.toString()
        }

        /**
         * Returns index + 1 for indices 0 to 5, so 3 gives 4; any other index, such as 6 or -1,
         * gives 1.
         */
        fun toOneBasedValue(index: Int): Int {
            val array = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in array) {
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }


        /**
         * Hashes the contents of all files joined in list order, streaming each one in 8 KiB
         * chunks, so reordering the list changes the result and an empty list hashes no input. The
         * digest is encoded as URL-safe Base64 without padding or line breaks. A file that cannot
         * be opened or read throws out of this method.
         */
        fun computeFilesDigest(files: MutableList<File>): String {
            val digest = MessageDigest.getInstance("SHA256")
            val data = ByteArray(8 * 1024)

            for (file in files) {
                file.inputStream().use { input ->
                    while (true) {
                        val read = input.read(data)
                        // A read of 0 bytes adds nothing and loops again; only -1 ends the current
                        // file, after which use closes its stream.
                        if (read > 0) digest.update(data, 0, read)
                        if (read == -1) break
                    }
                }
            }
            return Base64.encodeToString(digest.digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }



}

/*
 * Exposes one process-wide instance through get or getInstance, holding the application context,
 * and sends every outside launch through openIntent, which adds FLAG_ACTIVITY_NEW_TASK and catches
 * ActivityNotFoundException. openApp tries the installed app, then a market: link, then the web
 * link, moving on only when the earlier step cannot resolve. The companion's bitmap helpers need
 * no instance; drawableToBitmap builds on toBitmap and never returns null.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.evvivio.volumepanel.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * App-wide helper over the application context: asset text, the app version, store, mail and web
 * intents, toasts, analytics events and the system bar heights.
 */
class AssetsHelper(context: Context) {
    /**
     * Falls back to the given context only when applicationContext is null; otherwise the
     * singleton never holds an Activity.
     */
    val context: Context = context.applicationContext ?: context

    /**
     * Reads a file of the assets folder as UTF-8 text; a missing file throws IOException.
     */
    fun readAsset(path: String): String {
        return context.assets.open(path).bufferedReader().use { it.readText() }
    }

    fun getVersionName(): String {
        // PackageInfo.versionName may be null, which becomes an empty string here.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Glide signature of the theme thumbnails, so a new app version loads them afresh.
     */
    fun getCacheKey(): String {
        // Stays the same while versionName does, so thumbnails cached under one version are
        // reused.
        return getVersionName()
    }

    /**
     * Starts the app when it is installed, else opens its store page (the web page without a
     * store app).
     */
    fun openApp(packageName: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            openIntent(launch)
            return
        }
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // resolveActivity checks for an app that opens market: links before starting one; a device
        // without such an app gets the web link.
        if (market.resolveActivity(context.packageManager) != null) {
            openIntent(market)
        } else {
            openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.link_play_store, packageName))))
        }
    }

    fun sendEmail(address: String) {
        // ACTION_SENDTO with a mailto: URI offers only mail apps; no subject or body is added.
        openIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
    }

    /**
     * Started from the application context, so in a new task. Without an app for it nothing
     * opens.
     */
    fun openIntent(intent: Intent) {
        // The flag is added to the caller's own intent object, so it stays set if the caller
        // reuses that intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showTitledToast(title: String, message: String) {
        // Example: title "Saved" and message "Theme 3" show "Saved: Theme 3".
        showToast("$title: $message")
    }

    /**
     * Logs an analytics event with the position of the clicked item.
     */
    fun track(event: String, position: Int) {
        val bundle = Bundle()
        bundle.putInt("position", position)
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    fun getStatusBarHeight(): Int {
        return systemDimen("status_bar_height")
    }

    /**
     * Height of the navigation bar, kept free below the panel.
     */
    fun getNavigationBarHeight(): Int {
        return systemDimen("navigation_bar_height")
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun systemDimen(name: String): Int {
        // getIdentifier returns 0 when no such system dimension exists, and the height is then
        // reported as 0.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AssetsHelper? = null

        /**
         * Only the first context is used, and later calls return the same instance.
         */
        operator fun get(context: Context): AssetsHelper {
            if (instance == null) {
                instance = AssetsHelper(context)
            }
            return instance!!
        }

        @JvmStatic
        fun getInstance(context: Context): AssetsHelper = get(context)

        /**
         * The drawable at its intrinsic size; null when it has none (a plain colour, say).
         */
        @JvmStatic
        fun toBitmap(drawable: Drawable): Bitmap? {
            // A BitmapDrawable's own bitmap is returned as it is, not copied, so drawing on the
            // result changes the drawable's image.
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            // A ColorDrawable reports -1 for both sizes, so it ends here with null.
            if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                return null
            }
            // Example: a 48 by 32 drawable becomes a 48 by 32 ARGB_8888 bitmap, four bytes a
            // pixel.
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Like toBitmap, with a drawable that has no intrinsic size drawn into one pixel.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            toBitmap(drawable)?.let { return it }
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Bounds of 1 by 1 fill the single pixel, so a ColorDrawable gives a bitmap of its
            // colour.
            drawable.setBounds(0, 0, 1, 1)
            drawable.draw(canvas)
            return bitmap
        }
    }
}

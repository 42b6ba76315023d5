/*
 * Loads typefaces from the app's assets and caches each one by its asset path in one shared LRU
 * cache. resolveFont and quicksandFont turn a name or weight code into a path under fonts/.
 * loadFont then retries a missing path by adding the folder, adding a .ttf extension, or swapping
 * .ttf for .otf, and returns null if every attempt fails.
 */
package app.prefs

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

object FontLoader {
    /**
     * LruCache counts entries by default, so up to 4096 typefaces are kept.
     */
    val cache: LruCache<String, Typeface> = LruCache<String, Typeface>(4096)

    /**
     * Names that already carry an extension are used as they are; otherwise type 1 adds .ttf and
     * any other type adds .otf, so ("Foo", 2) gives fonts/Foo.otf.
     */
    fun resolveFont(type: Int, context: Context, name: String): Typeface? {
        return if (name.contains(".ttf") || name.contains(".otf")) {
            loadFont(context, "fonts/$name")
        } else loadFont(
            context,
            "fonts/" + name + if (type == 1) ".ttf" else ".otf"
        )
    }

    /**
     * Codes not listed, such as 0 or 3, fall back to the medium weight.
     */
    fun quicksandFont(ctx: Context, type: Int): Typeface? {
        var name = "Quicksand_Medium.ttf"
        when (type) {
            1 -> name = "Quicksand_Bold.ttf"
            2 -> name = "Quicksand_SemiBold.ttf"
            4 -> name = "Quicksand_Regular.ttf"
            5 -> name = "Quicksand_Light.ttf"
            6 -> name = "Quicksand_Variable.ttf"
        }
        return loadFont(ctx, "fonts/$name")
    }

    fun loadFont(ctx: Context, path: String): Typeface? {
        var ttf = loadCachedTypeface(ctx, path)
        if (ttf != null) return ttf
        // Not found: prefix the fonts folder, add an extension, or try .otf instead of .ttf
        if (!path.contains("/") || !path.contains(".")) {
            // A bare "Foo" becomes fonts/Foo, which has a slash but no dot and so becomes
            // fonts/Foo.ttf, then fonts/Foo.otf if that also fails.
            return if (!path.contains("/")) {
                loadFont(ctx, "fonts/$path")
            } else loadFont(ctx, "$path.ttf")
        }
        if (path.endsWith(".ttf", ignoreCase = true)) {
            val basePath = path.substring(0, path.lastIndexOf(".ttf", path.lastIndex, ignoreCase = true))
            ttf = loadFont(ctx, "$basePath.otf")
        } else {
            // Paths not ending in .ttf, such as .otf, are retried once without recursing.
            ttf = loadCachedTypeface(ctx, path)
        }
        return ttf
    }

    @Synchronized
    fun loadCachedTypeface(context: Context, path: String): Typeface? {
        var ttf: Typeface?
        synchronized(cache) {
            ttf = cache.get(path)
            if (ttf == null) {
                try {
                    ttf = Typeface.createFromAsset(context.assets, path)
                    cache.put(path, ttf)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return ttf
    }
}

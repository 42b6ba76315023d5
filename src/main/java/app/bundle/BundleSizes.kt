/*
 * Static helpers, callable from Java, that store a Size or SizeF, possibly null, in a bundle under
 * a key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizes {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, size: SizeF?) {
        bundle.putSizeF(key, size)
    }
}

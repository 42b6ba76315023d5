/*
 * Caches paths parsed from path-data strings, under a lock on the map.
 */
package app.volumepanel

import android.graphics.Path
import androidx.core.graphics.PathParser

object PathCache {
    private val pathCache = HashMap<String, Path>()

    @Synchronized
    fun getPath(styleId: String, pathData: String): Path {
        return synchronized(pathCache) {
            // Keyed by styleId alone, so new pathData for a cached id is ignored; a failed parse
            // stores nothing and returns an empty Path.
            pathCache[styleId] ?: run {
                try {
                    val newPath = PathParser.createPathFromPathData(pathData)
                    pathCache[styleId] = newPath
                    newPath
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } ?: Path()
        }
    }
}

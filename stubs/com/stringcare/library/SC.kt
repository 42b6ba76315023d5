// Stand-in for StringCare (com.stringcare.library.SC), which is not served here.
// This is a stand-in: it only keeps the context supplier the app hands it; it decodes nothing.
package com.stringcare.library

import android.content.Context

object SC {
    private var contextProvider: (() -> Context)? = null

    @JvmStatic
    fun init(provider: () -> Context) {
        contextProvider = provider
    }
}

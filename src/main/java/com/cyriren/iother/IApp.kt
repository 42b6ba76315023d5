/*
 * Bare open Application subclass that adds no behavior of its own.
 */
package com.cyriren.iother

import android.app.Application

open class IApp : Application()

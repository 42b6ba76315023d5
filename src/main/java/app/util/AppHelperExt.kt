/*
 * Each wrapper passes its receiver as the first argument to AppHelper and adds no logic of its
 * own.
 */
package app.util

import android.content.Context
import android.text.Spanned

/** Extension forms of AppHelper's lookups, as the adapters call them. */
fun Context.getDrawableId(resourceName: String): Int = AppHelper.getDrawableId(this, resourceName)

fun Context.getSoundTypeName(type: String): String = AppHelper.getSoundTypeName(this, type)

/**
 * The receiver string is the only argument passed on.
 */
fun String.toCdataSpanned(): Spanned = AppHelper.toCdataSpanned(this)

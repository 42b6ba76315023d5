/*
 * Serializable base whose toString prints the subclass's first generic interface, dropping the
 * 21-character kotlin.jvm.functions. prefix when present.
 */
package app.kotlin

import java.io.Serializable

abstract class LambdaBase<R> : Serializable {
    final override fun toString(): String {
        val result: String = this.javaClass.getGenericInterfaces()[0].toString()

        return if (result.startsWith("kotlin.jvm.functions.")) {
            result.substring(21)
        } else {
            result
        }
    }
}

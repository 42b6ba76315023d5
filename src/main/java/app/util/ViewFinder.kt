/*
 * Groups static helpers in a companion: one computes a digest of the app's first signing
 * certificate, one looks for a view by id under a group's children, and one compares two objects
 * that may be null. They share no state with each other. The three fields are separate ViewFinder
 * objects, and the class itself has no instance members.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import collections.toHexString
import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class ViewFinder {

    companion object {
        @JvmField
        val upstream = ViewFinder()
        @JvmField
        val instance = ViewFinder()
        @JvmField
        val literalLoop = ViewFinder()

        // SHA-1 of the first signing certificate, hex-encoded
        @JvmStatic
        fun getAppSignatureHash(context: Context): String {
            try {
                // A missing package makes getPackageInfo throw NameNotFoundException, which is not
                // caught here and reaches the caller.
                val info = context.packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                // Only the first signature is read, so for an app signed with several certificates
                // the digest covers that one alone.
                val cert = signatures[0].toByteArray()
                val input = ByteArrayInputStream(cert)
                // The raw bytes are parsed as an X.509 certificate. The digest is then taken over
                // the certificate's encoded form.
                val cf = CertificateFactory.getInstance("X509")
                val c = cf.generateCertificate(input) as X509Certificate
                val md = MessageDigest.getInstance("SHA-1")
                // SHA-1 yields 20 bytes, which are then hex-encoded.
                return md.digest(c.encoded).toHexString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CertificateEncodingException) {
                e.printStackTrace()
            }

            // Reached only after one of the two caught exceptions.
            return ""
        }

        /**
         * The group itself is never matched. Only each child's own subtree is searched, in child
         * order, and the first match wins.
         */
        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            // A null view or a non-group view returns null.
            if (view !is ViewGroup) return null
            val vg = view as ViewGroup
            var viewById: View?
            var totalChild = vg.getChildCount()
            for (i in 0 until totalChild) {
                // findViewById on a child also checks that child itself, so a direct child with
                // the id is found.
                viewById = vg.getChildAt(i).findViewById(id)
                if (viewById != null)
                    return viewById
            }

            return null
        }

        @JvmStatic
        fun equalsNullSafe(obj1: Any?, obj2: Any?): Boolean {
            // The same reference, two nulls included, gives true. (null, "a") gives false. ("a",
            // null) falls through to "a".equals(null), which is false for String.
            if (obj1 !== obj2) {
                if (obj1 == null) return false
                if (!obj1.equals(obj2)) return false
            }
            return true
        }

    }
}

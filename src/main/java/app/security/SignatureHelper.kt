package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import app.ads2.ClientHolder
import app.ads2.CompletionListener
import app.ads2.ConnectionCallback
import app.ads2.ConnectionFailureListener
import app.ads2.InitHandler
import app.ads2.InitListener
import app.ads2.ListenerAction
import app.ads2.ModeFactory
import app.ads2.ModeLoader
import app.ads2.RequestParams
import app.ads2.ResultFuture
import app.ads2.ServiceClient
import cache.FileCache
import collections.toHexString
import config.CoreFlags
import config.CoreFlagsProvider
import keys.CacheKey
import services.ServiceRegistry
import writers.CacheWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class SignatureHelper : ConfigSource, ListenerAction, InitHandler, FileCache {

    companion object {
        @JvmField
        val decodeFactory = ModeFactory(2)
        @JvmField
        val upstream = SignatureHelper()
        @JvmField
        val load = ModeLoader(2)
        @JvmField
        val instance = SignatureHelper()
        @JvmField
        val literalLoop = SignatureHelper()

        // SHA-1 of the first signing certificate, hex-encoded
        @JvmStatic
        fun getAppSignatureHash(context: Context): String {
            try {
                val info = context.packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                val cert = signatures[0].toByteArray()
                val input = ByteArrayInputStream(cert)
                val cf = CertificateFactory.getInstance("X509")
                val c = cf.generateCertificate(input) as X509Certificate
                val md = MessageDigest.getInstance("SHA-1")
                return md.digest(c.encoded).toHexString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: CertificateEncodingException) {
                e.printStackTrace()
            }

            return ""
        }

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            if (view !is ViewGroup) return null
            val vg = view as ViewGroup
            var viewById: View?
            var totalChild = vg.getChildCount()
            for (i in 0 until totalChild) {
                viewById = vg.getChildAt(i).findViewById(id)
                if (viewById != null)
                    return viewById
            }

            return null
        }

        @JvmStatic
        fun equalsNullSafe(obj1: Any?, obj2: Any?): Boolean {
            if (obj1 !== obj2) {
                if (obj1 == null) return false
                if (!obj1.equals(obj2)) return false
            }
            return true
        }

        @JvmStatic
        fun createController(context: Context, settings: RequestParams): ResultFuture {
            val factory = ClientHolder(context)
            val future = ResultFuture(factory)
            val callback = ConnectionCallback(factory, settings, future)
            val failureListener = ConnectionFailureListener(factory, future)

            synchronized(factory.lock) {
                factory.client = ServiceClient(context, ServiceRegistry.instance.threads.current(), callback, failureListener)
                factory.client.connect()
                return future
            }
        }
    }

    override fun getConfig(): Any? {
        val defaultValues = DefaultValues.values
        return (CoreFlagsProvider.instance.supplier.get() as CoreFlags)
            .value()
    }

    override fun release(beanHolder: Any?) {
        (beanHolder as CompletionListener).onCompleted()
    }

    override fun getCacheFile(request: CacheKey): File? {
        return null
    }

    override fun onInit(
        composite: Boolean,
        context: Context?,
        onLoad: InitListener?
    ) {

    }

    override fun onEvent(
        request: CacheKey,
        payload: CacheWriter
    ) {

    }

}

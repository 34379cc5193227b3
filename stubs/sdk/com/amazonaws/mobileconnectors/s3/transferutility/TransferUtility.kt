// Stand-in for the AWS S3 TransferUtility, which can't be reached here: uploads really PUT the bytes to <tordalio.server.url>/s3/<bucket>/<key> on a background thread and report progress and COMPLETED/FAILED to the TransferListener on the main looper.
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger

enum class TransferState { WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED }

enum class TransferType { UPLOAD, DOWNLOAD, ANY }

interface TransferListener {
    fun onStateChanged(id: Int, state: TransferState)

    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)

    fun onError(id: Int, ex: Exception)
}

/** Watches network loss for the transfers; the stand-in keeps one instance and does nothing else. */
class TransferNetworkLossHandler private constructor() {

    companion object {
        private val instance = TransferNetworkLossHandler()

        /**
         * This stub ignores the context and the handler watches nothing, whereas the SDK's handler
         * listens for connectivity changes to pause and resume transfers.
         */
        @JvmStatic
        fun getInstance(context: Context): TransferNetworkLossHandler = instance
    }
}

class UploadOptions private constructor(
    val bucket: String?,
    val cannedAcl: CannedAccessControlList?,
    val transferListener: TransferListener?
) {

    class Builder internal constructor() {
        private var bucket: String? = null
        private var cannedAcl: CannedAccessControlList? = null
        private var transferListener: TransferListener? = null

        fun bucket(bucket: String) = apply { this.bucket = bucket }
        fun cannedAcl(cannedAcl: CannedAccessControlList) = apply { this.cannedAcl = cannedAcl }
        fun transferListener(transferListener: TransferListener) = apply { this.transferListener = transferListener }
        fun build() = UploadOptions(bucket, cannedAcl, transferListener)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** One transfer; its state is updated as the upload goes. */
class TransferObserver internal constructor(val id: Int, val bucket: String, val key: String, val bytesTotal: Long) {
    @Volatile
    var state: TransferState = TransferState.WAITING
        internal set

    @Volatile
    internal var listener: TransferListener? = null
}

class TransferUtility private constructor(private val s3: AmazonS3Client) {
    private val transfers = ArrayList<TransferObserver>()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Reads [file] into memory and starts the upload of object [key] into the options' bucket.
     * The listener hears IN_PROGRESS, progress, then COMPLETED, or onError and FAILED.
     */
    fun upload(key: String, file: InputStream, options: UploadOptions): TransferObserver {
        val bucket = requireNotNull(options.bucket) { "bucket is required" }
        // This stub reads the whole stream into memory, whereas the SDK's upload first writes the
        // stream to a temporary file and uploads that.
        val bytes = file.use { it.readBytes() }
        val observer = TransferObserver(nextId.incrementAndGet(), bucket, key, bytes.size.toLong())
        observer.listener = options.transferListener
        synchronized(transfers) { transfers.add(observer) }

        Thread {
            report(observer, TransferState.IN_PROGRESS)
            try {
                s3.putObject(bucket, key, bytes, options.cannedAcl) { sent ->
                    if (observer.state == TransferState.CANCELED) throw InterruptedException("canceled")
                    post(observer) { it.onProgressChanged(observer.id, sent, observer.bytesTotal) }
                }
                if (observer.state != TransferState.CANCELED) report(observer, TransferState.COMPLETED)
            } catch (e: Exception) {
                if (observer.state != TransferState.CANCELED) {
                    Log.w(TAG, "upload of $bucket/$key failed: ${e.message}")
                    post(observer) { it.onError(observer.id, e) }
                    report(observer, TransferState.FAILED)
                }
            } finally {
                synchronized(transfers) { transfers.remove(observer) }
            }
        }.apply { isDaemon = true }.start()
        return observer
    }

    /** Cancels the running transfers of [type]; their listeners hear CANCELED. */
    fun cancelAllWithType(type: TransferType) {
        // This stub never cancels downloads, whereas the SDK's cancelAllWithType also cancels
        // transfers of the DOWNLOAD type.
        if (type == TransferType.DOWNLOAD) return
        val running = synchronized(transfers) { ArrayList(transfers) }
        running.forEach { if (it.state == TransferState.WAITING || it.state == TransferState.IN_PROGRESS) report(it, TransferState.CANCELED) }
    }

    private fun report(observer: TransferObserver, state: TransferState) {
        observer.state = state
        post(observer) { it.onStateChanged(observer.id, state) }
    }

    private fun post(observer: TransferObserver, call: (TransferListener) -> Unit) {
        main.post { observer.listener?.let(call) }
    }

    class Builder internal constructor() {
        private var context: Context? = null
        private var s3Client: AmazonS3Client? = null

        fun context(context: Context) = apply { this.context = context.applicationContext ?: context }
        fun s3Client(s3Client: AmazonS3Client) = apply { this.s3Client = s3Client }

        fun build(): TransferUtility {
            requireNotNull(context) { "Context is required" }
            return TransferUtility(requireNotNull(s3Client) { "AmazonS3 client is required" })
        }
    }

    companion object {
        private const val TAG = "TransferUtility"
        private val nextId = AtomicInteger()

        @JvmStatic
        fun builder() = Builder()
    }
}

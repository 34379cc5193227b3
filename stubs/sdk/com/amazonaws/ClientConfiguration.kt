// Stand-in for the AWS SDK core types (ClientConfiguration, Protocol, AmazonClientException), which can't be reached here: plain settings used by the S3 and Lambda stand-ins, which talk to <tordalio.server.url>.
package com.amazonaws

import java.net.HttpURLConnection
import java.net.URL

enum class Protocol { HTTP, HTTPS }

/** A call to the AWS stand-ins could not be made or answered. */
open class AmazonClientException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

class ClientConfiguration {
    var maxErrorRetry = -1
    var connectionTimeout = 10 * 1000
    var socketTimeout = 50 * 1000
    var protocol = Protocol.HTTPS

    fun withMaxErrorRetry(maxErrorRetry: Int) = apply { this.maxErrorRetry = maxErrorRetry }
    fun withConnectionTimeout(connectionTimeout: Int) = apply { this.connectionTimeout = connectionTimeout }
    fun withSocketTimeout(socketTimeout: Int) = apply { this.socketTimeout = socketTimeout }
    fun withProtocol(protocol: Protocol) = apply { this.protocol = protocol }

    /**
     * Opens `<tordalio.server.url><path>` with these timeouts; throws AmazonClientException when
     * the server address is not set. [path] is already percent-encoded.
     */
    internal fun openServerConnection(path: String): HttpURLConnection {
        val base = System.getProperty("tordalio.server.url")?.trimEnd('/')
        if (base.isNullOrEmpty()) throw AmazonClientException("AWS stand-in server is not set (tordalio.server.url)")
        return (URL(base + path).openConnection() as HttpURLConnection).apply {
            connectTimeout = connectionTimeout
            readTimeout = socketTimeout
        }
    }

    companion object {
        /** Percent-encodes one path part for a URL, keeping "/" when [keepSlash]. */
        internal fun encodePath(part: String, keepSlash: Boolean): String {
            val out = StringBuilder()
            for (byte in part.toByteArray(Charsets.UTF_8)) {
                val c = byte.toInt() and 0xff
                val ch = c.toChar()
                if (c < 0x80 && (ch.isLetterOrDigit() || ch in "-._~:@!$&'()*+,;=" || (keepSlash && ch == '/'))) out.append(ch)
                else out.append('%').append(String.format("%02X", c))
            }
            return out.toString()
        }
    }
}

// Stand-in for the AWS S3 client, which can't be reached here: stores objects with an HTTP PUT to <tordalio.server.url>/s3/<bucket>/<key>.
package com.amazonaws.services.s3

import com.amazonaws.AmazonClientException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.model.CannedAccessControlList

class AmazonS3Client(
    val credentials: AWSCredentials,
    val region: Region,
    val clientConfiguration: ClientConfiguration
) {

    /**
     * PUTs [data] as object [key] of [bucket] (blocking), reporting the bytes written so far to
     * [progress]. Throws AmazonClientException when the server is unset, unreachable
     * or refuses the object.
     */
    internal fun putObject(
        bucket: String,
        key: String,
        data: ByteArray,
        acl: CannedAccessControlList?,
        progress: (Long) -> Unit
    ) {
        val path = "/s3/" + ClientConfiguration.encodePath(bucket, false) + "/" + ClientConfiguration.encodePath(key, true)
        val connection = clientConfiguration.openServerConnection(path)
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(data.size)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.setRequestProperty("x-amz-region", region.name)
            credentials.awsAccessKeyId?.let { connection.setRequestProperty("x-amz-access-key-id", it) }
            acl?.let { connection.setRequestProperty("x-amz-acl", it.headerValue) }
            connection.outputStream.use { out ->
                var sent = 0
                while (sent < data.size) {
                    val count = minOf(16 * 1024, data.size - sent)
                    out.write(data, sent, count)
                    sent += count
                    progress(sent.toLong())
                }
            }
            val code = connection.responseCode
            if (code !in 200..299) throw AmazonClientException("S3 PUT $bucket/$key answered HTTP $code")
        } catch (e: AmazonClientException) {
            throw e
        } catch (e: Exception) {
            throw AmazonClientException("S3 PUT $bucket/$key failed: ${e.message}", e)
        } finally {
            connection.disconnect()
        }
    }
}

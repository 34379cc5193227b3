// Stand-in for the AWS Lambda client, which can't be reached here: invoke POSTs the payload to <tordalio.server.url>/lambda/<functionName> and returns the server's answer.
package com.amazonaws.services.lambda

import com.amazonaws.AmazonClientException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.lambda.model.InvokeRequest
import com.amazonaws.services.lambda.model.InvokeResult
import java.nio.ByteBuffer

class AWSLambdaClient(val credentials: AWSCredentials, val clientConfiguration: ClientConfiguration) {

    private var region: Region? = null

    fun setRegion(region: Region) {
        this.region = region
    }

    /**
     * Blocking. Any HTTP status is returned as the result's statusCode; throws
     * AmazonClientException when the server is unset or unreachable.
     */
    fun invoke(invokeRequest: InvokeRequest): InvokeResult {
        val functionName = invokeRequest.functionName
        require(!functionName.isNullOrEmpty()) { "functionName is required" }
        val body = invokeRequest.payload?.duplicate()?.let { buffer ->
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        } ?: ByteArray(0)

        val connection = clientConfiguration.openServerConnection("/lambda/" + ClientConfiguration.encodePath(functionName, false))
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(body.size)
            connection.setRequestProperty("Content-Type", "application/json")
            region?.let { connection.setRequestProperty("x-amz-region", it.name) }
            // Only the access key id is sent, as a plain header, whereas the AWS SDK signs every
            // request with the full credentials (Signature Version 4).
            credentials.awsAccessKeyId?.let { connection.setRequestProperty("x-amz-access-key-id", it) }
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            // An error status still gives a result, with the error body as its payload; the AWS
            // SDK instead throws an AmazonServiceException for it.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val answer = stream?.use { it.readBytes() } ?: ByteArray(0)
            return InvokeResult(code, ByteBuffer.wrap(answer))
        } catch (e: Exception) {
            throw AmazonClientException("Lambda $functionName could not be invoked: ${e.message}", e)
        } finally {
            connection.disconnect()
        }
    }
}

// Stand-in for the AWS Lambda invoke request and result, which can't be reached here: the function name and payload the app sets, and the stand-in server's answer.
package com.amazonaws.services.lambda.model

import java.nio.ByteBuffer

class InvokeRequest {
    var functionName: String? = null
    var payload: ByteBuffer? = null
}

/** [statusCode] is the HTTP status of the invocation; [payload] the function's answer. */
class InvokeResult(val statusCode: Int?, val payload: ByteBuffer)

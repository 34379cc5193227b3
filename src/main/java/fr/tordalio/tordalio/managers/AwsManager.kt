/*
 * Sends photos to S3 and asks a Lambda function to turn them into media records on the server.
 * init reads credentials from Firebase Remote Config and builds the S3 client, the Lambda client
 * and the TransferUtility once, and reset tears them down and rebuilds them after failures.
 * uploadImageFrom routes each photo by its source: local photos are rendered to JPEG and uploaded
 * under a tmp/ key first, while remote photos pass their URL straight on. The successful paths of
 * both end in invokeMediaCreationLambda, whose parsed media JSON reaches the caller on the main
 * thread. Shared process ids let cancelAllProcess silence the callbacks of any upload still in
 * flight.
 */
package fr.tordalio.tordalio.managers

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.UploadOptions
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.lambda.AWSLambdaClient
import com.amazonaws.services.lambda.model.InvokeRequest
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.extensions.iso8601
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoSource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.random.Random

object AwsManager {
    
    /**
     * Compile-time switch that is checked before every ErrorManager.logError call in this object.
     */
    private const val logError = false
    /**
     * Assigned only by init once both credentials are present; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var s3Client: AmazonS3Client
    private lateinit var lambdaClient: AWSLambdaClient
    /**
     * Non-null means init has completed. init uses it as its guard against rebuilding, and reset
     * sets it to null to force a rebuild.
     */
    private var transferUtility: TransferUtility? = null
    /**
     * Ids of uploads whose callbacks may still reach the caller. Each uploadImageFrom call adds
     * one, and the list is emptied only by cancelAllProcess, after which pending callbacks are
     * dropped instead of delivered.
     */
    private val authorizedProcessIdArray = arrayListOf<String>()
    
    /**
     * Reads whatever values Remote Config currently holds; getValue does not fetch from the
     * network itself.
     */
    private fun fetchAwsCredentials() {
        val remoteConfig = Firebase.remoteConfig
        s3ClientId = remoteConfig.getValue("s3_client").asString()
        s3ClientSecret = remoteConfig.getValue("s3_secret").asString()
    }
    
    /**
     * Refilled by fetchAwsCredentials on every init call, even when the clients already exist.
     */
    private var s3ClientId: String? = null
    private var s3ClientSecret: String? = null
    
    /**
     * Meant to be called before each operation. After the first successful build it returns early,
     * and with missing credentials it returns without creating any client.
     */
    fun init() {
        fetchAwsCredentials()
        
        // Don't connect to AWS again if a transferUtility has already been set or credentials are missing
        if (transferUtility != null || s3ClientId.isNullOrEmpty() || s3ClientSecret.isNullOrEmpty()) {
            return
        }
        
        val credentials: AWSCredentials = BasicAWSCredentials(s3ClientId, s3ClientSecret)
        
        val region = Region.getRegion(Regions.EU_WEST_3)
        
        // S3 transfers get up to 2 retries, a 30 s connect timeout and a 180 s socket timeout,
        // over HTTPS.
        val clientConfig = ClientConfiguration()
            .withMaxErrorRetry(2)
            .withConnectionTimeout(30 * 1000)
            .withSocketTimeout(180 * 1000)
            .withProtocol(Protocol.HTTPS)
        
        // Registers the network-loss handler with the application context so TransferUtility can
        // pause and resume transfers when connectivity changes.
        TransferNetworkLossHandler.getInstance(App.context)
        
        s3Client = AmazonS3Client(credentials, region, clientConfig)
        
        // Lambda calls get 60 s for both the connect and socket timeouts and 2 retries; no
        // protocol is set, so the SDK default applies.
        val clientLambdaConfig = ClientConfiguration()
            .withConnectionTimeout(60 * 1000)
            .withSocketTimeout(60 * 1000)
            .withMaxErrorRetry(2)
        lambdaClient = AWSLambdaClient(credentials, clientLambdaConfig)
        lambdaClient.setRegion(region)
        
        // Built last, so a non-null transferUtility implies that both clients above are ready.
        transferUtility = TransferUtility.builder()
            .context(App.context)
            .s3Client(s3Client)
            .build()
    }
    
    /**
     * Called after upload or Lambda failures. Clearing transferUtility and the credentials defeats
     * init's early return, so the clients are rebuilt from freshly read Remote Config values.
     */
    private fun reset() {
        transferUtility = null
        s3ClientSecret = null
        s3ClientId = null
        init()
    }
    
    /**
     * Upload an image to AWS
     */
    fun uploadImageFrom(
        photo: Photo,
        progressHandler: ((Double) -> Unit)? = null,
        completionHandler: ((JSONObject?) -> Unit)? = null
    ) {
        // If credentials are missing, transferUtility stays null, and the local path then ends in
        // the null-observer branch of uploadPhotoInAWSTmp with a null result.
        init()
        
        // Adds new process to authorized process to allow canceling
        val processId = "${Random.nextInt()})"
        // Registering before any asynchronous work means a cancel issued at any later point
        // suppresses this call's completion.
        authorizedProcessIdArray.add(processId)
        
        when(val source = photo.source) {
            is PhotoSource.RemoteSource -> {
                // The version without a mediaVersionId is treated as the source image, and its
                // sourceResURL is sent to the Lambda as url.
                val version = source.versions.firstOrNull { it.mediaVersionId == null }
                val mediaVersion = version?.sourceResURL
                
                if (mediaVersion != null) {
                    // Nothing needs uploading, so progress jumps straight to 100 before the Lambda
                    // runs.
                    progressHandler?.invoke(100.0)
                    invokeMediaCreationLambda(photo, null, mediaVersion) {
                        if(processId in authorizedProcessIdArray) {
                            completionHandler?.invoke(it)
                        }
                    }
                } else {
                    if (authorizedProcessIdArray.contains(processId)) {
                        completionHandler?.invoke(null)
                    }
                }
            }
            is PhotoSource.LocalSource   -> {
                // Two stages: the temporary upload, then the Lambda with the returned key. The
                // cancel check is repeated after each asynchronous stage.
                uploadPhotoInAWSTmp(photo, progressHandler) { tempKey ->
                    if (authorizedProcessIdArray.contains(processId)) {
                        if (tempKey != null) {
                            invokeMediaCreationLambda(photo, tempKey, null) {
                                if (authorizedProcessIdArray.contains(processId)) {
                                    completionHandler?.invoke(it)
                                }
                            }
                        } else {
                            if (authorizedProcessIdArray.contains(processId)) {
                                completionHandler?.invoke(null)
                            }
                        }
                    }
                }
            }
            is PhotoSource.Undefined     -> {
                // There is no image to send, so the call reports failure with null.
                if (authorizedProcessIdArray.contains(processId)) {
                    completionHandler?.invoke(null)
                }
            }
        }
    }
    
    /**
     * Cancel all AWS process
     */
    fun cancelAllProcess() {
        // Clearing the ids first also silences Lambda calls that are already running, which
        // TransferUtility cannot cancel; pending S3 uploads are then cancelled.
        try {
            authorizedProcessIdArray.clear()
            transferUtility?.cancelAllWithType(TransferType.UPLOAD)
        } catch (e: IllegalStateException) {
            Log.e("AwsManager", "Fail to cancel process : ${e.message}")
        }
    }
    
    private fun uploadPhotoInAWSTmp(
        photo: Photo,
        progressHandler: ((Double) -> Unit)? = null,
        completionHandler: ((String?) -> Unit)? = null
    ) {
        val optimalUploadSize = photo.optimalUploadSize
        // Requests the image at optimalUploadSize, falling back to the photo's full width. For
        // example, a 4000-px-wide photo with no optimal size is requested at 4000.
        photo.loadImage(ImageSize.Custom(optimalUploadSize ?: photo.size.width.toFloat()), false) { drawable, _ ->
            if (drawable != null) {
                // The key depends only on originalId, so uploading the same photo twice writes to
                // the same temporary object.
                val tempKey = "tmp/${photo.originalId}"
                
                val bitmap = drawable.toBitmap()
                val outStream = ByteArrayOutputStream()
                // Quality 100 is the maximum JPEG quality; every local image is re-encoded as JPEG
                // regardless of its original format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                
                // toByteArray copies the buffer, so closing outStream afterwards leaves the data
                // read by inputStream intact.
                val inputStream = ByteArrayInputStream(outStream.toByteArray())
                outStream.flush()
                outStream.close()
                // The object is stored publicly readable. The call returns null when
                // transferUtility is null, which is handled below; otherwise the upload runs
                // asynchronously and reports through the listener.
                val uploadObserver = transferUtility?.upload(tempKey,
                    inputStream,
                    UploadOptions.builder()
                        .bucket(Constants.AWS.S3_BUCKET_NAME)
                        .cannedAcl(CannedAccessControlList.PublicRead)
                        .transferListener(object : TransferListener {
                            override fun onStateChanged(id: Int, state: TransferState) {
                                // Only the COMPLETED and FAILED states are acted on; other states
                                // such as IN_PROGRESS or PAUSED are ignored.
                                if (state == TransferState.COMPLETED) {
                                    Log.v("AwsManager", "Upload succeed")
                                    // The caller receives progress only here, as a single 100
                                    // value, because onProgressChanged forwards nothing.
                                    progressHandler?.invoke(100.0)
                                    completionHandler?.invoke(
                                        "tmp/${photo.originalId}"
                                    )
                                } else if (state == TransferState.FAILED) {
                                    Log.e("AwsManager", "Upload failed without error")
                                    completionHandler?.invoke(null)
                                    // reset runs after the handler, so the caller sees the failure
                                    // before the clients are rebuilt.
                                    reset()
                                    if (logError) {
                                        ErrorManager.logError(
                                            "UploadPhoto",
                                            "Transfert state failed",
                                            mapOf(
                                                "state" to state.name, "fileName" to photo.fileName,
                                                "id" to photo.originalId,
                                                "height" to photo.size.height.toString(),
                                                "width" to photo.size.width.toString(),
                                            )
                                        )
                                    }
                                }
                            }
                            
                            override fun onProgressChanged(
                                id: Int, bytesCurrent: Long, bytesTotal: Long
                            ) {
                            }
                            
                            // Transfer exceptions follow the same route as the FAILED state: a
                            // null result, then a client rebuild.
                            override fun onError(id: Int, ex: Exception) {
                                Log.e("AwsManager", "Upload failed with error: $ex")
                                completionHandler?.invoke(null)
                                reset()
                                if (logError) {
                                    ErrorManager.logError(
                                        "UploadPhoto",
                                        "Fail to upload",
                                        mapOf(
                                            "message" to ex.toString(),
                                            "fileName" to photo.fileName,
                                            "id" to photo.originalId
                                        )
                                    )
                                }
                            }
                        })
                        .build()
                )
                
                // If upload fail because upload observer is null
                if (uploadObserver == null) {
                    // Reached when init could not build the clients or a previous reset left them
                    // unbuilt; reset retries the build for the next call.
                    Log.e("AwsManager", "TransferUtility is null")
                    completionHandler?.invoke(null)
                    reset()
                    if (logError) {
                        ErrorManager.logError(
                            "UploadPhoto",
                            "TransferUtility is null",
                            mapOf(
                                "fileName" to photo.fileName,
                                "id" to photo.originalId
                            )
                        )
                    }
                }
            } else {
                // The drawable failed to load, so no upload is attempted and no reset is needed.
                completionHandler?.invoke(null)
                if (logError) {
                    ErrorManager.logError(
                        "UploadPhoto",
                        "No photo to upload",
                        mapOf(
                            "fileName" to photo.fileName,
                            "id" to photo.originalId,
                            "height" to photo.size.height.toString(),
                            "width" to photo.size.width.toString(),
                        )
                    )
                }
            }
        }
    }
    
    /**
     * Runs the media-creation Lambda on an IO coroutine and answers on the main thread with the
     * response's media object or null. tempKey is used when set; otherwise imageURL is used.
     */
    private fun invokeMediaCreationLambda(
        photo: Photo,
        tempKey: String?,
        imageURL: Uri?,
        completionHandler: (JSONObject?) -> Unit
    ) {
        // Without a token the Lambda call is skipped, and the handler runs immediately on the
        // caller's thread.
        val token = RMHttpRequestManager.currentToken
        
        if (token != null) {
            CoroutineScope(Dispatchers.IO).launch {
                var jsonResult: JSONObject? = null
                val payload = JSONObject()
                    .put("title", photo.fileName)
                    .put("date", photo.date.iso8601)
                    .put("folder", "album")
                    .put("bucket", Constants.AWS.S3_BUCKET_NAME)
                    .put("callbackProtocol", "https")
                    .put("callbackPort", 443)
                    .put("callbackHost", Constants.Tordalio.URL.replace("https://", ""))
                    .put("callbackPath", "/tordalio/api/app/v5/medias/add/aws?access_token=${RMHttpRequestManager.currentToken}")
                    .put("externalId", photo.originalId)
                
                if (tempKey != null) payload.put("tempKey", tempKey)
                else if (imageURL != null) payload.put("url", imageURL.toString())
                // Remote photos are tagged google and carry their original dimensions; every other
                // source is tagged desktop.
                if (photo.source is PhotoSource.RemoteSource) {
                    payload.put("from", "google")
                    payload.put("originalWidth", photo.size.width)
                    payload.put("originalHeight", photo.size.height)
                } else {
                    payload.put("from", "desktop")
                }
                
                // The payload travels as a string under body, and the response body is likewise
                // parsed from a string below.
                val wrapper = JSONObject().put("body", payload.toString())
                try {
                    val lambdaRequest = InvokeRequest()
                    lambdaRequest.functionName =
                        "arn:aws:lambda:eu-west-3:YOUR_AWS_ACCOUNT_ID:function:createMedia-dev-createMedia"
                    lambdaRequest.payload = ByteBuffer.wrap(wrapper.toString().toByteArray())
                    // This is a blocking network call, which is why the coroutine runs on
                    // Dispatchers.IO.
                    val result = lambdaClient.invoke(lambdaRequest)
                    if (result.statusCode == 200) {
                        val json = Charsets.UTF_8.decode(result.payload).toString()
                        // Malformed response JSON yields null instead of throwing, which leaves
                        // jsonResult null.
                        val jsonObject: JSONObject? = try {
                            JSONObject(json)
                        } catch (e: Exception) {
                            null
                        }
                        if (jsonObject != null) {
                            // optString gives an empty string for a missing body; parsing that
                            // string then throws and is logged below, leaving jsonResult null.
                            val body = jsonObject.optString("body")
                            if (body != null) {
                                try {
                                    val bodyObject = JSONObject(body)
                                    // optJSONObject returns null when media is absent or is not an
                                    // object.
                                    jsonResult = bodyObject.optJSONObject("media")
                                } catch (e: Exception) {
                                    Log.e(
                                        "AwsManager",
                                        "Unable to get the media id from the server result: ${e.message}"
                                    )
                                }
                            }
                        }
                        Log.v("AwsManager", "Media created")
                    } else if (result.statusCode == 401) {
                        // Clearing the token makes later calls return null at once until a new
                        // token is set elsewhere.
                        RMHttpRequestManager.currentToken = null
                    } else {
                        Log.e(
                            "AwsManager", "Error occurred while invoking lambda, code: ${result.statusCode}"
                        )
                        if (logError) {
                            ErrorManager.logError(
                                "AWSLambda",
                                "Media creation lambda fail",
                                mapOf(
                                    "code" to result.statusCode.toString(),
                                    "fileName" to photo.fileName,
                                    "id" to photo.originalId,
                                    "height" to photo.size.height.toString(),
                                    "width" to photo.size.width.toString()
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e("AwsManager", "Fail to invoke request ${e.message}")
                    // Any exception, including a network failure, rebuilds the clients for the
                    // next call.
                    reset()
                    if (logError) {
                        ErrorManager.logError(
                            "AWSLambda",
                            "Fail to invoke Media creation lambda",
                            mapOf(
                                "message" to (e.message ?: ""),
                                "fileName" to photo.fileName,
                                "id" to photo.originalId,
                                "height" to photo.size.height.toString(),
                                "width" to photo.size.width.toString()
                            )
                        )
                    }
                } finally {
                    // Because this runs in finally, each invocation calls the handler exactly once
                    // on the main thread, with null on every path except a successfully parsed
                    // media object.
                    withContext(Dispatchers.Main) {
                        completionHandler(jsonResult)
                    }
                }
            }
        } else {
            completionHandler(null)
        }
    }
}

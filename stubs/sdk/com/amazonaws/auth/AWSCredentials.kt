// Stand-in for the AWS SDK credentials, which can't be reached here: holds the access key pair the app reads from remote config.
package com.amazonaws.auth

interface AWSCredentials {
    val awsAccessKeyId: String?
    val awsSecretKey: String?
}

class BasicAWSCredentials(override val awsAccessKeyId: String?, override val awsSecretKey: String?) : AWSCredentials

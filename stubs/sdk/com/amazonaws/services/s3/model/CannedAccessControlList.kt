// Stand-in for the AWS S3 canned ACLs, which can't be reached here: sent as the x-amz-acl header of the stand-in upload.
package com.amazonaws.services.s3.model

enum class CannedAccessControlList(val headerValue: String) {
    Private("private"),
    PublicRead("public-read");

    override fun toString() = headerValue
}

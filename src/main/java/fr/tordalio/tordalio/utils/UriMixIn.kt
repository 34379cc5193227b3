/*
 * Marker interface whose Jackson annotations pick UriSerializer and UriDeserializer for whatever
 * type it is applied to as a mix-in.
 */
package fr.tordalio.tordalio.utils

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = UriDeserializer::class)
@JsonSerialize(using = UriSerializer::class)
interface UriMixIn

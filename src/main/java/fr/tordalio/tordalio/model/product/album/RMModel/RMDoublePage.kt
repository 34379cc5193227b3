/*
 * Jackson-mapped spread of a required left page and an optional, reassignable right page, omitted
 * when null.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMDoublePage(val left: RMPage, var right: RMPage?)

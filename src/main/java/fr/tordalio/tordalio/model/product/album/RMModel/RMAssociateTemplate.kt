/*
 * Pairs two template formats, more and less. Unknown fields are skipped on read and nulls are
 * dropped on write.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMAssociateTemplate(var more: RMAssociateTemplateFormat, var less: RMAssociateTemplateFormat)

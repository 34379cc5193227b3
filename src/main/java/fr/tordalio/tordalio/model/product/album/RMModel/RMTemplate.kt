/*
 * Jackson data holder for a template's id, type, element list and associated template, using
 * snake_case JSON keys for the last and for the autofill flag.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only isAutofill is nullable, so it is the one field NON_NULL can leave out when written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMTemplate(
        var id: Int,

        var type: RMTemplateType,

        var elements: ArrayList<RMAlbumElement>,

        @JsonProperty("associate_template")
        var associatedTemplate: RMAssociateTemplate,

        @JsonProperty("is_autofill")
        var isAutofill: Boolean?) {
}

/*
 * Builds the serialized album model: an album is held as data plus infos, and the companion turns
 * local album pages into two-page spreads. createRMPageArrayWith walks the pages in order,
 * converts each one's slots through createRMElementArrayWith into elements, and pairs the
 * resulting pages left then right.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

import fr.tordalio.tordalio.model.product.album.AlbumPage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMAlbum(var data: RMAlbumData, var infos: RMAlbumInfos) {

    companion object {

        fun createRMPageArrayWith(pageArray: ArrayList<AlbumPage>): ArrayList<RMDoublePage> {
            val rmPageArray = ArrayList<RMDoublePage>()
            var doublePage: RMDoublePage? = null
            for (index in pageArray.indices) {
                val pageToParse = pageArray[index]
                val rmAlbumElementArray = createRMElementArrayWith(pageToParse)
                val rmCurrentPage = RMPage(rmAlbumElementArray, pageToParse.templateId)
                // Even indices open a new spread and odd ones fill its right side. With 5 pages,
                // indices 0–1 and 2–3 form two spreads, and index 4 forms a third spread with no
                // right page. An empty list yields no spreads.
                if (index % 2 == 0) {
                    // Left page
                    doublePage = RMDoublePage(rmCurrentPage, null)
                    // A last page at an even index (odd page count) has no partner, so it is added
                    // here with a null right side, or it would be lost.
                    if (index == pageArray.size - 1) {
                        // Append the double page
                        rmPageArray.add(doublePage)
                        continue
                    }
                    continue
                } else {
                    // Right page
                    doublePage!!.right = rmCurrentPage
                    // Append the double page
                    rmPageArray.add(doublePage)
                }
            }

            return rmPageArray
        }

        /**
         * All photo slot elements come first, then the text slot elements, each in its slot array
         * order.
         */
        fun createRMElementArrayWith(page: AlbumPage): ArrayList<RMAlbumElement> {
            val rmAlbumElementArray = ArrayList<RMAlbumElement>()

            for (photoSlot in page.photoSlotArray)
                rmAlbumElementArray.add(RMAlbumElement.with(photoSlot))
            for (textSlot in page.textSlotArray)
                rmAlbumElementArray.add(RMAlbumElement.with(textSlot))

            return rmAlbumElementArray
        }
    }
}

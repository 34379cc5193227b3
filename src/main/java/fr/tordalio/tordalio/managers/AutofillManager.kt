/*
 * Turns an album's photos into a randomized sequence of filled double pages on a background
 * coroutine, then calls back on the main thread. The photos are sorted by date, then
 * setHeadsAndTails and findBurst mark group boundaries and bursts directly on the shared Photo
 * objects. The main walk reads those flags to decide where each double page ends. createDoublePage
 * then pairs shuffled templates whose slot formats match the chosen photos. Finally the album's
 * page list is replaced and padded or trimmed to the count its cover type allows.
 */
package fr.tordalio.tordalio.managers

import androidx.annotation.VisibleForTesting
import fr.tordalio.tordalio.extensions.timeIntervalSince1970
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.slots.Format
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 🥳 Autofill
 */
object AutofillManager {

    /**
     * Bounds on template slot counts: only templates with 1 to 6 slots are kept for autofill.
     */
    private val maxPhotoCountInSinglePage: Int = 6
    private val minPhotoCountInSinglePage: Int = 1
    private val maxPhotoCountInDoublePage: Int = 8
    /**
     * A gap counts as a burst when it is at least 1 and under this value; with Long gaps that
     * means a gap of exactly 1.
     */
    private val burstMaxInterval: Int = 2

    /**
     * Returns the launched Job so the caller can cancel or join it; completion runs only after the
     * album pages have been replaced.
     */
    fun generatePageArray(album: Album, completion: () -> Unit): Job {

        val job = CoroutineScope(Dispatchers.IO).launch {
            val templateArray = album.templateArray.filter { page ->
                minPhotoCountInSinglePage <= page.photoSlotsCount
                        && maxPhotoCountInSinglePage >= page.photoSlotsCount
                        && page.isAutoFillCompliant == true
            }

            // The sorted list holds the album's own Photo objects, so the flags set below are
            // written onto the album's photos.
            val photoArray = album.photoArray.sortedBy { it.date }

            // Must run before findBurst and the page walk, which both read isHead, isTail and
            // isBurst.
            setHeadsAndTails(photoArray)
            findBurst(photoArray)

            // Example: 25 photos and minDoublePageCount 10 give ceil(2.5) = 3, so max = min(8, 3)
            // = 3.
            val avgHeadToTailPhotoCount = ceil(photoArray.size.toDouble() / album.minDoublePageCount.toDouble()).toInt()
            val max = min(maxPhotoCountInDoublePage, avgHeadToTailPhotoCount)
            val avgPhotoCount = ceil(album.photoArray.size.toDouble() / album.minDoublePageCount.toDouble()).toInt()
            val maxPhotoCount = min(max, avgPhotoCount)

            val doublePageArray = arrayListOf<AlbumPage>()
            // A null index means no double page is open; each closing step resets leftPhotoIdx to
            // it.
            val number: Int? = null
            var leftPhotoIdx: Int? = number
            var pagePhotoCount: Int? = number
            var last: Int? = number
            var burst = 0
            // Starts at -1 because the loop pre-increments i before reading the photo.
            var i = -1
            while (i < photoArray.size - 1) {
                var photo = photoArray[++i]
                if (leftPhotoIdx == null) {
                    // Picks how many photos this double page will hold, from 2 to maxPhotoCount.
                    // For example, with maxPhotoCount 6, random * 5 + 2 falls in [2, 7) and floors
                    // to 2..6.
                    pagePhotoCount = floor((Math.random() * (maxPhotoCount - 1) + 2)).toInt()
                    leftPhotoIdx = i
                }
                // Forces two photos per page once the remaining photos only just cover the double
                // pages still owed. Each double page adds two AlbumPages, hence size / 2. Example:
                // minDoublePageCount 10 with 4 pages built leaves 8 owed, so 16 or fewer remaining
                // photos switches to 2.
                if (photoArray.size - i <= (album.minDoublePageCount - doublePageArray.size / 2) * 2) {
                    pagePhotoCount = 2
                }
                // Counts consecutive burst photos ending at i, resetting on any non-burst photo.
                burst = if (photo.isBurst) burst + 1 else 0

                // The page spans leftPhotoIdx up to, but not including, leftPhotoIdx +
                // pagePhotoCount.
                if (i < leftPhotoIdx + pagePhotoCount!!) {
                    // Close the double page early on a group tail or on the last photo
                    if ((i - leftPhotoIdx + 1 > 2 && photo.isTail!!) || i == photoArray.size - 1) {
                        last = i
                        doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                        leftPhotoIdx = number
                    }
                } else if (photo.date.timeIntervalSince1970 != 0L) {
                    if (burst > 0) {
                        // Look for the end of the current burst
                        var burstEnd = i
                        // Stops on the first non-burst photo, or on the last index, so burstEnd
                        // includes that photo.
                        while (photo.isBurst == true && burstEnd < photoArray.size - 1) {
                            burstEnd++
                            photo = photoArray[burstEnd]
                        }
                        // The open page plus the whole burst fits within max, so everything up to
                        // burstEnd goes on this page.
                        if (burstEnd - leftPhotoIdx + 1 <= max) {
                            last = burstEnd
                            doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                            i = last
                        } else if (burstEnd - i + 1 + burst <= max) {
                            last = i - burst
                            doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                            i = last
                        } else {
                            // Neither fits, so the page takes exactly pagePhotoCount photos and
                            // the burst is split.
                            last = leftPhotoIdx + pagePhotoCount - 1
                            doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                            i = last
                        }
                        leftPhotoIdx = number
                        burst = 0
                    } else if (!photo.isTail!!) {
                        // Look a few photos ahead for a group tail
                        var tailIdx = i
                        // Checks i, i+1 and i+2 at most, while the page from leftPhotoIdx stays
                        // shorter than max, and closes it on the first tail found.
                        while (tailIdx - leftPhotoIdx!! + 1 < max && tailIdx - i < 3 && tailIdx < photoArray.size) {
                            if (photoArray[tailIdx].isTail!!) {
                                last = tailIdx
                                doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                                i = last
                                leftPhotoIdx = number
                                break
                            }
                            tailIdx++
                        }
                        // True when the scan above closed no page, since only that scan sets last
                        // to i.
                        if (last == null || i != last) {
                            // On the final photo, the page takes one extra photo. Example:
                            // leftPhotoIdx 20, pagePhotoCount 4 and i = 24 as last index give last
                            // = 24, so the final photo isn't left alone.
                            if (i == photoArray.size - 1 && pagePhotoCount <= max ) {
                                last = leftPhotoIdx!! + pagePhotoCount
                            } else {
                                last = leftPhotoIdx!! + pagePhotoCount - 1
                            }
                            doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                            i = last
                            leftPhotoIdx = number
                        }
                    }
                } else {
                    last = i
                    doublePageArray.addAll(createDoublePage(photoArray.slice(leftPhotoIdx..last), templateArray))
                    leftPhotoIdx = number
                }
            }

            // Kept so the old page count can still be read after pageArray is replaced.
            val currentPageArray = album.pageArray

            val minPageCount: Int
            val maxPageCount: Int?
            if (album.cover.type == CoverType.SOFT) {
                minPageCount = album.minPageCount
            } else {
                minPageCount = currentPageArray.size
            }
            if (album.cover.type == CoverType.SOFT) {
                maxPageCount = album.maxPageCount
            } else {
                maxPageCount = currentPageArray.size
            }

            album.pageArray = doublePageArray

            // Pads with empty double pages at the end until the minimum is reached.
            while (album.pageArray.size < minPageCount) {
                album.addEmptyDoublePageAt(album.pageArray.size)
            }
            if (maxPageCount != null) {
                // Removes from the end, at the second-to-last page, until the count is within
                // maxPageCount.
                while (album.pageArray.size > maxPageCount) {
                    album.deleteDoublePageAt(album.pageArray.size - 2)
                }
            }

            // completion is invoked on the main dispatcher so it can touch UI state.
            withContext(Dispatchers.Main) {
                completion()
            }
        }

        return job
    }

    /**
     * Repeats passes over the photos. Each stretch from a head (or index 0) to a tail (or the last
     * index) is handed to makeGroups if it spans at least four photos. This stops once a pass
     * yields no more groups than the one before. Every photo needs non-null isHead and isTail.
     */
    @VisibleForTesting
    internal fun setHeadsAndTails(photoArray: List<Photo>) {
        // Split the groups again until their count stops growing
        var groupCount = 1
        var previousGroupCount = 0
        while (groupCount > previousGroupCount) {

            var startIndex = 0
            var newGroupCount = 0
            for ((index, photo) in photoArray.withIndex()) {
                // A single-photo group, marked as both head and tail, ends all further splitting.
                if (photo.isHead!! && photo.isTail!!) {
                    return
                }
                if (photo.isHead!! || index == 0) {
                    startIndex = index
                }
                // index > startIndex + 2 requires at least four photos; for example, start 5 and
                // tail 8 qualify.
                if ((photo.isTail!! || index == photoArray.size - 1) && index > startIndex + 2) {
                    newGroupCount += makeGroups(photoArray.slice(startIndex..index))

                }
            }
            previousGroupCount = groupCount
            groupCount = newGroupCount
        }
    }

    /**
     * Splits wherever a gap exceeds the mean gap plus one standard deviation, marking the previous
     * photo as tail and the next as head. It returns 1 plus the number of splits. Example: gaps
     * 10, 10, 10 and 70 give mean 25 and deviation about 25.98. Only 70 exceeds 50.98, so it
     * returns 2.
     */
    private fun makeGroups(photoArray: List<Photo>): Int {
        var groupCount = 1
        var timeGaps = mutableListOf<Double>()
        for ((index, photo) in photoArray.withIndex()) {
            if (index > 0) {
                val previousPhoto = photoArray[index - 1]
                timeGaps.add((photo.date.timeIntervalSince1970 - previousPhoto.date.timeIntervalSince1970).toDouble())
            }
        }

        val avg = computeMean(timeGaps)
        val deviation = computeDeviation(timeGaps)

        for ((index, photo) in photoArray.withIndex()) {
            if (index > 0) {
                val previousPhoto = photoArray[index - 1]
                if (photo.date.timeIntervalSince1970  - previousPhoto.date.timeIntervalSince1970 > 1 * deviation + avg) {
                    previousPhoto.isTail = true
                    photo.isHead = true
                    groupCount += 1
                }
            }
        }

        return groupCount
    }

    /**
     * Marks both photos of every adjacent pair that qualifies; the flags are only ever set to true
     * here, never cleared.
     */
    @VisibleForTesting
    internal fun findBurst(photoArray: List<Photo>) {
        for ((index, photo) in photoArray.withIndex()) {
            if (index > 0) {
                val previousPhoto = photoArray[index - 1]
                val timeGap = photo.date.timeIntervalSince1970 - previousPhoto.date.timeIntervalSince1970
                if (timeGap >= 1 && timeGap < burstMaxInterval) {
                    photo.isBurst = true
                    previousPhoto.isBurst = true
                }
            }
        }
    }


    /// Returns a double page (left and right pages) chosen in the template list for the given photo array,
    /// or an empty list if no pair of templates matches
    private fun createDoublePage(photoArray: List<Photo>, templateArray: List<AlbumPage>): ArrayList<AlbumPage> {

        // The left page takes the first photoSlotsCount photos and the right page gets all the
        // rest.
        val makePage = {(template, next):Pair<AlbumPage,AlbumPage> ->
            // Fill left page
            val leftPage = template.copy()
            leftPage.side = PageSide.LEFT
            if (leftPage.photoSlotsCount > 0) {
                leftPage.fillWithPhotosOf(photoArray.slice(0 until leftPage.photoSlotsCount))
            }

            // Fill right page
            val rightPage = next.copy()
            rightPage.side = PageSide.RIGHT
            rightPage.fillWithPhotosOf(photoArray.slice(leftPage.photoSlotsCount until photoArray.size))

            arrayListOf(leftPage, rightPage)
        }

        val photoFormatArray = getSlotFormatArrayFor(photoArray)
        // Shuffled once, so the chosen pair varies between runs, while all three passes use the
        // same order.
        val shuffledTemplateArray = templateArray.shuffled()

        // First pass: main's formats must be a strict prefix of the photo formats, and next's
        // formats must match the remainder exactly, in order.
        for (main in shuffledTemplateArray) {

            if (doesSlotFormatArrayStartWithSecondSlotFormatArray(photoFormatArray, main.photoSlotFormatArray)) {
                for (next in shuffledTemplateArray) {
                    val remainingFormats = photoFormatArray.slice(main.photoSlotsCount until photoFormatArray.size)
                    val nextFormats = next.photoSlotFormatArray.slice(0 until next.photoSlotFormatArray.size)
                    if (remainingFormats == nextFormats) {
                        return makePage(Pair(main,next))
                    }
                }
            }
        }

        // Second pass: orders both sides by format name, so the same formats in any order match.
        for (main in shuffledTemplateArray) {
            for (next in shuffledTemplateArray) {
                val p = main.photoSlotFormatArray
                p.addAll(next.photoSlotFormatArray)
                if (p.size > 1)
                    p.sortBy { it.name }
                if (photoFormatArray.size > 1)
                    // Sorts the photo format list in place; the third pass only compares sizes, so
                    // that order doesn't matter there.
                    photoFormatArray.sortBy { it.name }
                if (p == photoFormatArray)
                    return makePage(Pair(main,next))
            }
        }

        // Last pass: accepts any pair whose combined slot count equals the photo count, whatever
        // the formats.
        for (main in shuffledTemplateArray) {
            for (next in shuffledTemplateArray) {
                val p = main.photoSlotFormatArray
                p.addAll(next.photoSlotFormatArray)
                if (p.size == photoFormatArray.size)
                    return makePage(Pair(main,next))
            }
        }

        // The caller adds nothing in this case, so these photos get no page.
        return arrayListOf<AlbumPage>()
    }

    /**
     * reduce needs a non-empty list; makeGroups passes at least three gaps because it only gets
     * stretches of four or more photos.
     */
    private fun computeMean(timeGapArray: List<Double>): Double {
        return timeGapArray.reduce { acc, d -> acc + d } / timeGapArray.size
    }

    /**
     * Population standard deviation: the mean of squared differences, divided by n rather than n -
     * 1.
     */
    private fun computeDeviation(timeGapArray: List<Double>): Double {
        val avg = computeMean(timeGapArray)
        val squareDiffArray = arrayListOf<Double>()
        timeGapArray.forEach { squareDiffArray.add((it - avg).pow(2)) }
        return sqrt(computeMean(squareDiffArray))
    }

    // Helpers

    private fun getSlotFormatArrayFor(photoArray: List<Photo>): ArrayList<Format> {
        val photoFormatArray: ArrayList<Format> = arrayListOf()
        for (photo in photoArray) {
            photoFormatArray.add(photo.compatibleSlotFormat)
        }
        return photoFormatArray
    }

    /**
     * Returns true only when the first list is strictly longer and its leading entries match the
     * second list by reference. Example: [A, B, C] starts with [A, B], but not with [A, B, C],
     * because the sizes are equal.
     */
    private fun doesSlotFormatArrayStartWithSecondSlotFormatArray(slotFormatArray: ArrayList<Format>, secondSlotFormatArray: ArrayList<Format>): Boolean {
        if (slotFormatArray.size > secondSlotFormatArray.size) {
            for ((index, format) in secondSlotFormatArray.withIndex()) {
                if (format !== slotFormatArray[index]) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }
}

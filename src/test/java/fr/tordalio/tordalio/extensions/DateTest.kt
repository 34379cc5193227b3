/*
 * Checks the server date format: a fixed millisecond instant formats with a +0000 offset, parses
 * back to an equal Date through iso8601Google, and timeIntervalSince1970 gives whole seconds.
 */
package fr.tordalio.tordalio.extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateTest {

    @Test
    fun iso8601RoundTripsThroughTheServerFormat() {
        val date = Date(1_700_000_000_000)
        assertEquals("2023-11-14T22:13:20+0000", date.iso8601)
        assertEquals(date, Date().iso8601Google(date.iso8601))
        assertEquals(1_700_000_000L, date.timeIntervalSince1970)
    }
}

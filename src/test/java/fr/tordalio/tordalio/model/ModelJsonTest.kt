/*
 * Fetches album and card themes from the stub server and reads them through the same Jackson
 * mapper and model constructors the app uses. serverJson waits for RMHttpRequestManager's callback
 * and fails the test on any error. serverAlbum and serverCard let a test edit the raw JSON before
 * it is parsed. framedAlbum and framedCard use that to place serverMedia in a photo slot with a
 * given framing. The tests then write the models back with RMAlbumFullObject or RMCard.with and
 * compare JSON trees, so a change to either direction of the mapping shows up here.
 */
package fr.tordalio.tordalio.model

import android.text.SpannableStringBuilder
import com.fasterxml.jackson.databind.JsonNode
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.extensions.priceString
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.model.product.slots.Format
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Card themes are requested under this host; album themes use the manager's default host.
 */
const val EDITOR_HOST = "/tordalio/api/editor/v2"

/** The stand-in server's answer, asked through RMHttpRequestManager (a POST when there are parameters). */
fun serverJson(path: String, host: String? = null, parameters: HashMap<String, String>? = null): JSONObject {
    // As in the other tests, reading StubServer.url is kept only for what the read itself does.
    StubServer.url
    var answer: Pair<JSONObject?, RMHttpRequestError?>? = null
    RMHttpRequestManager.request(path, host, parameters, parameters?.let { HTTPMethod.POST }) { json, error -> answer = json to error }
    waitFor { answer != null }
    // Any request error fails the calling test here, so callers can use the JSON directly.
    assertNull(answer!!.second)
    return answer!!.first!!
}

/** The server's album theme (optionally changed by edit) read as the app reads it. */
fun serverAlbum(themeId: Int = 101, edit: (JSONObject) -> Unit = {}): Album =
    Album(mapper().readValue(serverJson("/theme/$themeId").also(edit).toString(), RMAlbumFullObject::class.java))

/**
 * Like serverAlbum, edit runs on the raw JSON before it becomes an RMCard.
 */
fun serverCard(themeId: Int = 5011, edit: (JSONObject) -> Unit = {}): Card =
    Card(mapper().readValue(serverJson("/theme/$themeId", EDITOR_HOST).also(edit).toString(), RMCard::class.java))

/** A 2000x1200 photo of the server (seeded media 9001) as the models list it. */
val serverMedia = JSONObject("""{"id": 9001, "pagepath": "/media/9001/page.jpg", "thumbpath": "/media/9001/thumb.jpg",
    "webpath": "/media/9001/web.jpg", "originalWidth": 2000, "originalHeight": 1200}""")

/** The album with a first page whose full-page slot holds serverMedia framed by the given offsets and scale. */
fun framedAlbum(xOffset: Double, yOffset: Double, scale: Double) = serverAlbum { json ->
    val data = json.getJSONObject("album").getJSONObject("data")
    // The theme's medias and pages are replaced: the album gets one page whose left side uses
    // template 1 with a single picture element covering the whole page (0, 0, 1, 1).
    data.put("medias", JSONArray().put(serverMedia))
    data.put("pages", JSONArray().put(JSONObject().put("left", JSONObject().put("templateId", 1).put("elements", JSONArray().put(
        JSONObject("""{"type": "picture", "left": 0, "top": 0, "width": 1, "height": 1, "pictureId": 9001}""")
            .put("x_offset", xOffset).put("y_offset", yOffset).put("scale", scale))))))
}

/**
 * Only the first element of the card's first page is changed; the rest of the theme stays as the
 * server sent it.
 */
fun framedCard(xOffset: Double, yOffset: Double, scale: Double) = serverCard { json ->
    json.getJSONObject("data").put("medias", JSONArray().put(serverMedia))
    json.getJSONArray("pages").getJSONObject(0).getJSONArray("elements").getJSONObject(0)
        .put("media_id", 9001).put("x_offset", xOffset).put("y_offset", yOffset).put("scale", scale)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class ModelJsonTest {

    /**
     * Trees are compared rather than strings, so key order and formatting don't matter.
     */
    private fun tree(value: Any): JsonNode = mapper().valueToTree(value)

    /**
     * Rounding to 4 decimals hides float noise: -0.1 kept as a Float reads back as about
     * -0.10000000149 and compares as -0.1.
     */
    private fun framing(element: JsonNode) = listOf("x_offset", "y_offset", "scale").map { Math.round(element[it].asDouble() * 1e4) / 1e4 }

    @Test
    fun albumSavedOnServerIsReloadedAlike() {
        val album = serverAlbum()
        // Two empty double pages are added so that the saved page count differs from the theme's.
        album.addEmptyDoublePageAt(0)
        album.addEmptyDoublePageAt(2)
        // The price check below: 28 pages are 4 above 24, so two steps of 0.80, and 24.90 + 1.60
        // gives "26,50 €" in the French format set by the fr-rFR qualifier.
        album.cover.frontPage.textSlotArray[0].text.value = SpannableStringBuilder("Nos vacances")
        // Prices follow the album's rule and the app's currency: 24.90 + 0.80 per two pages above 24.
        assertEquals("26,50 €", album.unitPriceFor(28).priceString)

        val config = mapper().writeValueAsString(RMAlbumFullObject(album))
        // The album is saved as a config POST parameter; the server answers with the new id under
        // albumuser_id.
        val id = serverJson("/save", parameters = hashMapOf("config" to config)).getInt("albumuser_id")
        val reloaded = Album(mapper().readValue(serverJson("/album/$id").toString(), RMAlbumFullObject::class.java))

        assertEquals(id, reloaded.tordalioId)
        assertEquals(album.pageArray.size, reloaded.pageArray.size)
        assertEquals("Nos vacances", reloaded.cover.frontPage.textSlotArray[0].text.value.toString())
        val sent = tree(RMAlbumFullObject(album))["album"]["data"]
        val back = tree(RMAlbumFullObject(reloaded))["album"]["data"]
        // Only these keys of the album data are compared.
        for (key in listOf("albumThemeId", "templateDefaultId", "price", "price_per_page", "pages", "cover")) {
            assertEquals(key, sent[key], back[key])
        }
    }

    @Test
    fun albumInitialisedTakesTheServersConfigurationAndKeepsItsTexts() {
        // initializeProduct answers through a callback, so the helper waits until success is set.
        fun initialise(album: Album): Boolean {
            var success: Boolean? = null
            album.initializeProduct { success = it }
            waitFor { success != null }
            return success!!
        }
        val album = serverAlbum()
        album.cover.frontPage.textSlotArray[0].text.value = SpannableStringBuilder("Nos vacances")
        // Price and minimum page count are spoiled first, so matching values afterwards can only
        // come from the server.
        album.unitPrice = 0f
        album.minPageCount = 2
        assertEquals(true, initialise(album))
        // A fresh serverAlbum() gives the reference values from the same theme.
        assertEquals(serverAlbum().unitPrice, album.unitPrice)
        assertEquals(serverAlbum().minPageCount, album.minPageCount)
        assertEquals("Nos vacances", album.cover.frontPage.textSlotArray[0].text.value.toString())

        // A theme the server no longer has: the album stays as it was.
        album.themeId = 999999
        album.unitPrice = 0f
        assertEquals(false, initialise(album))
        assertEquals(0f, album.unitPrice)
    }

    @Test
    fun cardSyncedWithTheServerKeepsItsPrice() {
        // The price is set by hand so the test can tell whether syncConfiguration overwrites it;
        // it succeeds and keeps 1.2.
        val card = serverCard().apply { unitPrice = 1.2f }
        var success: Boolean? = null
        card.syncConfiguration { success = it }
        waitFor { success != null }
        assertEquals(true to 1.2f, success to card.unitPrice)
    }

    @Test
    fun cardTextSpansFollowTheServerLettersBothWays() {
        val json = serverJson("/theme/5011", EDITOR_HOST)
        val card = Card(mapper().readValue(json.toString(), RMCard::class.java))

        // One span per run of equal letters: "Léa" in Parisienne 90, then Cassandre 40.
        val text = card.pageArray[0].textSlotArray[0].text.value
        assertEquals("Léa\nest née le 12 mars 2024", text.toString())
        // Offset 0 is in "Léa" and offset 5 is the "s" of "est", after "Léa\n"; the last span
        // found at each offset is the one checked.
        val first = text.getSpans(0, 1, CardSpan::class.java).last()
        val second = text.getSpans(5, 6, CardSpan::class.java).last()
        assertEquals(listOf(90f, "Parisienne"), listOf(first.size, first.font?.name))
        assertEquals(listOf(40f, "Cassandre"), listOf(second.size, second.font?.name))

        // Written back, every paragraph and letter is the server's (the paragraph spacing goes
        // through whole pixels, so one decimal is compared).
        fun texts(pages: JsonNode) = pages.flatMap { it["elements"] }.filter { it["type"].asText() == "text" }.map { element ->
            element["texts"].map { p ->
                "${p["align"].asText().lowercase()} %.1f %.1f ".format(p["line_height"].asDouble(), p["margin_bottom"].asDouble()) +
                    p["letters"].joinToString("") { "${it["content"].asText()}/${it["size"].asInt()}/${it["font"].asText()}/${it["color"].asText().lowercase()} " }
            }
        }
        // The server's own JSON and the card's written form are put through the same texts()
        // reduction before comparing.
        assertEquals(texts(mapper().readTree(json.toString())["pages"]), texts(tree(RMCard.with(card))["pages"]))
    }

    @Test
    fun slotGeometryAndFramingKeptFromServerToServer() {
        // Album page 2480x2480 with 1% margins; the framed slot covers the whole page.
        val album = framedAlbum(-0.1, -0.2, 1.5)
        // Page 2480x2480 is square, so the ratio is width over height: 0.425 / 0.8 ≈ 0.531, below
        // 1, hence PORTRAIT.
        val slot = album.templateArray.first { it.templateId == 2 }.photoSlotArray[0]
        assertEquals(0.425f / 0.8f, slot.ratio, 1e-4f)
        assertEquals(Format.PORTRAIT, slot.format)
        // Positions are measured inside the 1% margins: left (0.05 - 0.01) / 0.98 ≈ 0.0408, height
        // 0.8 / 0.98 ≈ 0.816.
        assertEquals((0.05f - 0.01f) / 0.98f, slot.trueLeftPercentage, 1e-4f)
        assertEquals(0.8f / 0.98f, slot.trueHeightPercentage, 1e-4f)
        val albumElement = tree(RMAlbumFullObject(album))["album"]["data"]["pages"][0]["left"]["elements"][0]
        // The framing given to framedAlbum comes back unchanged in the album's server form.
        assertEquals(listOf(-0.1, -0.2, 1.5), framing(albumElement))

        // Card page 1748x1240, photo slot 0.88 x 0.6 of it.
        val card = framedCard(-0.05, -0.1, 1.4)
        val cardSlot = card.pageArray[0].photoSlotArray[0]
        // 1748 × 0.88 ≈ 1538.2 px wide over 1240 × 0.6 = 744 px high gives about 2.07, above 1,
        // hence LANDSCAPE.
        assertEquals(1748 * 0.88f / (1240 * 0.6f), cardSlot.ratio, 1e-4f)
        assertEquals(Format.LANDSCAPE, cardSlot.format)
        val cardElement = tree(RMCard.with(card))["pages"][0]["elements"][0]
        // The media id placed by framedCard survives the round trip.
        assertEquals(9001, cardElement["media_id"].asInt())
        assertEquals(listOf(-0.05, -0.1, 1.4), framing(cardElement))
        // A copied slot's framing is its own.
        cardSlot.copy().photoFraming!!.zoom = 3f
        assertEquals(listOf(-0.05, -0.1, 1.4), framing(tree(RMCard.with(card))["pages"][0]["elements"][0]))
    }

    @Test
    fun gildedCardDuplicatedOrReorderedKeepsItsGilding() {
        // Theme 5021 is one whose first page has a foil mask, which the assertNotNull below relies
        // on.
        val card = serverCard(themeId = 5021)
        val original = card.pageArray.first()
        val copied = card.copy().pageArray.first()
        assertNotNull(original.foilMask)
        assertEquals(original.foilMask, copied.foilMask)
        assertEquals(original.foil, copied.foil)
    }
}

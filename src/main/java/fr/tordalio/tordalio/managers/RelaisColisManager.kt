/*
 * Finds pick-up points near a Google Places place through a SOAP call. makeSoap builds the
 * envelope from the place's address and a shipping date one week ahead. requestRelaisColis posts
 * it with a shared OkHttpClient, parses the XML reply with DOM and maps the matching entries to
 * RelaisColisPoint. Completion receives the list on OkHttp's background thread on every path,
 * empty when the request, body or parsing fails.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import android.util.Xml
import com.google.android.libraries.places.api.model.Place
import fr.tordalio.tordalio.extensions.getTimeIntervalSince1970
import fr.tordalio.tordalio.extensions.getValue
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint
import fr.tordalio.tordalio.model.order.Order
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

object RelaisColisManager {
    /**
     * Built on first use and reused by every request, so all calls share one connection pool.
     */
    private val client by lazy {
        OkHttpClient()
    }

    /**
     * Returns at once; the points arrive only through completion, called from OkHttp's callback
     * thread.
     */
    fun requestRelaisColis(place: Place, completion: (ArrayList<RelaisColisPoint>) -> Unit) {

        // Shared by every exit path, so a failure partway through parsing still hands over the
        // points added before it.
        val points = arrayListOf<RelaisColisPoint>()
        val soap = makeSoap(place)

        val requestBody: RequestBody =
            soap.toRequestBody("text/xml".toMediaType())

        // The endpoint comes from the system property tordalio.relaiscolis.url when it is set,
        // otherwise from the built-in address; the body is the SOAP text sent as text/xml.
        val request: Request = Request.Builder()
            .url(System.getProperty("tordalio.relaiscolis.url") ?: "https://ws.colissimo.fr/pointretrait-ws-cxf/PointRetraitServiceWS/2.0?wsdl")
            .post(requestBody)
            .addHeader("Content-Type", "text/xml; charset=utf-8")
            .addHeader("Content-Length", soap.length.toString())
            .build()

        client.newCall(request).enqueue(object : Callback {
            // Connection failures, timeouts and cancellations only log and then deliver the empty
            // list.
            override fun onFailure(call: Call, e: IOException) {
                Log.e("requestRelaisColis", "Fail to get Relais Colis : ${e.message}")
                completion(points)
            }

            // The HTTP status is not checked, so any body, fault replies included, goes to the
            // parser; a reply without the expected tags simply yields no points.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val responseData = response.body?.string()
                    if (responseData == null)  {
                        completion(points)
                        return
                    }

                    val documentBuilderFactory = DocumentBuilderFactory.newInstance()
                    // Refuse DOCTYPE declarations so the response cannot pull in external entities
                    try {
                        // setFeature throws when the parser does not know this feature; the empty
                        // catch lets parsing go on with only the entity setting below.
                        documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
                    } catch (e: Exception) {
                    }
                    documentBuilderFactory.isExpandEntityReferences = false
                    val documentBuilder: DocumentBuilder = documentBuilderFactory.newDocumentBuilder()
                    val document: Document = documentBuilder.parse(ByteArrayInputStream(responseData.toByteArray(Charset.forName("UTF-8"))))

                    // Collects every element with this tag at any depth, in document order.
                    val listePointRetraitAcheminement = document.getElementsByTagName("listePointRetraitAcheminement")

                    for (itr in 0 until listePointRetraitAcheminement.length) {
                        val node: Node = listePointRetraitAcheminement.item(0) // Get the first element of the collection
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            val element = listePointRetraitAcheminement.item(itr) as Element
                            // Only entries whose typeDePoint is A2P are kept, so the list can be
                            // shorter than the number of elements found.
                            if (element.getValue("typeDePoint") == "A2P") {
                                points.add(
                                    RelaisColisPoint(
                                        RMAddress(
                                            name = element.getValue("nom"),
                                            firstName = "",
                                            lastName = "",
                                            address1 = element.getValue("adresse1"),
                                            address2 = element.getValue("adresse2"),
                                            address3 = null,
                                            zipCode = element.getValue("codePostal"),
                                            city = element.getValue("localite"),
                                            country = Order.current.delivery.countryName,
                                            relayId = element.getValue("identifiant"),
                                            relayName = element.getValue("nom"),
                                            relayType = element.getValue("typeDePoint")
                                        ),
                                      element.getValue("coordGeolocalisationLongitude").toDouble(),
                                        element.getValue("coordGeolocalisationLatitude").toDouble(),
                                        element.getValue("horairesOuvertureLundi"),
                                        element.getValue("horairesOuvertureMardi"),
                                        element.getValue("horairesOuvertureMercredi"),
                                        element.getValue("horairesOuvertureJeudi"),
                                        element.getValue("horairesOuvertureVendredi"),
                                        element.getValue("horairesOuvertureSamedi"),
                                        element.getValue("horairesOuvertureDimanche")
                                    )
                                )
                            }
                        }
                    }
                    completion(points)

                } catch (e: Exception) {
                    // Any exception in reading, parsing or mapping ends here, and completion runs
                    // with what was collected so far.
                    Log.e("requestRelaisColis", "Fail to get pick up points : ${e.message}")
                    completion(points)
                }
            }
        })
    }

    /**
     * Builds the findRDVPointRetraitAcheminement envelope from the place's address; fields missing
     * from the place are sent as empty elements rather than left out.
     */
    private fun makeSoap(place: Place): String {
        var route: String? = null
        var postalCode: String? = null
        var locality: String? = null
        var country: String? = null
        // Later components overwrite earlier ones of the same kind, and each component fills only
        // the first field it matches in this order; a null component list leaves all four values
        // null.
        place.addressComponents?.asList()?.forEach {
            when {
                // The route keeps the full name, while postal code, locality and country use the
                // short form, such as a two-letter country code.
                it.types.contains("route") -> route = it.name
                it.types.contains("postal_code") -> postalCode = it.shortName
                it.types.contains("locality") -> locality = it.shortName
                it.types.contains("country") -> country = it.shortName
            }
        }

        // The interval is multiplied by 1000 to give Date its milliseconds, so it is in seconds;
        // 604800 seconds is 7 × 86400, which puts the shipping date one week after now.
        val week = Date((Date().getTimeIntervalSince1970() + 604800) * 1000)
        // Short date style of the French locale, so the text is the same whatever the device
        // settings.
        val shippingDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE).format(week)
        // The serializer escapes text content, so address values that contain & or < are written
        // as entities instead of breaking the markup.
        val serializer = Xml.newSerializer()
        val writer = StringWriter()
        serializer.setOutput(writer)
        serializer.startDocument("UTF-8", false);
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

        // Prefixes are written into the tag names with empty namespaces, and the xmlns attributes
        // declare them, so the serializer's own namespace handling is not used.
        serializer.startTag("", "soapenv:Envelope")
        serializer.attribute("", "xmlns:soapenv","http://schemas.xmlsoap.org/soap/envelope/")
        serializer.attribute("", "xmlns:v2","http://v2.pointretrait.geopost.com/")
        serializer.startTag("","soapenv:Header")
        serializer.endTag("","soapenv:Header")
        serializer.startTag("","soapenv:Body")
          serializer.startTag("","v2:findRDVPointRetraitAcheminement")
            serializer.startTag("","accountNumber")
            serializer.text("YOUR_ACCOUNT_NUMBER")
            serializer.endTag("","accountNumber")
            serializer.startTag("","password")
            serializer.text("YOUR_PASSWORD")
            serializer.endTag("","password")
            serializer.startTag("","address")
            serializer.text(route ?: "")
            serializer.endTag("","address")
            serializer.startTag("","zipCode")
            serializer.text(postalCode ?: "")
            serializer.endTag("","zipCode")
            serializer.startTag("","city")
            serializer.text(locality ?: "")
            serializer.endTag("","city")
            serializer.startTag("","countryCode")
            serializer.text(country ?: "")
            serializer.endTag("","countryCode")
            serializer.startTag("","shippingDate")
            serializer.text(shippingDate)
            serializer.endTag("","shippingDate")
            serializer.startTag("","optionInter")
            serializer.text("0")
            serializer.endTag("","optionInter")
          serializer.endTag("","v2:findRDVPointRetraitAcheminement")
        serializer.endTag("","soapenv:Body")
        serializer.endTag("","soapenv:Envelope")
        // endDocument closes any open tags and flushes to the writer, so toString sees the
        // complete text.
        serializer.endDocument()
        return writer.toString()
    }
}

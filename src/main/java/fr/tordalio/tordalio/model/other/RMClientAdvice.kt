/*
 * Holds one customer review (rating, title, text, author) and supplies built-in review lists in
 * French, German or English, chosen by the app's configured language code. getLocalAdvicesArray
 * hands off to one private builder per language, and each builder returns a newly built list, so a
 * caller can modify the result without affecting later calls. isValid keeps only reviews rated at
 * least 4 whose text fields are all filled in. Parcel support is written by hand: writeToParcel
 * and CREATOR must write and read the same sequence of values, while the Jackson annotation makes
 * JSON deserialization skip unknown keys.
 */
package fr.tordalio.tordalio.model.other

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.LanguageCode

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMClientAdvice(

    var rate: Float?,
    var title: String?,
    var content: String?,
    var author: String?

): Parcelable {

    //-------------------------
    // MARK: - Is Valid
    //-------------------------

    fun isValid(): Boolean {
        // Requires a non-null rate, because the !! throws when rate is null; a rating of 5f passes
        // and 3.5f fails, and a null, empty or whitespace-only title, content or author also
        // fails.
        return rate!! >= 4 &&
                !title.isNullOrBlank() &&
                !content.isNullOrBlank() &&
                !author.isNullOrBlank()
    }

    companion object {

        //-------------------------
        // MARK: - Advices for local app language
        //-------------------------

        fun getLocalAdvicesArray(): ArrayList<RMClientAdvice> {

            // The when has no else branch, so it compiles only while FR, DE and EN cover every
            // LanguageCode value; adding a language code means adding a branch and a builder here.
            return when (Constants.Global.APP_LANGUAGE_CODE) {

                LanguageCode.FR -> advicesArrayFR()
                LanguageCode.DE -> advicesArrayDE()
                LanguageCode.EN -> advicesArrayEN()
            }
        }

        //-------------------------
        // MARK: - Advices FR
        //-------------------------

        private fun advicesArrayFR(): ArrayList<RMClientAdvice> {

            // Four entries, each rated 5f with non-blank title, content and author, so every one
            // of them passes isValid.
            val array = ArrayList<RMClientAdvice>()

            array.add(RMClientAdvice(5f,
                        "Très bonne découverte",
                        "Très bonne découverte de ce nouveau concept proposé par l'atelier Tordalio, que je connaissais déjà en tant que créateur de papeterie mariage et naissance et que j'aimais déjà beaucoup ! J'ai réalisé mon album photo de mariage grâce à eux et je suis ravie du rendu et de la rapidité de livraison ! Je compte en commander à nouveau pour mes cadeaux de Noël pour toute la famille.",
                        "Élise B., à Paris - Design Elégant"
                        ))

            array.add(RMClientAdvice(5f,
                        "Super",
                "Super album Photo !",
                "Élise, à Paris - Design Elégant"
                ))
            array.add(RMClientAdvice(5f,
                        "Je suis 100% satisfaite, il est top !",
                        "Quel bonheur de se remémorer tous ces beaux souvenirs dans un si joli album ! Merci, sincèrement, à toute votre adorable équipe ultra compétente :)",
                        "Manon, à Ondres - Design Elégant"
                        ))
            array.add(RMClientAdvice(5f,
                        "Véritable coup de cœur !",
                        "Un véritable régal à préparer, à feuilleter ensuite; les albums photos Tordalio sont tout simplement parfaits - leur mise en page moderne et chic s'adapte et sublime tout type de voyage ou événement. Véritable coup de cœur de l'année 2018 en papeterie! Merci :)",
                        "Inès, à Aix-en-Provence"
                        ))

            // A new list is built on every call, so nothing is shared between callers.
            return array
        }

        //-------------------------
        // MARK: - Advices DE
        //-------------------------

        private fun advicesArrayDE(): ArrayList<RMClientAdvice> {

            // Four entries, each rated 5f with non-blank text fields, so all of them pass isValid.
            val array = ArrayList<RMClientAdvice>()

            array.add(RMClientAdvice(5f,
                        "Überglücklich",
                        "Sehr geehrte Damen und Herren, Wieder erwarten ist Ihr Lieferung doch noch pünktlich zu Weihnachten bei mir eingegangen - ich bin überglücklich und danke Ihnen für Ihre gute Arbeit dieses Jahr, die mir und meinem Mann in Form unserer Verlobungsanzeigen und Dankeskarten große Freude bereitet hat. Mit den besten Weihnachtsgrüssen",
                        "Greta, Berlin"
                        ))

            array.add(RMClientAdvice(5f,
                        "Superschön !",
                        "Liebes Tordalio-Team! Ich möchte euch ein riesen Kompliment aussprechen! Habe die Tage mein Fotobuch erhalten und es ist noch viel hübscher geworden, als gehofft. Die Papier- und Fotoqualität ist superschön! Ich freue mich sehr, endlich ein optimales Tool gefunden zu haben. Ich selbst bin auch Grafikerin und bisher war allein die Befüllung der Fotobuches absoluter Horror, sehr unflexibel und nervig. Bei euch klappt das zu meiner absoluten Zufriedenheit, dafür möcht ich mich herzlich bedanken.",
                        "Lena, Stuttgart"
                        ))

            array.add(RMClientAdvice(5f,
                        "Toll !",
                        "Tolle Verarbeitung und Qualität. Service ist auch sehr schnell und antwortet zügig auf Fragen. Ich empfehle auf jeden Fall weiter",
                        "Mia, Weimar"
                        ))

            array.add(RMClientAdvice(5f,
                        "außergewöhnlich schöne Papierqualität und toller Service",
                        "Das Design der tordalio Fotobücher ist wirklich super schön. Die Gestaltung hat sehr viel Spaß gemacht und der anschließende Retusche- und Rechtschreibservice sowie der Kundenservice war wie immer sehr gut. Die Papierqualität ist außergewöhnlich schön und nicht vergleichbar mit den üblichen Fotobüchern.",
                        "KL, Karlsruhe"
                        ))

            return array
        }

        //-------------------------
        // MARK: - Advices EN
        //-------------------------

        private fun advicesArrayEN(): ArrayList<RMClientAdvice> {

            // Only two entries, both rated 5f with non-blank text fields, so both pass isValid.
            val array = ArrayList<RMClientAdvice>()

            array.add(RMClientAdvice(5f,
                        "Looks so professional !",
                        "I ordered this album in the golden colour and it's just perfect! The design is very stylish and the photos have come out really well. A great present - I'll definitely be back to order more !",
                        "Olivia"
                        ))

            array.add(RMClientAdvice(5f,
                        "Great Quality",
                        "Created a wedding photo book as a gift for Christmas and I am sure that the recipient is going to love it. Really impressed with the quality of the printing and paper, and it is great that Tordalio checks the quality of all the photos before the photo book is printed! It was worth playing around with all the different page layouts available. I am so pleased with the results !",
                        "Lena"
                        ))

            return array
        }

        //-------------------------
        // MARK: - Parcelable Creator
        //-------------------------

        @JvmField
        val CREATOR = object : Parcelable.Creator<RMClientAdvice> {

            override fun createFromParcel(parcel: Parcel): RMClientAdvice {

                // The first int is a presence flag written by writeToParcel: 1 means a float
                // follows, and 0 means rate was null and no float was written.
                val rate = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                }

                // The three strings are read in the order they were written (title, then content,
                // then author); changing the order on either side would shift the fields into each
                // other.
                return RMClientAdvice(rate,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            // Called by the platform to allocate typed arrays when unparceling arrays of this
            // class.
            override fun newArray(size: Int): Array<RMClientAdvice?> {
                // The slots start as null and are filled in later.
                return arrayOfNulls(size)
            }
        }
    }

    //-------------------------
    // MARK: - Parcelable
    //-------------------------

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A Parcel float has no null value, so an int flag is written first to record whether rate
        // is present.
        if (rate != null) {

            parcel.writeInt(1)
            // The !! is needed because rate is a mutable property, which Kotlin cannot smart-cast
            // after the null check.
            parcel.writeFloat(rate!!)

        } else {

            parcel.writeInt(0)
        }

        // This must stay the same sequence that createFromParcel reads: title, content, author.
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(author)
    }
}

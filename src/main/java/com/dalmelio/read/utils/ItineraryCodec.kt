/*
 * Reads a stored itinerary file: its hex text is AES-decrypted with the MD5 of the password, the
 * same key saveMeasurement encrypts with, and the XML inside is read with Simple into an Itinerary.
 */
package com.dalmelio.read.utils

import com.dalmelio.read.models.Itinerary
import com.dalmelio.read.util.HexUtilsKt
import org.simpleframework.xml.core.Persister

object ItineraryCodec {
    fun decryptResponse(data: String, password: String): String =
        String(AesCrypto.Companion.decryptBytes(HexUtilsKt.hexToBytes(data), HashUtils.INSTANCE.digest(password.toByteArray())))

    fun parseItinerary(xml: String): Itinerary = Persister().read(Itinerary::class.java, xml)
}

// Stand-in for the studio's back end, which this code can't have: a small HTTP server on this
// machine that answers the app's calls (home, sessionDetail, multipleBooking, sites, checkIn) from
// stubs/data/backend.json. Each answer is computed from the request: the client, the site, the
// session and the date; session dates are day offsets from today in the site's zone. Unknown ids
// answer success false with errorCode 4001, as the real back end does.
package com.solvilin.client.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

class BackendStub(dataFile: File = File("stubs/data/backend.json")) : StubServer() {

    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** The base URL the app's "apiBaseUrl" setting takes. */
    val baseUrl: String get() = url

    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }
    private fun JsonObject.str(name: String): String = get(name).asString
    fun client(id: String) = list("clients").firstOrNull { it.str("clientID") == id }
    fun site(id: String) = list("sites").firstOrNull { it.str("siteID") == id }
    private fun session(id: String) = list("sessions").firstOrNull { it.str("sessionID") == id }
    private fun today(site: JsonObject) = LocalDate.now(ZoneId.of(site.str("timezone")))
    private fun dates(session: JsonObject, site: JsonObject) =
        session.getAsJsonArray("days").map { today(site).plusDays(it.asLong).toString() }
    private fun bookingDate(booking: JsonObject) =
        session(booking.str("sessionID"))!!.let { today(site(it.str("siteID"))!!).plusDays(booking.get("day").asLong).toString() }

    override fun answer(exchange: HttpExchange) {
        val query = query(exchange)
        val q = { name: String -> query[name] ?: "" }
        val answer: JsonElement? = when (exchange.requestURI.path) {
            "/home" -> home(q("clientID"), q("siteID"))
            "/sessionDetail" -> sessionDetail(q("clientID"), q("siteID"), q("sessionID"), q("sessionDate"))
            "/multipleBooking" -> multipleBooking(q("siteID"), q("sessionID"), q("sessionDate"))
            "/sites" -> client(q("clientID"))?.let { c -> success(JsonArray().apply { c.getAsJsonArray("siteIDs").forEach { add(site(it.asString)) } }) }
            "/checkIn" -> checkIn(JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject)
            else -> null
        }
        if (answer == null) send(exchange, 404, """{"message":"Not found"}""", "application/json")
        else send(exchange, 200, answer.toString(), "application/json")
    }

    private fun success(data: JsonElement) = JsonObject().apply {
        addProperty("success", true)
        add("data", data)
    }

    private fun noData(message: String) = JsonObject().apply {
        addProperty("success", false)
        addProperty("errorCode", 4001)
        addProperty("message", message)
    }

    private fun home(clientID: String, siteID: String): JsonObject {
        val client = client(clientID) ?: return noData("Client not found")
        val site = site(siteID)?.takeIf { s -> client.getAsJsonArray("siteIDs").any { it.asString == siteID } }
            ?: return noData("Site not found")
        val today = today(site)
        val bookings = list("bookings").filter { it.str("clientID") == clientID }
        val atSite = bookings.filter { session(it.str("sessionID"))!!.str("siteID") == siteID }
        val next = atSite.filter { it.get("day").asLong >= 0 }
            .sortedWith(compareBy({ it.get("day").asLong }, { session(it.str("sessionID"))!!.str("startTime") }))
            .map { nextBooking(it, site) }
        val checkedIn = bookings.filter { it.str("bookingStatus") == "CheckedIn" }.map { LocalDate.parse(bookingDate(it)) }
        val packages = client.getAsJsonArray("packages").map { it.asJsonObject }.map { p ->
            p.deepCopy().apply { addProperty("siteName", site(p.str("siteID"))!!.str("siteName")) }
        }
        val atSitePackages = packages.filter { it.str("siteID") == siteID }
        return success(JsonObject().apply {
            addProperty("barcode", client.str("barcode"))
            add("nextBooking", JsonArray().apply { next.forEach { add(it) } })
            add("activePackages", JsonArray().apply { atSitePackages.forEach { add(it) } })
            add("cmsActivePackages", JsonArray().apply { packages.forEach { add(it) } })
            addProperty("packages", if (atSitePackages.isEmpty()) "purchasePackage" else "activePackage")
            add("failedPayments", client.get("failedPayments"))
            add("pendingAgreement", client.get("pendingAgreement"))
            addProperty("statsLifetime", checkedIn.size)
            addProperty("statsLast30", checkedIn.count { !it.isBefore(today.minusDays(30)) })
            addProperty("statsWeekly", checkedIn.count { !it.isBefore(today.minusDays(7)) })
        })
    }

    private fun nextBooking(booking: JsonObject, site: JsonObject): JsonObject {
        val session = session(booking.str("sessionID"))!!
        return JsonObject().apply {
            addProperty("bookingID", booking.str("bookingID"))
            listOf("sessionID", "sessionName", "sessionType", "startTime", "endTime", "duration").forEach { add(it, session.get(it)) }
            addProperty("siteName", site.str("siteName"))
            addProperty("timezone", site.str("timezone"))
            addProperty("sessionDate", bookingDate(booking))
            addProperty("bookingStatus", booking.str("bookingStatus"))
            listOf("digitalSessionDate", "digitalStartTime", "digitalEndTime").forEach { addProperty(it, "") }
        }
    }

    private fun sessionDetail(clientID: String, siteID: String, sessionID: String, sessionDate: String): JsonObject {
        val site = site(siteID) ?: return noData("Site not found")
        val session = session(sessionID)?.takeIf { it.str("siteID") == siteID && sessionDate in dates(it, site) }
            ?: return noData("Session not found")
        val ofDate = list("bookings").filter { it.str("sessionID") == sessionID && bookingDate(it) == sessionDate }
        val reserved = ofDate.count { it.str("bookingStatus") == "Booked" || it.str("bookingStatus") == "CheckedIn" }
        val own = ofDate.firstOrNull { it.str("clientID") == clientID }
        return success(session.deepCopy().apply {
            remove("days")
            addProperty("sessionDate", sessionDate)
            listOf("digitalSessionDate", "digitalStartTime", "digitalEndTime").forEach { addProperty(it, "") }
            addProperty("siteName", site.str("siteName"))
            addProperty("siteAddress", site.str("siteAddress"))
            addProperty("timezone", site.str("timezone"))
            addProperty("digitalLocation", site.get("digitalLocation").asBoolean)
            addProperty("reserved", reserved)
            addProperty("remaining", get("capacity").asInt - reserved)
            addProperty("bookingStatus", own?.str("bookingStatus") ?: "")
            addProperty("bookingID", own?.str("bookingID") ?: "")
            addProperty("recurringSeries", session.getAsJsonArray("days").size() > 1)
        })
    }

    private fun multipleBooking(siteID: String, sessionID: String, sessionDate: String): JsonObject {
        val site = site(siteID) ?: return noData("Site not found")
        val session = session(sessionID)?.takeIf { it.str("siteID") == siteID && sessionDate in dates(it, site) }
            ?: return noData("Session not found")
        return success(JsonArray().apply {
            dates(session, site).filter { it >= sessionDate }.forEach { date ->
                add(JsonObject().apply {
                    addProperty("sessionDate", date)
                    addProperty("digitalSessionDate", "")
                })
            }
        })
    }

    private fun checkIn(request: JsonObject): JsonObject {
        val booking = list("bookings").firstOrNull { it.str("bookingID") == request.str("bookingId") && it.str("clientID") == request.str("clientID") }
            ?: return noData("Booking not found")
        booking.addProperty("bookingStatus", "CheckedIn")
        return success(JsonObject().apply {
            addProperty("bookingID", booking.str("bookingID"))
            addProperty("bookingStatus", "CheckedIn")
        })
    }
}

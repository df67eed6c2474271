// Stand-in for the CMS (Contentful's delivery and preview API), which this code can't have: a small
// HTTP server on this machine that answers the SDK's requests for the space (locales, content
// types, entries) from stubs/data/cms.json. Entries are filtered by the content types the request
// asks for, linked assets travel in includes, and a wrong space or token is refused.
package com.solvilin.client.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File

class CmsStub(dataFile: File = File("stubs/data/cms.json")) : StubServer() {

    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    /** The endpoint the app's "cmsEndpoint" setting takes. */
    val endpoint: String get() = url

    /** The tokens each request carried, in order. */
    val tokens = mutableListOf<String>()

    private val entries get() = data.getAsJsonArray("entries").map { it.asJsonObject }

    override fun answer(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        tokens.add(token)
        // Only the master environment is served, and any other environment gets 404, whereas
        // Contentful serves every environment the space has.
        val prefix = "/spaces/${data.get("spaceId").asString}/environments/master/"
        val path = exchange.requestURI.path
        val query = query(exchange)
        val (status, body) = when {
            // Either token opens every path here, whereas Contentful accepts the delivery token
            // only on its delivery host and the preview token only on its preview host.
            token != data.get("deliveryToken").asString && token != data.get("previewToken").asString ->
                401 to error("AccessTokenInvalid")
            !path.startsWith(prefix) -> 404 to error("NotFound")
            path == prefix + "locales" -> 200 to array(listOf(JsonParser.parseString(
                """{"sys":{"id":"en","type":"Locale"},"code":"en-US","name":"English","default":true}""")))
            path == prefix + "content_types" -> 200 to array(contentTypes())
            // Only the content-type filter is read and other query parameters are ignored; with no
            // such filter, no entry comes back, whereas Contentful returns all entries.
            path == prefix + "entries" -> 200 to entriesAnswer(query["sys.contentType.sys.id[in]"]?.split(",") ?: emptyList())
            else -> 404 to error("NotFound")
        }
        send(exchange, status, body.toString(), "application/vnd.contentful.delivery.v1+json")
    }

    private fun error(id: String) = JsonParser.parseString("""{"sys":{"type":"Error","id":"$id"},"message":"$id"}""")

    private fun array(items: List<JsonElement>, includes: JsonObject? = null) = JsonObject().apply {
        add("sys", JsonParser.parseString("""{"type":"Array"}"""))
        addProperty("total", items.size)
        addProperty("skip", 0)
        // skip and limit are fixed and every match comes back at once, whereas Contentful takes
        // skip and limit from the query and pages the results.
        addProperty("limit", 1000)
        add("items", JsonArray().apply { items.forEach { add(it) } })
        includes?.let { add("includes", it) }
    }

    private fun link(type: String, id: String) =
        JsonParser.parseString("""{"sys":{"type":"Link","linkType":"$type","id":"$id"}}""")

    /** Each content type with the fields its entries use: lists of symbols, assets, numbers, flags or symbols. */
    private fun contentTypes() = entries.groupBy { it.get("contentType").asString }.map { (id, ofType) ->
        val fields = ofType.flatMap { it.getAsJsonObject("fields").entrySet() }.associate { it.key to it.value }
        JsonObject().apply {
            add("sys", JsonParser.parseString("""{"id":"$id","type":"ContentType"}"""))
            addProperty("name", id)
            add("fields", JsonArray().apply {
                fields.forEach { (name, value) ->
                    add(JsonObject().apply {
                        addProperty("id", name)
                        addProperty("name", name)
                        when {
                            value.isJsonArray -> {
                                addProperty("type", "Array")
                                add("items", JsonParser.parseString("""{"type":"Symbol"}"""))
                            }
                            value.isJsonObject -> {
                                addProperty("type", "Link")
                                addProperty("linkType", "Asset")
                            }
                            value.asJsonPrimitive.isBoolean -> addProperty("type", "Boolean")
                            value.asJsonPrimitive.isNumber -> addProperty("type", "Number")
                            else -> addProperty("type", "Symbol")
                        }
                    })
                }
            })
        }
    }

    private fun entriesAnswer(types: List<String>): JsonObject {
        val assets = data.getAsJsonArray("assets").map { it.asJsonObject }.associateBy { it.get("id").asString }
        val used = mutableSetOf<String>()
        val items = entries.filter { it.get("contentType").asString in types }.map { entry ->
            JsonObject().apply {
                add("sys", JsonParser.parseString(
                    """{"id":"${entry.get("id").asString}","type":"Entry","locale":"en-US",""" +
                        """"contentType":${link("ContentType", entry.get("contentType").asString)}}"""))
                add("fields", JsonObject().apply {
                    entry.getAsJsonObject("fields").entrySet().forEach { (name, value) ->
                        if (value.isJsonObject) {
                            val assetId = value.asJsonObject.get("asset").asString
                            used.add(assetId)
                            add(name, link("Asset", assetId))
                        } else {
                            add(name, value)
                        }
                    }
                })
            }
        }
        val included = used.mapNotNull { assets[it] }.map { asset ->
            JsonParser.parseString(
                """{"sys":{"id":"${asset.get("id").asString}","type":"Asset","locale":"en-US"},""" +
                    """"fields":{"title":"${asset.get("title").asString}","file":{"url":"${asset.get("url").asString}",""" +
                    """"contentType":"image/png","fileName":"${asset.get("id").asString}.png"}}}""")
        }
        return array(items, JsonObject().apply { add("Asset", JsonArray().apply { included.forEach { add(it) } }) })
    }
}

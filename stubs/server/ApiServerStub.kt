// Stand-in for the API server, which can't be had here. It serves ApiService's endpoints on
// 127.0.0.1 from a JSON data file (users, lessons, app versions, payment info), computing each
// answer from that data, and the files beside the data file as the image host. The JVM setting
// "korkemapp.data" selects another data file.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Binds port 0 so the system picks a free port, which url reports; the server starts in the
 * constructor and answers until stop. Each request is recorded in requests, then matched by path:
 * a known endpoint gets a JSON body with its status code, and any other path is read as a file
 * beside the data file, or gets 404 with no body.
 */
class ApiServerStub(private val dataFile: File) {

    val data: JsonObject = Gson().fromJson(dataFile.readText(), JsonObject::class.java)

    /** The paths asked for, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        val query = params(exchange.requestURI.rawQuery)
        val answer: Pair<Int, JsonElement>? = when (path) {
            "/api/lessons" -> 200 to page(lessons().filter {
                it["variant"].asString == query["variant"]
            }, query)
            "/api/my-courses" -> user("token", exchange.requestHeaders.getFirst("Authorization"))
                ?.let { user ->
                    200 to page(lessons().filter { user["courses"].asJsonArray.contains(it["id"]) }, query)
                } ?: (401 to message("Кіру керек"))
            "/api/version" -> 200 to data["version"]
            "/api/info" -> 200 to data["info"]
            "/api/auth" -> {
                val form = params(exchange.requestBody.reader().readText())
                user("login", form["login"])?.takeIf { it["password"].asString == form["password"] }
                    ?.let { user ->
                        200 to JsonObject().apply {
                            listOf("name", "phone", "token").forEach { add(it, user[it]) }
                        }
                    } ?: (401 to message("Логин немесе құпия сөз қате"))
            }
            else -> null
        }
        val file = File(dataFile.absoluteFile.parentFile, path)
        val bytes = answer?.second?.toString()?.toByteArray() ?: file.takeIf { it.isFile }?.readBytes()
        exchange.responseHeaders.add("Content-Type", if (answer != null) "application/json" else "image/png")
        exchange.sendResponseHeaders(answer?.first ?: if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun lessons() = data["lessons"].asJsonArray.map { it.asJsonObject }

    private fun user(key: String, value: String?) =
        data["users"].asJsonArray.map { it.asJsonObject }.firstOrNull { it[key].asString == value }

    private fun page(lessons: List<JsonObject>, query: Map<String, String>): JsonObject {
        val page = query["page"]?.toInt() ?: 1
        val items = JsonArray()
        lessons.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { items.add(it) }
        return JsonObject().apply { add("data", items) }
    }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun params(text: String?): Map<String, String> =
        text.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }

    companion object {
        const val PAGE_SIZE = 10

        fun start() = ApiServerStub(File(System.getProperty("korkemapp.data", "stubs/server/data.json")))
    }
}

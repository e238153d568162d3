// Stand-in for Android Upload Service (ServerResponse), written from this project's calls.
package net.gotev.uploadservice.network

/** The server's reply to an upload. */
class ServerResponse(
    val code: Int,
    val body: ByteArray,
    val headers: LinkedHashMap<String, String>
) {
    val bodyString: String
        get() = String(body, Charsets.UTF_8)

    val isSuccessful: Boolean
        get() = code in 200..399

    override fun toString() = "ServerResponse(code=$code, body=$bodyString)"
}

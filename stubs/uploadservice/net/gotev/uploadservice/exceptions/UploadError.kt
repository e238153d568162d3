// Stand-in for Android Upload Service (UploadError), written from this project's calls.
package net.gotev.uploadservice.exceptions

import net.gotev.uploadservice.network.ServerResponse

/** Given to onError when the server answered with a status outside 200..399. */
class UploadError(val serverResponse: ServerResponse) :
    Throwable("Upload error: server answered ${serverResponse.code}")

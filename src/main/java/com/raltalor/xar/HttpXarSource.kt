package com.raltalor.xar

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStream

/**
 * Reads a XAR archive at [url] with HTTP range requests, so only the table of contents and the
 * entries that are read get transferred.
 *
 * A status other than 206 or 200 is thrown as [HttpException]; a server that ignores the range
 * and answers 200 is read from the start and skipped to the range.
 */
class HttpXarSource(private val url: String, private val client: OkHttpClient) : XarSource() {

    override fun openRange(offset: Long, length: Long): InputStream {
        // The range end is inclusive: offset 100 with length 50 asks for bytes=100-149.
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=$offset-${offset + length - 1}")
            .build()
        val response = client.newCall(request).execute()
        val body = response.body
        if ((response.code != 206 && response.code != 200) || body == null) {
            // The response is closed before throwing, yet HttpException still reports its code and
            // message.
            response.close()
            throw HttpException(response)
        }
        val input = body.byteStream()
        // A 200 answer starts at byte 0, so the body is skipped up to offset.
        if (response.code == 200) {
            var toSkip = offset
            while (toSkip > 0) {
                val skipped = input.skip(toSkip)
                // A skip that moves nothing is taken as the end of the body.
                if (skipped <= 0) {
                    response.close()
                    throw IOException("Response of $url ends before offset $offset")
                }
                toSkip -= skipped
            }
        }
        // Caps reading at length even when a 200 body runs on past the range.
        return LimitedInputStream(input, length)
    }

    override fun toString(): String = "HttpXarSource($url)"
}

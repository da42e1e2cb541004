package com.raltalor.xar

import okhttp3.Response
import java.io.IOException

/**
 * A range request for a XAR archive was answered with an unexpected HTTP status.
 */
class HttpException(val response: Response) : IOException("HTTP ${response.code} ${response.message}")

package com.raltalor.xar

import java.io.IOException

/**
 * Reading a XAR archive failed; the cause holds the underlying error, e.g. an [HttpException].
 */
open class XarException(message: String?, cause: Throwable? = null) : IOException(message, cause)

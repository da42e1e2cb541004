package com.raltalor.purple.android.content

import java.io.IOException

/**
 * The server refused a request as invalid (400) or did not find the file (404).
 */
public class InvalidRequestException(message: String, cause: Throwable?) : IOException(message, cause)

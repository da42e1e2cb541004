package com.raltalor.purple.android.content

import java.io.IOException

/**
 * The server answered 403: access to the content is not allowed.
 */
public class ForbiddenException(cause: Throwable?) : IOException("Forbidden", cause)

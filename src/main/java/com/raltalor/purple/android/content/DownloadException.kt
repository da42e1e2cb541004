/*
 * An IOException type for download failures, created empty or wrapping a cause.
 */
package com.raltalor.purple.android.content

import java.io.IOException

public class DownloadException : IOException {
    public constructor() : super()

    public constructor(throwable: Throwable) : super(throwable)
}

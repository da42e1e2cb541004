package com.raltalor.purple.android.app.tracking.firebaseanalytics

/**
 * All names must:
 * - Start with an alphabetic character
 * - Contain alphanumeric characters and underscores
 * - Have no spaces
 */
fun String.normalize(): String {
    // Order matters: leading non-letters go before whitespace becomes "_", so no name starts with
    // "_". Example: " 1my event!" becomes "my_event".
    return this
        .trim()
        .replace("^([^a-zA-Z])+".toRegex(), "")
        .replace("\\s+".toRegex(), "_")
        .replace("([^a-zA-Z0-9_])+".toRegex(), "")
}

/**
 * Returns at most [maxCharLimit] leading characters of the string, or an empty string for null or blank input.
 */
fun String?.truncate(maxCharLimit: Int): String {
    val input = this
    if (input == null || input.isBlank()) {
        return ""
    }

    // minOf keeps substring in range for short input; a negative limit still makes substring
    // throw.
    val length = minOf(input.length, maxCharLimit)
    return input.substring(0, length)
}

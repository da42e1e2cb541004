package com.raltalor.xar.toc.model

/**
 * A checksum algorithm named in a XAR table of contents, as in `<extracted-checksum style="sha1">`.
 */
enum class ChecksumAlgorithm(val style: String) {
    NONE("none"),
    SHA1("sha1"),
    MD5("md5");

    /**
     * Matching ignores case: "SHA1" and "sha1" both give SHA1.
     */
    companion object {
        /** Maps a style attribute to its algorithm; a missing or unknown style gives [NONE]. */
        @JvmStatic
        fun fromStyle(style: String?): ChecksumAlgorithm =
            values().firstOrNull { it.style.equals(style, ignoreCase = true) } ?: NONE
    }
}

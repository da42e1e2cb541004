/*
 * Gson fills these classes from JSON. Every property has a default, so any key that is missing
 * from the JSON stays null, and readers must check each level, including the nested objects.
 */
package com.raltalor.purple.android.app.purple.web.content

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.app.purple.web.DisplayMode

/**
 * Parameters of the content bridge's open call, parsed from JSON.
 */
data class OpenContentParams(
    @SerializedName("issueIds")
    val issueIds: List<String>? = null,
    @SerializedName("initialIssue")
    val initialIssue: InitialIssue? = null,
    @SerializedName("config")
    val config: Config? = null
) {
    data class InitialIssue(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("initialPage")
        val initialPage: InitialPage? = null
    )

    /**
     * A page may be named by id, alias or index. All three are optional, and nothing here checks
     * that at least one of them is set.
     */
    data class InitialPage(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("alias")
        val alias: String? = null,
        @SerializedName("index")
        val index: Int? = null
    )

    /**
     * A mode string that Gson cannot match to a DisplayMode constant is not rejected here.
     */
    data class Config(
        @SerializedName("mode")
        val mode: DisplayMode? = null,
        @SerializedName("titleBar")
        val titleBar: Boolean? = null
    )
}

/*
 * Fills a Mustache URL template with app id, issue id, page alias or id and a preview flag, set
 * through chainable setters before execute renders it. A null template becomes empty and is
 * trimmed, and variables that are missing or null render as empty strings.
 */
package com.raltalor.purple.android.presenter.storytelling.url

import com.google.common.base.Strings
import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template

class UrlBuilder private constructor(urlTemplate: String?) {

    companion object {

        fun create(urlTemplate: String?): UrlBuilder {
            return UrlBuilder(urlTemplate)
        }

    }

    private val template: Template = Mustache.compiler().defaultValue("").nullValue("").compile(Strings.nullToEmpty(urlTemplate).trim())

    private val params = mutableMapOf<String, String>()

    fun execute(): String {
        return template.execute(params)
    }

    fun withAppId(appId: String): UrlBuilder {
        params["APP_ID"] = appId
        return this
    }

    fun withIssueId(issueId: String): UrlBuilder {
        params["ISSUE_ID"] = issueId
        return this
    }

    fun withPageAliasOrId(pageIdOrAlias: String): UrlBuilder {
        params["PAGE_ALIAS_OR_ID"] = pageIdOrAlias
        return this
    }

    fun withPreview(preview: Boolean): UrlBuilder {
        // Renders as "true" or "false".
        params["PREVIEW"] = "$preview"
        return this
    }

}

package com.raltalor.purple.android.app.purple.web.bridge

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.NavigationNode

/*
 * The content mappers in the receiver form Kotlin callers write, each handing on to its ContentMappingKt function.
 */

fun Content.toIssuePage(): IssuePage = ContentMappingKt.toIssuePage(this)

/**
 * Both mappers add no logic of their own, so any change in mapping belongs in ContentMappingKt.
 */
fun NavigationNode.toTocEntry(): TocEntry = ContentMappingKt.toTocEntry(this)

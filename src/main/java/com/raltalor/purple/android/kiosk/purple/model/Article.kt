package com.raltalor.purple.android.kiosk.purple.model

/**
 * An article is a content node with id, path and size.
 */
interface Article : Node

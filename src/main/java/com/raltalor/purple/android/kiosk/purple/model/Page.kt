package com.raltalor.purple.android.kiosk.purple.model

/**
 * A page is a content node with id, path and size.
 */
interface Page : Node

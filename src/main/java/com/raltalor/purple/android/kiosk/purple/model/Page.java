package com.raltalor.purple.android.kiosk.purple.model;

/**
 * A page is a content node with id, path and position.
 */
public interface Page extends Node {
}

/*
 * Abstract base type with no members, fields or behavior of its own.
 */
package com.raltalor.purple.android.app.menu;

public abstract class MenuBase {

}

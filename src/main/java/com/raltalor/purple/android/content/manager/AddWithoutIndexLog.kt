package com.raltalor.purple.android.content.manager

/**
 * Lambda for logger: `return "addPackagesWithoutIndex"`.
 */
private object AddWithoutIndexLog : () -> Any {
    /**
     * This message is constant, so a single shared object is enough.
     */
    override fun invoke(): Any {
        return "addPackagesWithoutIndex"
    }
}

package com.raltalor.purple.android.app.resources.ids;

import com.raltalor.purple.android.app.purple.R;

/**
 * Holds the app's string resource ids that the code uses, each bound to its generated R value.
 */
public final class ConsentStringIds {
    /**
     * Holds the resource id, not the text; read the value through Resources.getString.
     */
    public static final int cmp_vendor_id_google_firebase = R.string.cmp_vendor_id_google_firebase;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private ConsentStringIds() {
    }
}

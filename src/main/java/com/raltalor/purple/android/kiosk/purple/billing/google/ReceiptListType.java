/*
 * Gson TypeToken subclass that captures the generic type ArrayList<GooglePurchaseReceipt>; the
 * type is built once, when the class initializes, and shared through getListType.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReceiptListType extends TypeToken<ArrayList<GooglePurchaseReceipt>> {
    private static final Type LIST_TYPE = new ReceiptListType().getType();

    public static Type getListType() {
        return LIST_TYPE;
    }
}

/*
 * Lookup table that turns an ErrorType ordinal into a switch case number from 1 to 3. It is sized
 * from ErrorType.values(), so any constant not listed below reads 0, the default case.
 */
package com.raltalor.purple.android.kiosk.purple;

public final class ErrorTypeSwitchMap {
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$purple$ErrorType = new int[ErrorType.values().length];

    static {
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$ErrorType[ErrorType.NO_CONNECTION.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$ErrorType[ErrorType.RESPONSE_FAILED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$ErrorType[ErrorType.OTHER.ordinal()] = 3;
    }
}

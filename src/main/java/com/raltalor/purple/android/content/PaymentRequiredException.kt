package com.raltalor.purple.android.content

import java.io.IOException

/**
 * The server answered 402: the content must be purchased first.
 */
public class PaymentRequiredException(cause: Throwable?) : IOException("Payment required", cause)

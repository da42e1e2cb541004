/*
 * Pairs each subscription length with a string code and its share of a year; fromValue maps a code
 * back to its constant, ignoring case.
 */
package com.raltalor.purple.android.kiosk.purple.model

enum class SubscriptionPeriod(
    val period: String,
    val fractionOfYear: Float
) {

    /**
     * The f suffix makes these float divisions, so SEVEN_DAYS is about 0.0192 rather than the
     * integer result 0.
     */
    SEVEN_DAYS("seven_days", 1 / 52f), ONE_MONTH("one_month", 1 / 12f), TWO_MONTHS(
        "two_months",
        1 / 6f
    ),
    THREE_MONTHS("three_months", 1 / 4f), SIX_MONTHS("six_months", 1 / 2f), ONE_YEAR("one_year", 1f);

    override fun toString(): String {
        return "SubscriptionPeriod{" +
                "mPeriod='" + period + '\'' +
                ", mFractionOfYear=" + fractionOfYear +
                '}'
    }

    companion object {

        @JvmStatic
        fun fromValue(value: String): SubscriptionPeriod {
            for (subscriptionPeriod in values()) {
                if (subscriptionPeriod.period.equals(value, ignoreCase = true)) {
                    return subscriptionPeriod
                }
            }

            // Any code that matches no constant, such as "month", throws with the input as its
            // message.
            throw IllegalArgumentException(value)
        }
    }
}

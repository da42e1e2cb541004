/*
 * Holds a code string, upper-cased with Locale.ROOT, and a millisecond timestamp, mapped to the
 * Gson keys code and time. Equality and hashing use the code alone, so a Set keeps one entry per
 * code whatever its time. SET_TYPE lets Gson read such a set, the nested deserializer rebuilds
 * each entry through the two-argument constructor, and the time comparator orders entries newest
 * first.
 */
package com.raltalor.purple.android.analytics.billing;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Set;

public class SubscriptionCode {

    /**
     * The anonymous TypeToken subclass keeps the generic Set<SubscriptionCode> type that erasure
     * would otherwise lose.
     */
    public static final Type SET_TYPE = new com.google.gson.reflect.TypeToken<Set<SubscriptionCode>>() {
    }.getType();

    @com.google.gson.annotations.SerializedName("code")
    private final String code;

    @com.google.gson.annotations.SerializedName("time")
    private final long time;

    public SubscriptionCode(String code) {
        // The time defaults to the current wall-clock time in milliseconds.
        this(code, System.currentTimeMillis());
    }

    /**
     * Checks case-insensitively whether any {@link SubscriptionCode} in the collection has the given code.
     *
     * @param codes {@link Collection} of {@link SubscriptionCode} to check
     * @param code  code {@link String} to check
     * @return <code>true</code> if {@code codes} contains {@code code}
     */
    public static boolean containsCode(Collection<SubscriptionCode> codes, String code) {
        for (SubscriptionCode c : codes) {
            // The query may be in any case: stored codes are upper-case and the match ignores
            // case, so abc matches a stored ABC.
            if (code.equalsIgnoreCase(c.code)) {
                return true;
            }
        }
        return false;
    }

    public SubscriptionCode(String code, long time) {
        // The root locale keeps upper-casing the same whatever the device locale is.
        this.code = code.toUpperCase(Locale.ROOT);
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SubscriptionCode.class != o.getClass()) {
            return false;
        }

        SubscriptionCode that = (SubscriptionCode) o;

        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[code=" + code + ", time=" + time + "]";
    }

    public static class SubscriptionCodeDeserializer implements JsonDeserializer<SubscriptionCode> {
        @Override
        public SubscriptionCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
                JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            String code = jsonObject.get("code").getAsString();
            // A missing code or time key makes get return null and fails here.
            long time = jsonObject.get("time").getAsLong();
            return new SubscriptionCode(code, time);
        }
    }

    public static class SubscriptionCodeTimeComparator implements Comparator<SubscriptionCode> {
        @Override
        public int compare(SubscriptionCode o1, SubscriptionCode o2) {
            // The arguments are reversed to sort in descending order: for times 100 and 200, the
            // 200 entry comes first.
            return Long.valueOf(o2.time).compareTo(o1.time);
        }
    }
}

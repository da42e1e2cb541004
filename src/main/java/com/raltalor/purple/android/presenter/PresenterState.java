package com.raltalor.purple.android.presenter;

import java.util.HashMap;

/**
 * A class for representing presenter state in a {@link HashMap}.
 */
public class PresenterState {
    /**
     * Everything stored here must be Serializable, because the map is put into a Bundle as one
     * Serializable.
     */
    private HashMap<String, Object> values = new HashMap<>();

    /**
     * @return the HashMap of values from the Presenter
     */
    HashMap<String, Object> getValues() {
        return values;
    }

    void setValues(HashMap<String, Object> values) {
        this.values = values;
    }
}

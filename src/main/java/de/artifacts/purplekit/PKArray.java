package de.artifacts.purplekit;

import java.util.ArrayList;
import java.util.List;

/**
 * An array bean: the beans of its "data" property, in document order.
 */
public class PKArray {

    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private List<Object> data = new ArrayList<>();

    public List<Object> getData() {
        return data;
    }

    public void setData(final List<Object> data) {
        // Copies the list, so later changes to the argument do not reach this bean; getData
        // returns the held list itself.
        this.data = new ArrayList<>(data);
    }

    public int getCount() {
        return data.size();
    }
}

package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A widget that holds child widgets, drawn in list order.
 */
public abstract class ContainerWidget extends STWidget {

    private List<STWidget> widgets = new ArrayList<>();

    private final Set<String> linkedChildIds = new HashSet<>();

    public List<STWidget> getWidgets() {
        return widgets;
    }

    /**
     * The given list is stored as is, so addWidget then adds to the caller's list.
     */
    public void setWidgets(List<STWidget> widgets) {
        this.widgets = widgets;
    }

    public void addWidget(STWidget widget) {
        widgets.add(widget);
    }

    /**
     * Marks {@code child} as linked to another widget (e.g. as the thumbnail of a PDF widget).
     */
    public void linkChild(STWidget child) {
        // Links are kept by id, so widgets that share an id, including a null id, count as linked
        // together.
        linkedChildIds.add(child.getId());
    }

    public boolean isLinked(STWidget child) {
        return linkedChildIds.contains(child.getId());
    }
}

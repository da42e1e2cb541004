package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget that holds child widgets, drawn in list order.
 */
public abstract class ContainerWidget extends STWidget {

    private List<STWidget> widgets = new ArrayList<>();

    public List<STWidget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<STWidget> widgets) {
        this.widgets = widgets;
    }

    public void addWidget(STWidget widget) {
        widgets.add(widget);
    }
}

/*
 * Turns a togglePopup element into a TogglePopupAction attached to its owning widget. The action
 * starts empty, and its popupID attribute names the popup to toggle. All other attributes go to
 * ActionParser. If no popup id was set, a WARN entry is written to the storytelling log.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class TogglePopupParser extends ActionParser<TogglePopupAction> {

    public TogglePopupParser(ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("togglePopup");
    }

    @Override
    protected TogglePopupAction createWidget(Node node) {
        return new TogglePopupAction();
    }

    @Override
    protected void applyAttribute(TogglePopupAction widget, String key, String value, STWidget firstWidget) {
        // Attribute names are matched case-sensitively, so popupId or PopupID is not read here and
        // falls through to ActionParser.
        if ("popupID".equals(key)) {
            widget.setPopupId(value);
        } else {
            super.applyAttribute(widget, key, value, firstWidget);
        }

    }

    @Override
    protected void finishParsing(STWidget widget, TogglePopupAction element) {
        // TextUtils.isEmpty is true for both a null and an empty id, so a missing popupID
        // attribute and popupID="" both log a warning. The message names the owning widget's id,
        // and nothing else about the action changes here.
        if (TextUtils.isEmpty(element.getPopupId())) {
            StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(TogglePopupParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            builder.format("togglePopup action has no popupId for widget %s", widget.getId());
            log.write(builder.build());
        }
    }
}

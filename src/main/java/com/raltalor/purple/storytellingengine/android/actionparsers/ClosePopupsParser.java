/*
 * Maps the closeAllPopups element to a new ClosePopupsAction; the action reads no attributes of
 * its own, so any attribute falls to the no-op base handler, and finishParsing has nothing to
 * check.
 */
package com.raltalor.purple.storytellingengine.android.actionparsers;

import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.ClosePopupsAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ClosePopupsParser extends ActionParser<ClosePopupsAction> {

    public ClosePopupsParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("closeAllPopups");
    }

    @Override
    protected ClosePopupsAction createWidget(final Node node) {
        return new ClosePopupsAction();
    }

    /**
     * No field is required, so nothing is validated.
     */
    @Override
    protected void finishParsing(final STWidget widget, final ClosePopupsAction action) {

    }
}

/*
 * Builds a SignalInput for a widget from the attributes of a <signalInput> element. outputRef and
 * property are copied as strings. A non-empty formula is split into an expression and the set of
 * variable names it references. Child elements are ignored. finishParsing writes a separate
 * warning for each of outputRef, property and formula that ended up empty.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

/**
 * Parses the signal input definition.
 */
public class SignalInputParser
        extends NodeParser<SignalInput, STWidget>
{

    public SignalInputParser(ParserContext parserContext)
    {
        super(parserContext);
    }

    private void parseFormula(SignalInput signalInput, String value)
    {
        // The expression is the formula with every {{ and }} removed but the enclosed names kept,
        // so "{{speed}} * 2" becomes "speed * 2".
        signalInput.setExpression(value.replace("{{", "").replace("}}", ""));

        // The reluctant .*? ends each match at the nearest }}, so "{{a}}+{{b}}" yields a and b
        // rather than one match spanning both. Matches go into a set, so a name used twice is
        // stored once.
        Matcher matcher = Pattern.compile("\\{\\{(.*?)\\}\\}").matcher(value);
        Set<String> variables = new HashSet<>();
        while (matcher.find())
        {
            String variable = matcher.group(1);
            variables.add(variable);
        }
        signalInput.setVariables(variables);
    }

    @Override
    protected List<String> getNodeNames()
    {
        return Collections.singletonList("signalInput");
    }

    @Override
    protected SignalInput createWidget(Node node)
    {
        return new SignalInput();
    }

    @Override
    protected void applyAttribute(SignalInput signalInput, String name, String value, STWidget parent)
    {
        switch (name)
        {
        case "outputRef":
            signalInput.setOutputRef(value);
            break;
        case "property":
            signalInput.setProperty(value);
            break;
        case "formula":
            // An empty formula is skipped, so no expression or variables are set from it and the
            // formula check in finishParsing can report it.
            if (!TextUtils.isEmpty(value))
            {
                parseFormula(signalInput, value);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void applyChild(SignalInput signalInput, String name, Node node, STWidget parent)
    {
    }

    @Override
    protected void finishParsing(STWidget parentObject, SignalInput signalInput)
    {
        if (TextUtils.isEmpty(signalInput.getOutputRef()))
        {
            StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.create(SignalInputParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            builder.setMessage("signalInput has no valid outputRef for widget %s", parentObject.getName());
            StorytellingLog.LogMessage message = builder.build();
            log.write(message);
        }
        if (TextUtils.isEmpty(signalInput.getProperty()))
        {
            StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.create(SignalInputParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            builder.setMessage("signalInput has no valid property for widget %s", parentObject.getName());
            StorytellingLog.LogMessage message = builder.build();
            log.write(message);
        }
        // Each check writes its own WARN message, so an element missing all three produces three
        // log entries. None of them stops parse from returning the SignalInput.
        if (TextUtils.isEmpty(signalInput.getExpression()))
        {
            StorytellingLog.LogMessage.Builder builder =
                    StorytellingLog.LogMessage.create(SignalInputParser.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            builder.setMessage("signalInput has no valid formula for widget %s", parentObject.getName());
            StorytellingLog.LogMessage message = builder.build();
            log.write(message);
        }
    }
}

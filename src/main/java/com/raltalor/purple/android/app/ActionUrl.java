/*
 * Immutable value pairing an action Uri with string parameters, so ActionUrlHandler can pass a
 * link and its extras as one object. Every constructor funnels into the two-argument one, so both
 * fields are checked for null on creation.
 */
package com.raltalor.purple.android.app;

import android.net.Uri;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionUrl {
    private final Uri actionUri;
    private final Map<String, String> parameters;

    /**
     * Parameters default to an empty map rather than null.
     */
    public ActionUrl(final Uri actionUri) {
        this(actionUri, MapsKt.emptyMap());
    }

    public ActionUrl(final Uri actionUri, final Map<String, String> parameters) {
        Intrinsics.checkNotNullParameter(actionUri, "actionUri");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        this.actionUri = actionUri;
        this.parameters = parameters;
    }

	public final Uri getActionUri() {
		return actionUri;
	}

	// Some callers read the action Uri under this name.
	public final Uri getUri() {
		return actionUri;
	}

	public final Map<String, String> getParameters() {
		return parameters;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ActionUrl))
			return false;
		ActionUrl actionUrl = (ActionUrl) o;
		if (!Intrinsics.areEqual(actionUri, actionUrl.actionUri))
			return false;
		if (!Intrinsics.areEqual(parameters, actionUrl.parameters))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + ((actionUri == null) ? 0 : actionUri.hashCode());
		result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "ActionUrl(actionUri=" + actionUri + ", parameters=" + parameters + ")";
	}

	// Bit 2 of mask selects an empty parameter map
	public ActionUrl(Uri actionUri, Map parameters, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask is not consulted here, so the Uri argument is always used as given.
        this(actionUri, (mask & 2) != 0 ? MapsKt.emptyMap() : parameters);
	}
}

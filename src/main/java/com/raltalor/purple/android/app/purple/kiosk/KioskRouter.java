/*
 * Declares kiosk navigation: access to the kiosk components, plus opening one publication or
 * several by id from a given activity. Each open call takes extra arguments and a transition type.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.app.Activity;
import android.os.Bundle;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.TransitionType;

import java.util.List;

public interface KioskRouter {
    ApplicationComponents getKioskModule();

    void openContent(final Activity activity, final String publicationId, final Bundle extras, final TransitionType transitionType);

    void openContents(final Activity activity, final List<String> publicationIds, final Bundle extras, final TransitionType transitionType);

}

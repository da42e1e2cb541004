/*
 * Declares an injector for PurpleKioskActivity, plus a builder that takes the kiosk listener
 * through setKioskModule and then builds the component.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.kiosk.KioskActivityListener;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;

public interface KioskActivityComponent
{

	interface KioskActivityComponentBuilder {

		KioskActivityComponentBuilder setKioskModule(KioskActivityListener kioskModule);

		KioskActivityComponent build();

	}

	void injectKioskActivity(PurpleKioskActivity activity);

}

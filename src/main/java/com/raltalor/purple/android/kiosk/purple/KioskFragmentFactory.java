/*
 * Abstract factory for the kiosk's fragments: default, empty, per-issue, publication kiosk and
 * login screens. Subclasses decide which concrete fragments are built.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.channel.OrientationChannelConfig;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

public abstract class KioskFragmentFactory {
    public abstract Fragment createDefaultFragment();

    public abstract Fragment createEmptyFragment();

    /**
     * What flag means is up to each subclass; only the signature is set here.
     */
    public abstract Fragment createFragmentForIssue(String issueId, boolean flag);

    public abstract Fragment createIssueFragment(String issueId);

    /**
     * The same holds for flag here, which comes with the publication and its orientation channel
     * configuration.
     */
    public abstract Fragment createKioskFragment(Publication publication, OrientationChannelConfig orientationChannelConfig, boolean flag);

    public abstract Fragment createLoginFragment(LoginMode loginMode);
}

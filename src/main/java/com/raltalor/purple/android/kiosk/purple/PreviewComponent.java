/*
 * Injection contract for the issue preview fragment: the builder binds the preview id as an
 * instance, and build yields the component that injects the fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment;

import dagger.BindsInstance;

public interface PreviewComponent {

    public interface Builder {
        @BindsInstance
        Builder setId(String previewId);

        PreviewComponent build();
    }

    void inject(KioskIssuePreviewFragment fragment);
}

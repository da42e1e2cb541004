package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource-id holders: numeric ids keep their names, and the named ones resolve through R. */
@RunWith(RobolectricTestRunner.class)
public class ResourceHoldersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void layoutInflatesByItsPinnedIdAndHoldsItsViews() {
        Resources resources = context.getResources();
        assertEquals("activity_app_info", resources.getResourceEntryName(LayoutIds.activity_app_info));
        assertEquals("abc_action_bar_title_item", resources.getResourceEntryName(LayoutIds.abc_action_bar_title_item));

        View view = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme))
                .inflate(LayoutIds.activity_app_info, null);
        assertNotNull(view.findViewById(ViewIds.txt_versions));
        assertNotNull(view.findViewById(ViewIds.recycler_notices));
    }

    @Test
    public void stringReadsByItsHolderConstant() {
        assertEquals("http://127.0.0.1:8765/", context.getString(StringResources.base_url));
        assertEquals("base_url", context.getResources().getResourceEntryName(StringResources.base_url));
    }
}

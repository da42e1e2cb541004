/*
 * Hosts the settings fragments in one container and swaps in a new fragment whenever a nested
 * preference screen is opened. onCreate returns before any layout is set when
 * updateOrientationLock reports true. Otherwise setContentView triggers onContentChanged, which
 * adds the root SettingsFragment only if the container is still empty, so a recreated activity
 * keeps its restored fragment rather than stacking a second one.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.raltalor.purple.android.app.purple.PurpleActivityComponent
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.colors.ColorUtils
import mu.KLogging

class SettingsActivity : PurpleBaseActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    companion object : KLogging() {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

    override fun setComponent(component: PurpleActivityComponent) {
        component.inject(this)
    }

    override fun onPreferenceStartScreen(preferenceFragmentCompat: PreferenceFragmentCompat, preferenceScreen: PreferenceScreen): Boolean {
        // The new fragment is rooted at the nested screen's key, and the fragment tag and
        // back-stack entry use the same key, so Back returns to the parent screen.
        supportFragmentManager.beginTransaction().let { transaction ->
            val args = Bundle()
            args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreen.key)
            val settings = SettingsFragment().apply {
                arguments = args
            }
            transaction.replace(R.id.container_settings, settings, preferenceScreen.key)
            transaction.addToBackStack(preferenceScreen.key)
            transaction.commit()
        }
        // Returning true reports the screen start as handled here.
        return true
    }

    override fun onContentChanged() {
        super.onContentChanged()
        setTitleFromResource(R.string.settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (supportFragmentManager.findFragmentById(R.id.container_settings) == null) {
            supportFragmentManager.beginTransaction().run {
                add(R.id.container_settings, SettingsFragment())
                commit()
            }
        }
        // An alpha of 1.0f makes the toolbar background the fully opaque action bar colour.
        toolbar?.setBackgroundColor(ColorUtils.setAlpha(ContextCompat.getColor(this, R.color.app_actionbar_background_color), 1.0f))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (updateOrientationLock()) {
            return
        }
        setContentView(R.layout.activity_settings)
    }
}

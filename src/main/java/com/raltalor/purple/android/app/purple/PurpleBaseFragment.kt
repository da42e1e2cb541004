package com.raltalor.purple.android.app.purple

import android.content.Context
import com.raltalor.purple.android.di.BaseDialogFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * BaseFragment where base fragments should be used to setup
 * the Fragment specific injection. The viewModelFactory can be
 * accessed by derived classes in order to instantiate new
 * ViewModels.
 */
abstract class PurpleBaseFragment : BaseDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelCreatorFactory

    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Composite of subscriptions owned by this fragment; released in onDestroy, not onDestroyView,
     * so they outlive view recreation.
     */
    private val disposables = CompositeDisposable()

    protected abstract fun injectPurpleComponent(
        component: PurpleActivityComponent
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached view lookups hold the old view hierarchy, so they are dropped once the view is
        // gone.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    private fun injectComponent(context: Context?) {
        // The host context must implement HasPurpleActivityComponent; any other host fails here
        // with ClassCastException.
        injectPurpleComponent(
            component = (context as HasPurpleActivityComponent)
                .purpleActivityComponent
        )
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before any lifecycle
        // code in the base class can use it.
        injectComponent(context)
        super.onAttach(context)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}

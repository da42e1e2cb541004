/*
 * Shows one storytelling page inside an IssuePagerFragment. It takes its engine config and
 * metadata provider from the pager's component, lays a loading overlay over the base fragment's
 * view, and reports its content to the pager on every resume. Errors passed to handleError are
 * sorted, after unwrapDownloadException, into one of four screens inside errorContainer: network,
 * no free space, invalid request and general. All screens but the invalid-request one retry by
 * releasing and recreating the engine; that one closes the activity. The fragment needs an
 * IssuePagerFragment parent, because viewModel is found by casting parentFragment.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.raltalor.purple.android.app.metadata.MetadataProvider
import com.raltalor.purple.android.app.purple.ColorIds
import com.raltalor.purple.android.app.purple.DrawableResources
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.ViewIds
import com.raltalor.purple.android.commons.network.NetworkException
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.commons.view.ViewUtils
import com.raltalor.purple.android.content.InvalidRequestException
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.content.manager.unwrapDownloadException
import com.raltalor.purple.storytellingengine.android.EngineConfig
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class StorytellingPageFragment : StorytellingFragment() {
    /**
     * Set in onCreateView; while it is null, showProgress and hideProgress do nothing.
     */
    private var loadingView: View? = null

    /**
     * Goes through the lazy viewModel, so it throws if the parent fragment is not an
     * IssuePagerFragment.
     */
    override fun getEngineConfigTemplate(): EngineConfig = viewModel.storytellingEngine

    override fun getMetadataManager(): MetadataProvider = viewModel.appComponent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base view has to be a ViewGroup so that the loading layout can be attached to it.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        // With attachToRoot true the layout is added as the last child, so it is drawn above the
        // base content.
        inflater.inflate(LayoutIds.inc_storytelling_loading, view, true)
        loadingView = view.findViewById(ViewIds.container_progress)
        return view
    }

    override fun onResume() {
        super.onResume()
        // hand this page's content to the enclosing pager
        if (parentFragment is IssuePagerFragment) {
            (parentFragment as IssuePagerFragment).trackContentPage(content)
        }
    }

    /**
     * The container is hidden and emptied first, so an earlier error screen is replaced, and it is
     * shown again at the end once the new views are filled.
     */
    override fun handleError(filename: String, error: Throwable?) {
        super.handleError(filename, error)
        errorContainer?.run {
            visibility = View.GONE
            removeAllViews()
            // With attachToRoot true, inflate returns the container itself, so the requireViewById
            // lookups search inside it and throw if an id is missing.
            val errorView = layoutInflater.inflate(LayoutIds.inc_storytelling_error, this, true)
            val errorImage = errorView.requireViewById<ImageView>(ViewIds.img_error)
            val errorTitle = errorView.requireViewById<TextView>(ViewIds.txt_title)
            val errorMessage = errorView.requireViewById<TextView>(ViewIds.txt_message)
            val retryButton = errorView.requireViewById<Button>(ViewIds.btn_retry)
            // A null error gives a null rootError, which matches no check and falls through to the
            // general screen.
            val rootError = error?.unwrapDownloadException()

            // For example, an UnknownHostException after unwrapping shows the connection-lost
            // screen.
            val isNetworkException = (rootError is SocketTimeoutException
                || rootError is NetworkException
                || rootError is UnknownHostException
                || rootError is OfflineException)
            // The first branch that matches wins, so network errors are checked before the storage
            // and request types.
            when {
                isNetworkException -> {
                    errorImage.setImageResource(DrawableResources.ic_connection_lost)
                    errorTitle.setText(StringResources.presenter_error_offline_title)
                    errorMessage.setText(StringResources.presenter_error_offline_message)
                    retryButton.setText(StringResources.presenter_error_offline_button)
                    with(retryButton) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // Button has no removeAllViews, so this call clears errorContainer
                            // before the engine is released and created again.
                            removeAllViews()
                            releaseEngine()
                            createEngine()
                        }
                    }
                }
                rootError is NotEnoughFreeSpaceException -> {
                    errorImage.setImageResource(DrawableResources.ic_storage_error)
                    errorTitle.setText(StringResources.presenter_error_nospace_title)
                    errorMessage.setText(StringResources.presenter_error_nospace_message)
                    retryButton.setText(StringResources.presenter_error_nospace_button)
                    with(retryButton) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            removeAllViews()
                            releaseEngine()
                            createEngine()
                        }
                    }
                }
                rootError is InvalidRequestException -> {
                    errorImage.setImageResource(DrawableResources.ic_content_error)
                    errorTitle.setText(StringResources.presenter_error_notfound_title)
                    errorMessage.setText(StringResources.presenter_error_notfound_message)
                    retryButton.setText(StringResources.presenter_error_notfound_button)
                    with(retryButton) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            removeAllViews()
                            // An invalid request is not retried; the button clears the error and
                            // finishes the hosting activity.
                            requireActivity().finish()
                        }
                    }
                }
                else -> {
                    errorImage.setImageResource(DrawableResources.ic_content_error)
                    errorTitle.setText(StringResources.presenter_error_general_title)
                    errorMessage.setText(StringResources.presenter_error_general_message)
                    retryButton.setText(StringResources.presenter_error_general_button)
                    with(retryButton) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            removeAllViews()
                            releaseEngine()
                            createEngine()
                        }
                    }
                }
            }

            visibility = View.VISIBLE
        }
    }

    override fun showProgress() {
        // The base class's isProgressAllowed gates showing, while hiding is never gated.
        if (isProgressAllowed) {
            loadingView?.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        loadingView?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the bar inside the overlay made in onCreateView, tints it with the presenter
        // progress color and hands it to the base class through progressBar.
        progressBar = loadingView?.findViewById<ProgressBar>(ViewIds.progress_loading).apply {
            ViewUtils.tintProgressBar(this, ColorIds.presenter_progress_color)
        }
    }

    /**
     * Casts without a check and caches the result on first access.
     */
    private val pagerFragment: IssuePagerFragment by lazy { parentFragment as IssuePagerFragment }

    private val viewModel: StorytellingComponent2 by lazy { pagerFragment.issuePagerFragmentComponent }

    companion object : mu.KLogging() {
        /**
         * Stores the arguments as the fragment's Bundle, so the framework can rebuild the page
         * with them.
         */
        fun newInstance(arguments: StorytellingFragment.StorytellingArguments): StorytellingPageFragment = StorytellingPageFragment().apply { this.arguments = arguments.toBundle() }
    }
}

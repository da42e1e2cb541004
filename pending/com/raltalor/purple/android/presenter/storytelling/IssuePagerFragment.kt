package com.raltalor.purple.android.presenter.storytelling

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.fragment.app.d
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareDialogFragment
import com.raltalor.purple.android.h.util.FragmentTransactions
import com.raltalor.purple.storytellingengine.android.widget.action.Action
import io.reactivex.functions.Consumer
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Log texts are held as Function0 objects so each message string is only built when invoke is
 * called, not when the object is created.
 */
class IssuePagerFragment {

    private object NoShareActivityMessage : Function0<Any> {
        override fun invoke(): Any = "No activity to handle the share intent"
    }

    /**
     * Keeps the exception so its message is read at invoke time; a null message prints as "null".
     */
    private class SoftBookmarkDeserializeErrorMessage(val exception: IOException) : Function0<Any> {
        override fun invoke(): Any {
            return "Could not deserialize soft-bookmark: ${exception.message}"
        }
    }

    private class ErrorMessage(val throwable: Throwable) : Function0<Any> {
        override fun invoke(): Any {
            return "Error: ${throwable.message}"
        }
    }

    private class ScreenshotSizeErrorMessage(val width: Int, val height: Int) : Function0<Any> {
        override fun invoke(): Any {
            return "Could not create screenshot, width: $width height: $height"
        }
    }

    private object ScreenshotNoViewErrorMessage : Function0<Any> {
        override fun invoke(): Any {
            return "Could not create screenshot, no view available"
        }
    }

    private class JumpToElementUrlMessage(val uri: Uri) : Function0<Any> {
        override fun invoke(): Any {
            return "jump to element url: $uri"
        }
    }

    /**
     * Holds the Ref itself rather than its String, so the text shows whatever element holds when
     * invoke runs, even if it was reassigned after this object was created.
     */
    private class UnknownPageJumpMessage(val ref: Ref.ObjectRef<String?>) : Function0<Any> {
        override fun invoke(): Any {
            return "Unknown page for jump to element url: ${ref.element}"
        }
    }

    /**
     * Same text as UnknownPageJumpMessage and also reads the Ref lazily.
     */
    private class UnknownPageJumpFallbackMessage(val ref: Ref.ObjectRef<String?>) : Function0<Any> {
        override fun invoke(): Any {
            return "Unknown page for jump to element url: ${ref.element}"
        }
    }

    private class PageIdNotFoundMessage(val pageId: String) : Function0<Any> {
        override fun invoke(): Any {
            return "Cannot jump to page: page with id $pageId not found"
        }
    }

    /**
     * The index is printed as given, with no conversion.
     */
    private class PageIndexNotFoundMessage(val pageIndex: Int) : Function0<Any> {
        override fun invoke(): Any {
            return "Cannot jump to page: page with index $pageIndex not found"
        }
    }

    private class StateRestoreErrorMessage(val exception: IOException) : Function0<Any> {
        override fun invoke(): Any {
            return "Error restoring storytelling state: ${exception.message}"
        }
    }

    /**
     * Used as an Rx error consumer for bookmark menu updates: failures are only logged, never
     * rethrown.
     */
    private object BookmarkMenuErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logger.error(throwable, BookmarkMenuErrorMessage(throwable))
        }

        private class BookmarkMenuErrorMessage(val throwable: Throwable) : Function0<Any> {
            override fun invoke(): Any {
                return "Could not update bookmark menu item: ${throwable.message}"
            }
        }
    }

    /**
     * Relies on the Action's toString for its text.
     */
    private class StorytellingActionLogMessage(val action: Action) : Function0<Any> {
        override fun invoke(): Any = "onStorytellingAction[action=$action]"
    }

    private class OpenEventUnhandledMessage(val action: Action) : Function0<Any> {
        override fun invoke(): Any = "OpenEvent was not handled: $action"
    }

    /**
     * The url may be null; it then prints as "null".
     */
    private class ActionUrlUnhandledMessage(val actionUrl: String?) : Function0<Any> {
        override fun invoke(): Any = "Action url was not handled: $actionUrl"
    }

    private class ExternalUrlErrorMessage(val exception: ActivityNotFoundException) : Function0<Any> {
        override fun invoke(): Any = "Could not open url externally: ${exception.message}"
    }

    private object NoShareActivityFallbackMessage : Function0<Any> {
        override fun invoke(): Any = "No activity to handle the share intent"
    }

    /**
     * Each get call builds a new MultiPageShareDialogFragment for the stored tag, which may be
     * null.
     */
    private class StorytellingFragmentProvider(val tag: String?) : FragmentTransactions.FragmentProvider {
        override fun get(): d = MultiPageShareDialogFragment.newInstance(tag)
    }

}

/*
 * Shows a mixed list of search results (issues, pages and section headers) in a RecyclerView.
 * getItemViewType picks a code from each item's class, onCreateViewHolder inflates the matching
 * cell, and onBindViewHolder casts the item to the type that holder expects. submitItems swaps the
 * list using diff updates. Page cells push clicks into a subject that observeItemClicks exposes.
 */
package com.raltalor.purple.android.kiosk.purple.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.app.ListDiffCallback
import com.raltalor.purple.android.app.menu.AppMenuController
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.kiosk.purple.model.network.Identifiable
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchResultAdapter(
    context: Context,
    private val appMenuManager: AppMenuController,
    private val parentFragment: Fragment
) : RecyclerView.Adapter<ResultViewHolder<*>>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private val items: MutableList<Identifiable> = mutableListOf()

    /**
     * Only PageResultViewHolder receives this subject, so it emits page items alone.
     */
    private val itemClicks: PublishSubject<PageDto> = PublishSubject.create()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResultViewHolder<*> {
        // These codes must match getItemViewType: 0 is an issue, 1 a page, 2 a header; any other
        // code throws IllegalStateException.
        return when (viewType) {
            0 -> {
                val view =
                    layoutInflater.inflate(LayoutIds.kiosk_search_result_issue_cell, parent, false)
                IssueResultViewHolder(view, parentFragment)
            }
            1 -> {
                val view =
                    layoutInflater.inflate(LayoutIds.kiosk_search_result_page_cell, parent, false)
                PageResultViewHolder(view, itemClicks)
            }
            2 -> {
                val view = layoutInflater.inflate(
                    LayoutIds.kiosk_search_result_channel_header_cell, parent, false
                )
                HeaderViewHolder(view, appMenuManager)
            }
            else -> error("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: ResultViewHolder<*>,
        position: Int
    ) {
        // The casts hold because each holder class was created for the code that its item's class
        // produced.
        when (holder) {
            is IssueResultViewHolder -> holder.bind(items[position] as IssueDto)
            is PageResultViewHolder -> holder.bind(items[position] as PageDto)
            is HeaderViewHolder -> holder.bind(items[position] as SectionHeaderItem)
        }
    }

    override fun onViewRecycled(holder: ResultViewHolder<*>) {
        holder.unbind()
    }

    fun observeItemClicks(): Observable<PageDto> {
        // hide exposes the stream without letting callers push items into the subject.
        return itemClicks.hide()
    }

    fun submitItems(value: List<Identifiable>) {
        val diffCallback = object : ListDiffCallback<Identifiable>(items, value) {
            override fun getContentKey(item: Identifiable): String {
                return item.id
            }
        }
        // The diff is computed while items still holds the old entries, since the callback was
        // handed that list. Updates are dispatched only after the swap, so item counts reflect the
        // new list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(value)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        // A result of any other class throws IllegalStateException as soon as its position is laid
        // out.
        return when (items[position]) {
            is IssueDto -> 0
            is PageDto -> 1
            is SectionHeaderItem -> 2
            else -> error("Unknown view type")
        }
    }
}

/*
 * Feeds a RecyclerView grid of issues for the kiosk fragment. Each update builds a fresh list of
 * IssueListItem rows: an optional promo row first, then a gap row, then one row per issue, with
 * the first issue possibly shown as a teaser. updateItems diffs that list against the current one
 * and dispatches the changes. The stored spanCount decides the layout per row, the columns each
 * row takes through SpanSizeLookup, and whether setIssues builds a teaser, so it should be set
 * before issues are supplied.
 */
package com.raltalor.purple.android.kiosk.purple

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.app.purple.ViewIds
import com.raltalor.purple.android.kiosk.purple.model.database.Issue

class KioskIssueAdapter(
    private val kioskFragment: KioskPublicationIssuesFragment,
    private val featuredEnabled: Boolean
) :
    RecyclerView.Adapter<ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(kioskFragment.context)
    private val items: MutableList<IssueListItem> = arrayListOf()
    private var headerView: View? = null
    /**
     * Hand this to the GridLayoutManager so it asks getSpanSizeAt for each position.
     */
    val spanSizeLookup = SpanSizeLookup(this)
    private var spanCount = 1

    private val isMultiColumn: Boolean
        get() = spanCount > 1

    /**
     * The diff is calculated before items is cleared, which matters because callers pass items
     * itself as oldItems; clearing first would make the diff compare an empty list. items is
     * replaced before dispatchUpdatesTo so the notifications see the new size and contents.
     */
    private fun updateItems(oldItems: List<IssueListItem>, newItems: ArrayList<IssueListItem>) {
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(o: Int, n: Int): Boolean {
                return oldItems[o].stableId == newItems[n].stableId
            }

            override fun areContentsTheSame(o: Int, n: Int): Boolean {
                return oldItems[o] == newItems[n]
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

            override fun getOldListSize(): Int {
                return oldItems.size
            }
        })
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        (holder as? IssueViewHolder)?.release()
    }

    @Suppress("ReturnCount")
    fun getSpanSizeAt(position: Int): Int {
        return when (items[position]) {
            is IssueListItem.PromoItem,
            is IssueListItem.GapItem -> spanCount
            is IssueListItem.TeaserIssueItem -> {
                // the teaser spans two columns when there is more than one
                val teaserSpanSize = if (isMultiColumn) {
                    2
                } else {
                    1
                }
                teaserSpanSize.coerceAtMost(
                    spanCount
                )
            }
            is IssueListItem.IssueItem -> 1
        }
    }

    /**
     * True when at most one item remains besides a leading promo. [Gap] has size 1 and gives true,
     * [Promo, Gap] has size 2 and gives true, and [Gap, Issue] has size 2 and gives false.
     */
    fun isSingleItemRow() = items.size <= if (items.getOrNull(0) is IssueListItem.PromoItem) 2 else 1

    /**
     * Only stores the value and rebinds nothing, so rows already shown keep their layout until the
     * list next changes.
     */
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    /**
     * Adds a promo row at index 0 for a positive height and removes it for zero or less. If a
     * promo already exists and the height stays positive, the existing PromoItem is kept and its
     * height is not replaced.
     */
    fun setPromoHeight(promoHeight: Int) {
        val hasPromo = items.getOrNull(0) is IssueListItem.PromoItem
        val shouldHavePromo = promoHeight > 0
        val newItems = ArrayList<IssueListItem>(items)
        if (!hasPromo && shouldHavePromo) {
            newItems.add(0, IssueListItem.PromoItem(promoHeight))
        } else if (hasPromo && !shouldHavePromo) {
            newItems.removeAt(0)
        }
        updateItems(items, newItems)
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    /**
     * Rebuilds the list from scratch but carries over an existing promo row. Only the issue at
     * index 0 can become the teaser, and only when the grid has several columns, featured items
     * are enabled and noTeaser is false. An empty issue list leaves just the promo and the gap.
     */
    fun setIssues(issues: List<Issue>, noTeaser: Boolean) {
        synchronized(this) {
            val clearedIssues = ArrayList(issues)
            val newItems = ArrayList<IssueListItem>()
            if (items.getOrNull(0) is IssueListItem.PromoItem) {
                newItems.add(items[0])
            }
            newItems.add(IssueListItem.GapItem)
            val useTeaser = isMultiColumn && featuredEnabled && !noTeaser
            for ((index, issue) in clearedIssues.withIndex()) {
                newItems.add(
                    if (useTeaser && index == 0) {
                        IssueListItem.TeaserIssueItem(issue)
                    } else {
                        IssueListItem.IssueItem(issue)
                    }
                )
            }
            updateItems(items, newItems)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The returned value is a layout resource id, and onCreateViewHolder inflates it directly. In
     * a single column, teaser and normal issues share the line layout.
     */
    override fun getItemViewType(pos: Int): Int {
        val isMultiColumn = isMultiColumn
        return when (items[pos]) {
            is IssueListItem.PromoItem -> LayoutIds.list_item_kiosk_promo
            is IssueListItem.GapItem -> LayoutIds.list_item_kiosk_gap
            is IssueListItem.TeaserIssueItem ->
                if (isMultiColumn) {
                    LayoutIds.list_item_kiosk_tile_big
                } else {
                    LayoutIds.list_item_kiosk_line
                }
            is IssueListItem.IssueItem ->
                if (isMultiColumn) {
                    LayoutIds.list_item_kiosk_tile
                } else {
                    LayoutIds.list_item_kiosk_line
                }
        }
    }

    @Suppress("TOO_LONG_FUNCTION")
    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        when (vh) {
            is PromoViewHolder -> {
                val item = items[position] as IssueListItem.PromoItem
                vh.bindHeader(headerView)
                vh.itemView.layoutParams = vh.itemView.layoutParams.apply {
                    height = item.promoHeight
                }
            }
            is IssueViewHolder -> {
                val issueOrTeaserItem = items[position]
                vh.bind(
                    when (issueOrTeaserItem) {
                        is IssueListItem.IssueItem -> {
                            issueOrTeaserItem.issue
                        }
                        is IssueListItem.TeaserIssueItem -> {
                            issueOrTeaserItem.issue
                        }
                        else -> throw IllegalStateException(
                            "Item type invalid: $issueOrTeaserItem"
                        )
                    }
                )
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(viewType, parent, false)
        return createViewHolder(viewType, view)
    }

    private fun createViewHolder(viewType: Int, view: View): ViewHolder {
        return when (viewType) {
            LayoutIds.list_item_kiosk_promo -> PromoViewHolder(view)
            LayoutIds.list_item_kiosk_gap -> GapViewHolder(view)
            else -> IssueViewHolder(view, kioskFragment)
        }
    }

    /**
     * stableId decides whether two rows are the same item for DiffUtil. Issue rows use the issue
     * id, so a row switching between teaser and normal keeps its identity, while data-class
     * equality reports the content as changed.
     */
    sealed class IssueListItem {
        abstract val stableId: String

        data class PromoItem(
            val promoHeight: Int
        ) :
            IssueListItem() {
            override val stableId: String
                get() = "javaClass"
        }

        object GapItem : IssueListItem() {
            override val stableId: String
                get() = "javaClass"
        }

        data class TeaserIssueItem(val issue: Issue) : IssueListItem() {
            override val stableId: String
                get() = issue.id
        }

        data class IssueItem(val issue: Issue) : IssueListItem() {
            override val stableId: String
                get() = issue.id
        }
    }

    companion object : mu.KLogging() {
    }

    private class PromoViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bindHeader(headerView: View?) {
            (itemView as? TouchProxyView)?.setTargetView(headerView)
        }
    }

    private class GapViewHolder(itemView: View) : ViewHolder(itemView)

    private class IssueViewHolder(
        itemView: View,
        private val kioskFragment: KioskPublicationIssuesFragment
    ) :
        ViewHolder(itemView) {
        /**
         * Every issue layout must contain a KioskIssueInfoView with id kiosk_issue_info, otherwise
         * this cast fails when the holder is created.
         */
        private val issueInfoView: KioskIssueInfoView =
            itemView.findViewById<View>(ViewIds.kiosk_issue_info) as KioskIssueInfoView

        fun bind(issue: Issue) {
            issueInfoView.showIssueInKiosk(issue, kioskFragment)
        }

        fun release() {
            kioskFragment.updatePromoPosition(true)
            issueInfoView.release()
        }
    }

    class SpanSizeLookup(private val adapter: KioskIssueAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return adapter.getSpanSizeAt(position)
        }
    }
}

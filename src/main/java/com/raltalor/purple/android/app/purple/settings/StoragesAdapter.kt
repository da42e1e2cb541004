/*
 * Turns StorageUsageInfo items into rows. Each row shows a storage label and, where the layout has
 * a second text view, the storage's issue count, issue size, free space and total space. Items
 * live in the adapter's own list. add, addAll, clear, getItem and getCount are overridden to use
 * that list, so they neither touch ArrayAdapter's internal list nor notify observers, and callers
 * must call notifyDataSetChanged themselves. getView and getDropDownView inflate rows from layouts
 * that can be set separately, and both fill them through bindView.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.app.purple.PurpleStringIds
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.ViewIds
import com.raltalor.purple.android.content.manager.database.StorageType
import com.raltalor.purple.android.app.purple.settings.BytesFormatKt.formatBytes

/**
 * [ArrayAdapter] which adapts a list of [StorageUsageInfo] to views; used for
 * [StoragePreference] to offer a list of available storages.
 */
class StoragesAdapter(context: Context) :
    ArrayAdapter<StorageUsageInfo>(context, android.R.layout.simple_spinner_dropdown_item) {

    /**
     * Backing list for every override; its order also decides how external storages are numbered.
     */
    private val storages = mutableListOf<StorageUsageInfo>()

    private var mLayoutRes: Int = LayoutIds.list_item_storage

    private var mDropDownLayoutRes: Int = LayoutIds.list_item_storage_dropdown

    /**
     * Expects the view's tag to be a StorageHolder, which only views made by newView or
     * newDropDownView carry, so any convertView must come from this adapter.
     */
    private fun bindView(view: View, storage: StorageUsageInfo) {
        val holder = view.tag as StorageHolder
        holder.labelView.text = formatStorageLabel(storage)
        holder.usageView?.let {
            val freeSpace = storage.freeSpace
            val totalSpace = storage.totalSpace
            val issueCount = storage.issueCount
            val issueUsage = storage.issueUsage

            val totalSpaceFormatted = formatBytes(totalSpace)
            val freeSpaceFormatted = formatBytes(freeSpace)
            val issueCountFormatted = issueCount
            val issueUsageFormatted = formatBytes(issueUsage)

            // issueCount selects the plural form and is also the first format argument. It is
            // followed by issue usage, free space and total space, each formatted by formatBytes.
            it.text = context.resources.getQuantityString(
                PurpleStringIds.settings_storage_usage_android,
                issueCountFormatted,
                issueCountFormatted,
                issueUsageFormatted,
                freeSpaceFormatted,
                totalSpaceFormatted
            )
        }
    }

    private fun newDropDownView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(mDropDownLayoutRes, parent, false)
        view.tag = StorageHolder(view)
        return view
    }

    private fun newView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(mLayoutRes, parent, false)
        view.tag = StorageHolder(view)
        return view
    }

    private fun formatStorageLabel(info: StorageUsageInfo): CharSequence =
        when (info.storage.type) {
            StorageType.INTERNAL -> context.getString(StringResources.settings_storage_type_internal_android)
            StorageType.EXTERNAL -> {
                // Numbers external storages from 1 in list order: for [internal, external A,
                // external B], B gets 2. A storage missing from the list gives indexOf -1, so the
                // number shown is 0.
                val sameExternalsIndex = info.storage.let {
                    storages.filter { curStorage -> curStorage.storage.type == StorageType.EXTERNAL }.map { ut -> ut.storage }.indexOf(it) + 1
                }
                if (info.available) {
                    context.resources.getString(
                        StringResources.settings_storage_type_external_android,
                        sameExternalsIndex
                    )
                } else {
                    // The string for an unavailable storage is parsed as HTML, so markup in it is
                    // rendered rather than shown as text.
                    Html.fromHtml(
                        context.resources.getString(
                            StringResources.settings_storage_type_external_unavailable_android,
                            sameExternalsIndex
                        )
                    )
                }
            }
        }

    /**
     * Null items are ignored rather than stored.
     */
    override fun add(item: StorageUsageInfo?) {
        item?.let {
            storages.add(it)
        }
    }

    override fun addAll(vararg newItems: StorageUsageInfo) {
        storages.addAll(newItems.toList())
    }

    override fun addAll(collection: Collection<out StorageUsageInfo>) {
        storages.addAll(collection)
    }

    override fun clear() {
        storages.clear()
    }

    override fun getItem(position: Int) = storages[position]

    override fun getCount() = storages.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: newDropDownView(parent)
        bindView(view, storages[position])
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: newView(parent)
        bindView(view, storages[position])
        return view
    }

    /**
     * Sends ArrayAdapter's drop-down resource setting to the layout that newDropDownView inflates.
     */
    override fun setDropDownViewResource(resource: Int) {
        mDropDownLayoutRes = resource
    }

    fun setDropDownLayoutRes(resId: Int) {
        mDropDownLayoutRes = resId
    }

    fun setLayoutRes(resId: Int) {
        mLayoutRes = resId
    }

    /**
     * Returns the backing list itself, so later clear or add calls change what the caller holds.
     */
    fun getStorages(): List<StorageUsageInfo> = storages

    class StorageHolder(view: View) {

        private val itemView: View = view

        /**
         * text1 is required, and !! throws if the layout lacks it. text2 is optional, and bindView
         * skips the usage text when it is absent.
         */
        val labelView: TextView = view.findViewById(ViewIds.text1)!!

        val usageView: TextView? = itemView.findViewById(ViewIds.text2)
    }

}

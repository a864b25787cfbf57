/*
 * Shows a mixed list of cloud and local localisation files in a RecyclerView and picks the row
 * layout and holder from each item's type. getItemViewType reports the type's view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and item
 * back to the same pair, so an item's type must agree with its concrete class. In view mode a tap
 * on either kind of row opens the file through FileListCallbacks. Otherwise local rows become
 * checkable for deletion and cloud rows are blurred and do nothing on tap. Checked state is kept
 * by the callbacks and keyed by item id, not by the views.
 */
package com.dalmelio.read.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dalmelio.read.R
import com.dalmelio.read.util.inflate
import com.dalmelio.read.adapters.CloudFileItem as LocalisationListItem
import com.dalmelio.read.adapters.LocalFileItem as LocalLocalisationListItem
import android.widget.CheckBox
import android.widget.TextView

private val View.delete_check_box get() = findViewById<CheckBox>(R.id.delete_check_box)!!
private val View.local_file_name get() = findViewById<TextView>(R.id.local_file_name)!!
private val View.local_file_add_date get() = findViewById<TextView>(R.id.local_file_add_date)!!
private val View.item_blur get() = findViewById<View>(R.id.item_blur)!!
private val View.file_name get() = findViewById<TextView>(R.id.file_name)!!
private val View.file_locality get() = findViewById<TextView>(R.id.file_locality)!!

class LocalisationAdapter(
    items: List<TypedItem>,
    private val listener: FileListCallbacks
) : ItemAdapter<TypedItem, RecyclerView.ViewHolder>(items) {

    // Any view type other than the cloud one takes the local branch, which casts the item to
    // LocalLocalisationListItem.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        if (holder.itemViewType == ItemType.CLOUD_FILE.itemViewType)
            (holder as CloudViewHolder).bind(items[position] as LocalisationListItem)
        else
            (holder as LocalViewHolder).bind(items[position] as LocalLocalisationListItem)

    override fun getItemViewType(position: Int) =
        items[position].type.itemViewType

    // Same split as binding: only CLOUD_FILE gets the cloud layout, and every other view type
    // inflates the local one.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == ItemType.CLOUD_FILE.itemViewType)
            CloudViewHolder(parent.inflate(R.layout.item_cloud_localisation), listener)
        else
            LocalViewHolder(parent.inflate(R.layout.item_local_localisation), listener)

    class LocalViewHolder(
        view: View,
        private val listener: FileListCallbacks
    ) : RecyclerView.ViewHolder(view) {
        fun bind(item: LocalLocalisationListItem) = with(itemView) {
            // The click listener is replaced on every bind because holders are recycled across
            // items and modes.
            setOnClickListener(when (item.showType) {
                ShowType.VIEW -> {
                    // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout
                    // does not shift between modes.
                    delete_check_box.visibility = View.INVISIBLE
                    View.OnClickListener { listener.onLocalFile(item) }
                }
                else -> {
                    delete_check_box.visibility = View.VISIBLE
                    // Restores the checkbox from the callbacks by id, since a recycled view still
                    // shows the previous item's state.
                    delete_check_box.isChecked = listener.isChecked(item.id)
                    CheckBoxClickListener(itemView, this@LocalViewHolder, item)
                }
            })
            local_file_name.text = item.fileName
            local_file_add_date.text = item.addDate
        }

        class CheckBoxClickListener(
            private val itemView: View,
            private val holder: LocalViewHolder,
            private val item: LocalLocalisationListItem
        ) : View.OnClickListener {
            /**
             * A tap anywhere on the row toggles the checkbox through performClick, then reports
             * the new isChecked value under the item's id.
             */
            override fun onClick(view: View) = with(itemView.delete_check_box) {
                performClick()
                holder.listener.setChecked(item.id, isChecked)
            }
        }
    }

    class CloudViewHolder(
        view: View,
        private val listener: FileListCallbacks
    ) : RecyclerView.ViewHolder(view) {
        fun bind(item: LocalisationListItem) = with(itemView) {
            when (item.showType) {
                ShowType.VIEW -> {
                    setOnClickListener { listener.onCloudFile(item) }
                    item_blur.visibility = View.GONE
                }
                else -> {
                    // Replaces a view-mode listener left over from an earlier bind, so a tap on a
                    // blurred row does nothing.
                    setOnClickListener(NoOpClickListener)
                    item_blur.visibility = View.VISIBLE
                }
            }
            file_name.text = item.name
            file_locality.text = item.locality
        }

        /**
         * A single stateless instance is shared by every cloud holder.
         */
        object NoOpClickListener : View.OnClickListener {
            override fun onClick(view: View) {}
        }
    }
}

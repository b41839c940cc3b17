/*
 * Shows a picker of PK durations loaded from the server and hands the chosen one back through
 * timeCallback. initViews wires the confirm and close buttons and starts the config request. When
 * that request succeeds, setupPicker fills the list, sets the initial selection, and updates
 * selectedTime whenever the picker snaps. Confirm passes selectedTime, which stays null if no
 * options arrived, and then dismisses. Close opens a fresh SearchRoomDialog before dismissing.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.bean.RoomPkTime
import com.jalvetor.mutter.ui.room.bean.RoomPkTimeInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.picker.PickerLayoutManager

class SearchRoomTimeDialog(val activityContext: Context) : AnimatedBaseDialog(activityContext) {

    private val timeOptions = arrayListOf<RoomPkTime>()
    private var selectedTime: RoomPkTime? = null
    /**
     * Defaults to a no-op, so confirming without a callback only dismisses the dialog.
     */
    var timeCallback: ((RoomPkTime?) -> Unit) = {}

    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById<ImageView>(com.jalvetor.mutter.R.id.ivPk)) { v -> onConfirmClick(v) }
        ViewClickUtils.throttleClick(findViewById<ImageView>(com.jalvetor.mutter.R.id.ivClose)) { v -> onBackToSearch(v) }
        loadPkTimeConfig()
    }

    override fun createContentView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_search_room_select_time, parent, false)
    }

    private fun onConfirmClick(view: View?) {
        // Called even when selectedTime is null, for example when the config request failed or
        // returned no options.
        timeCallback.invoke(selectedTime)
        dismiss()
    }

    private fun onBackToSearch(view: View?) {
        // A new search dialog is built here, so its search field and results start empty and its
        // recommendations reload when it is shown.
        SearchRoomDialog(activityContext).show()
        dismiss()
    }

    private var pickerLayoutManager: PickerLayoutManager? = null
    private fun setupPicker(options: List<RoomPkTime>?) {
        // A null list leaves timeOptions unchanged, and options are appended rather than replacing
        // earlier ones.
        options?.let { timeOptions.addAll(it) }
        pickerLayoutManager = PickerLayoutManager(
            activityContext,
            findViewById(com.jalvetor.mutter.R.id.roomRecycler),
            RecyclerView.VERTICAL,
            false,
            5,
            0.4f,
            true
        )
        findViewById<RecyclerView>(com.jalvetor.mutter.R.id.roomRecycler).apply {
            layoutManager = pickerLayoutManager
            adapter = MyAdapter(timeOptions)
        }

        // If several options are flagged defaultOption, the last one wins. Example: [5 min, 10 min
        // (default), 15 min] gives selectPosition 1, selectedTime 10 min, and a scroll to row 1.
        var selectPosition = 0
        timeOptions.forEachIndexed { index, time ->
            time.takeIf { it.defaultOption }?.let {
                selectedTime = it
                selectPosition = index
            }
        }

        // Index 0 covers both a default at row 0 and no default at all. In both cases the first
        // option becomes selected and no scroll is needed.
        if (selectPosition > 0) {
            findViewById<RecyclerView>(com.jalvetor.mutter.R.id.roomRecycler).scrollToPosition(selectPosition)
        } else if (selectPosition == 0 && timeOptions.size > 0) {
            selectedTime = timeOptions[0]
        }
        // After setup, each snap replaces selectedTime with the option at the snapped position.
        pickerLayoutManager?.setOnSnapListener { view, position ->
            onPickerPositionChanged(view, position)
        }
    }

    private fun onPickerPositionChanged(view: View, position: Int) {
        // position indexes timeOptions, which is the same list the adapter displays.
        selectedTime = timeOptions[position]
    }

    inner class MyAdapter(private val items: List<RoomPkTime>) :
        RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val timeText: TextView = itemView.findViewById(R.id.tv_text)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(layoutInflater.inflate(R.layout.item_pk_time_picker, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.timeText.text = items[position].desc
        }
        override fun getItemCount(): Int {
            return items.size
        }
    }


    private fun loadPkTimeConfig() {
        RoomApi.getPkTimeConfig(object : ApiObserver<RoomPkTimeInfo?>() {
            override fun onSuccess(info: RoomPkTimeInfo?) {
                // Ignored once the activity is destroyed. On error the picker is never built and
                // selectedTime stays null.
                if (!ActivityUtils.isDestroyed(activityContext)) {
                    setupPicker(info?.beginPkConfig)
                }
            }

            override fun onError(e: ApiException?) {}

        })
    }

}

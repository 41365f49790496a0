/*
 * Shows a scrolling list of text lines kept in an in-memory list capped at MAX_LINES. addLog and
 * clearLog post their changes to the view's message queue, so the list and the adapter
 * notifications change only on the UI thread, in the order they were posted. LogAdapter binds each
 * row straight from that list.
 */
package com.telrolio.droneBase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrolio.droneBase.databinding.LogItemLayoutBinding

/**
 * On-screen debug log over the map: the newest [MAX_LINES] lines, newest at the bottom.
 */
class LoggerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val lines = ArrayList<String>()
    private val logAdapter = LogAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = logAdapter
    }

    /** Appends one line (any thread) and scrolls to it. */
    fun addLog(message: String) {
        // Posting means lines is touched only on the UI thread, where the adapter also reads it
        // during layout.
        post {
            lines.add(message)
            // Trims after adding: on the 201st line the oldest is dropped, so the count never
            // exceeds 200.
            if (lines.size > MAX_LINES) {
                lines.removeAt(0)
                logAdapter.notifyItemRemoved(0)
            }
            // The insert is notified after the removal so positions match the list; with 200 lines
            // the new one is at position 199.
            logAdapter.notifyItemInserted(lines.size - 1)
            scrollToPosition(lines.size - 1)
        }
    }

    fun clearLog() {
        post {
            lines.clear()
            logAdapter.notifyDataSetChanged()
        }
    }

    private inner class LogAdapter : Adapter<LogHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogHolder =
            LogHolder(LogItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: LogHolder, position: Int) {
            holder.binding.logText.text = lines[position]
        }

        override fun getItemCount(): Int = lines.size
    }

    private class LogHolder(val binding: LogItemLayoutBinding) : ViewHolder(binding.root)

    companion object {
        const val MAX_LINES = 200
    }
}

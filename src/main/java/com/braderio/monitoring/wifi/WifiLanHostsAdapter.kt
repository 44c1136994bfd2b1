/*
 * Shows LAN hosts found by a subnet scan in a RecyclerView, one row per host with IP, optional
 * hostname, MAC, vendor and a strip of port-status dots. The adapter keeps its own mutable copy of
 * the rows. submitList replaces that copy wholesale, while updatePortsForIp patches one host's
 * port results as they arrive and redraws only that row. Each bind rebuilds the port strip from
 * TcpPortProbe.displayPorts and the row's portOpen map, where a null map means probing has not
 * finished. The details button hands the bound row back through the constructor callback.
 */
package com.braderio.monitoring.wifi

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.braderio.monitoring.R
import com.braderio.monitoring.databinding.ItemLanHostBinding

class WifiLanHostsAdapter(private val onDetailsClick: (LanSubnetScanner.HostRow) -> Unit) : RecyclerView.Adapter<WifiLanHostsAdapter.VH>() {

    /**
     * Rows are copied in rather than referenced, so later changes to the caller's list never reach
     * the adapter; snapshotRows likewise returns a copy.
     */
    private val items: MutableList<LanSubnetScanner.HostRow> = mutableListOf()

    fun submitList(rows: List<LanSubnetScanner.HostRow>) {
        items.clear()
        items.addAll(rows)
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged()
    }

    fun snapshotRows(): List<LanSubnetScanner.HostRow> = items.toList()

    fun updatePortsForIp(ip: String, portOpen: Map<Int, Boolean>) {
        // Only the first row with a matching IP is patched. An IP not in the list is ignored, so
        // results for a host dropped by a later submitList have no effect.
        val idx = items.indexOfFirst { it.ip == ip }
        if (idx >= 0) {
            // The row is replaced by a copy instead of being changed in place, so lists returned
            // earlier by snapshotRows keep the old port map.
            items[idx] = items[idx].copy(portOpen = portOpen)
            notifyItemChanged(idx)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemLanHostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, onDetailsClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class VH(
        private val b: ItemLanHostBinding,
        private val onDetailsClick: (LanSubnetScanner.HostRow) -> Unit,
    ) : RecyclerView.ViewHolder(b.root) {

        /** Para cada porta exibida: ponto de estado seguido do rótulo do protocolo. */
        private fun bindPortStrip(ctx: Context, row: LanSubnetScanner.HostRow) {
            // The strip is cleared first because recycled holders still carry the dots of the host
            // they showed before.
            val strip = b.lanHostDotsRow
            strip.removeAllViews()
            val map = row.portOpen
            val dm = ctx.resources.displayMetrics
            // Converts dp to whole pixels by truncation, e.g. 10 dp at density 2.75 gives 27 px.
            fun dp(v: Int) = (v * dm.density).toInt()
            val dotOpen = ContextCompat.getDrawable(ctx, R.drawable.lan_dot_open)
            val dotClosed = ContextCompat.getDrawable(ctx, R.drawable.lan_dot_closed)
            val dotPend = ContextCompat.getDrawable(ctx, R.drawable.lan_dot_pending)
            for ((i, port) in TcpPortProbe.displayPorts.withIndex()) {
                val col = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                val dot = View(ctx).apply {
                    layoutParams = LinearLayout.LayoutParams(dp(10), dp(10)).apply {
                        setMarginEnd(dp(4))
                    }
                    // A null map draws every dot as pending. Once a map exists, a port is open
                    // only when it maps to true, so a missing key counts as closed.
                    background = when (map) {
                        null -> dotPend
                        else -> if (map[port] == true) dotOpen else dotClosed
                    }
                    // The accessibility text combines the protocol label and the port number,
                    // since the dot itself conveys state only by its drawable.
                    contentDescription = TcpPortProbe.protocolLabel(ctx, port) +
                        ", " +
                        ctx.getString(R.string.wifi_lan_port_dot_cd, port)
                }
                val tv = TextView(ctx).apply {
                    text = TcpPortProbe.protocolLabel(ctx, port)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    setTextColor(0xFF94A3B8.toInt())
                    maxLines = 1
                    setIncludeFontPadding(false)
                }
                col.addView(dot)
                col.addView(tv)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // The last port gets no end margin, so the strip ends flush.
                    setMarginEnd(if (i == TcpPortProbe.displayPorts.lastIndex) 0 else dp(12))
                }
                strip.addView(col, lp)
            }
        }

        fun bind(row: LanSubnetScanner.HostRow) {
            val ctx = b.root.context
            b.lanHostIp.text = row.ip
            val hn = row.hostname
            // The hostname and vendor lines collapse when absent or blank, while the MAC line
            // always shows, with a placeholder in a dimmer colour when unknown.
            if (hn.isNullOrBlank()) {
                b.lanHostName.visibility = View.GONE
            } else {
                b.lanHostName.visibility = View.VISIBLE
                b.lanHostName.text = hn
            }
            val mac = row.mac
            if (mac.isNullOrBlank()) {
                b.lanHostMac.text = ctx.getString(R.string.wifi_lan_mac_unknown)
                b.lanHostMac.setTextColor(0xFF64748B.toInt())
            } else {
                b.lanHostMac.text = mac
                b.lanHostMac.setTextColor(0xFFCBD5E1.toInt())
            }
            val vendor = row.vendor
            if (vendor.isNullOrBlank()) {
                b.lanHostVendor.visibility = View.GONE
            } else {
                b.lanHostVendor.visibility = View.VISIBLE
                b.lanHostVendor.text = vendor
            }
            bindPortStrip(ctx, row)
            // The listener captures this row object, so port results from updatePortsForIp reach
            // the callback only after notifyItemChanged rebinds the holder.
            b.lanHostDetailsBtn.setOnClickListener { onDetailsClick(row) }
        }
    }
}

/*
 * Adapter for the application permission list. updateData replaces the whole list, and tapping a
 * row passes its Permission to onClick.
 */
package com.bridaro.cloudconnect.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridaro.cloudconnect.databinding.ItemPermissionBinding
import com.bridaro.cloudconnect.entity.Permission

/**
 * 应用权限列表
 */
class PermissionAdapter(
    private var list: List<Permission>,
    private val onClick: (Permission) -> Unit
) : RecyclerView.Adapter<PermissionAdapter.ViewHolder>() {

    fun updateData(list: List<Permission>) {
        this.list = list
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val permission = list[position]
        holder.binding.tvName.text = permission.name
        holder.binding.tvComment.text = permission.comment
        // Null counts as zero. A value of 3725 shows "1h 2m"; zero or negative shows nothing.
        val remaining = permission.remaining ?: 0
        holder.binding.tvRemaining.text = if (remaining > 0) "${remaining / 3600}h ${remaining % 3600 / 60}m" else ""
        holder.binding.root.setOnClickListener { onClick(permission) }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ItemPermissionBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * RecyclerView adapter over a mutable list of permission requests. Each row shows the requester,
 * name, comment and time, and reports approve or deny through onClick. The caller can then drop
 * the row with remove().
 */
package com.bridaro.cloudconnect.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bridaro.cloudconnect.databinding.ItemAuthPermissionBinding
import com.bridaro.cloudconnect.entity.AuthPermission

/**
 * 待审批的权限申请，approve 为 true 表示允许
 */
class AuthPermissionAdapter(
    private val list: MutableList<AuthPermission>,
    private val onClick: (AuthPermission, Boolean) -> Unit
) : RecyclerView.Adapter<AuthPermissionAdapter.ViewHolder>() {

    /**
     * Finds the item by equals. An item not in the list is ignored; otherwise only that row is
     * removed, so the others keep their views.
     */
    fun remove(p: AuthPermission) {
        val index = list.indexOf(p)
        if (index >= 0) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAuthPermissionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val p = list[position]
        holder.binding.tvRequester.text = "${p.request_nickname} (${p.request_username}) ${p.department}"
        holder.binding.tvName.text = p.name
        holder.binding.tvComment.text = p.comment
        holder.binding.tvTime.text = "${p.request_time}  ${p.times / 3600}h"
        // The listeners capture p rather than the position, so they still report the right item
        // after earlier rows are removed.
        holder.binding.tvApprove.setOnClickListener { onClick(p, true) }
        holder.binding.tvDeny.setOnClickListener { onClick(p, false) }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ItemAuthPermissionBinding) : RecyclerView.ViewHolder(binding.root)
}

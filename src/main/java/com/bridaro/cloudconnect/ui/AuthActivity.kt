/*
 * Screen that lists pending authorization requests and lets the user approve or deny each one.
 * AuthViewModel reloads the list on every resume and on pull-to-refresh, and each result replaces
 * the adapter. A tap sends the decision and removes the row at once.
 */
package com.bridaro.cloudconnect.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.bridaro.cloudconnect.databinding.ActivityAuthBinding
import com.bridaro.cloudconnect.entity.AuthPermission
import com.bridaro.cloudconnect.ui.adapter.AuthPermissionAdapter
import com.bridaro.cloudconnect.ui.view.CustomToast
import com.bridaro.cloudconnect.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {


    private val viewModel : AuthViewModel by viewModels()

    private lateinit var adapter: AuthPermissionAdapter

    lateinit var binding: ActivityAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        viewModel.progress().observe(this) { showLoading(it) }
        viewModel.error().observe(this) { msg -> onError(msg) }
        viewModel.processRequest.observe(this){
            // Only a reply whose ok is not true, null included, gives feedback, a toast with its
            // msg; success shows nothing.
            it ?: return@observe
            if (it.ok != true){
                CustomToast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
        }
        viewModel.authPermission.observe(this){
            // The spinner stops before the null checks, so a null result or null list still ends
            // the refresh.
            binding.srlRefresh.isRefreshing = false
            it ?: return@observe
            // A null list returns early and keeps the previous adapter and rows on screen.
            adapter = AuthPermissionAdapter(it.list ?: return@observe){ p,b->
                onClick(p,b)
            }
            binding.rcyContent.adapter = adapter
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.srlRefresh.setOnRefreshListener {
            viewModel.getAuthPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the list is current
        // whenever the screen returns.
        viewModel.getAuthPermission()

    }

    /**
     * p AuthPermission对象
     * b 为是允许还是拒绝
     */
    private fun onClick(p: AuthPermission,b:Boolean){
        // The row goes at once, without waiting for the reply; if the request fails, only the
        // toast shows it and the row stays hidden until the next reload.
        viewModel.processRequest(p.request_id, if (b)"approve" else "deny")
        adapter.remove(p)
    }
}

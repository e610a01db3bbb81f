/*
 * Gives every subclassed screen a white status bar whose icon tint follows night mode, plus shared
 * helpers for dp conversion, a loading dialog and error display. Subclasses call showLoading and
 * onError from their observers, and both act on the same loadingDialog field, so an error also
 * hides any visible loading dialog.
 */
package com.bridaro.cloudconnect.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cy.dialog.progress.ProgressDialog
import com.githang.statusbar.StatusBarCompat
import com.bridaro.cloudconnect.R

open class BaseActivity : AppCompatActivity() {
	private var loadingDialog: Dialog? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The third argument requests dark status-bar icons only when night mode is off, so the
		// icons stay readable on the white bar.
		StatusBarCompat.setStatusBarColor(
			this,
			resources.getColor(R.color.white),
			!isDarkModeEnabled(this)
		)
	}

	fun dp2Px(dip: Float): Float {
		val density = resources.displayMetrics.density
		// The added 0.5 rounds to nearest when a caller truncates to an int: 10 dp at density 2.0
		// gives 20.5, which truncates to 20.
		return dip * density + 0.5f
	}

	fun isDarkModeEnabled(context: Context): Boolean {
		val currentNightMode: Int = context.resources.configuration.uiMode and
				Configuration.UI_MODE_NIGHT_MASK
		return currentNightMode == Configuration.UI_MODE_NIGHT_YES
	}

	protected fun showLoading(isShow: Boolean) {
		// The dialog is built once and shown inside the builder chain, so the isShowing check
		// below skips a second show on that first call.
		if (isShow && loadingDialog == null) {
			val dialog = ProgressDialog(this)
			dialog.color_iv(Color.WHITE)
				.color_bg_progress(Color.WHITE)
				.colors_progress(
					resources.getColor(R.color.blue),
					resources.getColor(R.color.blue)
				)
				.show()
			loadingDialog = dialog
		}

		if (isShow && !loadingDialog!!.isShowing) {
			loadingDialog!!.show()
		}
		if (!isShow) {
			loadingDialog?.dismiss()
		}
	}

	open fun onError(throwable: Throwable?) {
		if (throwable == null) {
			return
		}

		// A throwable with a null or empty message shows no toast but still dismisses the dialog.
		if (!TextUtils.isEmpty(throwable.message)) {
			Toast.makeText(this, throwable.message, Toast.LENGTH_LONG).show()
		}

		loadingDialog?.dismiss()
	}
}

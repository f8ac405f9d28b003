/*
 * Chooses the first screen from the launch intent: a non-blank "reset_password_token" extra opens
 * ResetPasswordFragment with it, otherwise RemindPasswordFragment opens.
 */
package com.ralralor.mec.account.presentation.remind

import androidx.databinding.ViewDataBinding
import base.BaseActivity
import com.ralralor.core.presentation.binding.DataBindingFragment

class RemindPasswordActivity : BaseActivity() {

  override fun createFragment(): DataBindingFragment<out ViewDataBinding> {
    val resetToken = intent?.extras?.getString("reset_password_token")
    return if (!resetToken.isNullOrBlank()) ResetPasswordFragment.newInstance(resetToken) else RemindPasswordFragment.create()
  }
}

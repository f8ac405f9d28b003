/*
 * Base for bottom sheets whose content is a data-binding layout, with a navigator built from the
 * host activity. onCreateDialog adds a show listener that opens the sheet fully expanded.
 * onCreateView inflates the layout and ties the binding to the view lifecycle. onViewCreated runs
 * the subclass hooks in order: onBindingReady, onSheetBound, onSheetReady, setupObservers,
 * loadData. onDestroyView clears the binding, so binding, dataBinding and requireBinding throw
 * outside that window.
 */
package com.ralralor.core.presentation.binding

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import navigation.Navigator
import navigation.WeakNavigationController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.R.id as ViewIds
import java.lang.ref.WeakReference

abstract class DataBindingSheetFragment<B: ViewDataBinding>(
    @LayoutRes private val layoutRes: Int
): BottomSheetDialogFragment() {

    /**
     * The JvmName on the getter and setter keeps them from clashing on the JVM with the explicit
     * getNavigationController and setNavigationController functions below.
     */
    @get:JvmName("navigator") @set:JvmName("navigator")
    protected lateinit var navigationController: Navigator

    fun getNavigationController(): Navigator = navigationController

    /** The navigator, as the dialog variant names it. */
    val navigator: Navigator get() = navigationController

    /**
     * onCreate assigns a fresh navigator, so a value set here before onCreate is replaced.
     */
    fun setNavigationController(navigator: Navigator) {
        navigationController = navigator
    }
    private var _binding: B? = null

    protected open fun onBindingReady(binding: B, savedInstanceState: Bundle?) {

    }
    open fun onSheetBound() {

    }

    open fun onSheetReady() {

    }

    /**
     * The cast holds for dialogs made by BottomSheetDialogFragment's own onCreateDialog, which
     * returns a BottomSheetDialog.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** The name the sheets that set their own show listener use: expands the sheet. */
    protected fun setupBottomSheet(di: DialogInterface) = expandBottomSheet(di)

    protected fun setupSheet(di: DialogInterface) = expandBottomSheet(di)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Expanding on show keeps the sheet from first appearing at its peek height.
        dialog.setOnShowListener { di -> expandBottomSheet(di) }

        return dialog
    }

    val binding: B
        get() = _binding ?: throw IllegalStateException("BottomSheetDialogFragment $this is ${lifecycle.currentState}")

    fun isBound() = _binding != null

    /** The binding, under the name some sheets use. */
    val dataBinding: B get() = binding

    open fun setTransparentBackground(dialogInterface: DialogInterface) {
        // design_bottom_sheet is the Material container that wraps the inflated content, and it
        // carries the sheet's default background.
        val bottomSheetInternal = (dialogInterface as BottomSheetDialog).findViewById<View>(ViewIds.design_bottom_sheet)

        if (bottomSheetInternal == null)
            // If that container is not found, the method returns without changing anything.
            return

        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the sheet is not attached; the weak reference means the
        // navigator alone does not keep the activity reachable.
        navigationController = WeakNavigationController(WeakReference(requireActivity()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            _binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        }
        catch(e: Throwable) {
            Log.e("DATA_BINDING_SHEET_DIALOG_FRAGMENT", "INFLATE ERROR: BOTTOM SHEET DIALOG FRAGMENT = ${this::class.java.canonicalName} exception: ${e::class.java.simpleName} ${e.message}: ", e)
            throw e
        }
        _binding?.apply {
            // The view lifecycle owner makes LiveData in the layout stop updating once the sheet's
            // view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return _binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so nothing reached during teardown reads views that are being
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safeBinding = _binding ?: throw IllegalStateException("Binding is null!!!")
        onBindingReady(safeBinding, savedInstanceState)
        onSheetBound()
        onSheetReady()
        setupObservers()
        // loadData runs after setupObservers, so the first results arrive while the observers are
        // already registered.
        loadData()
    }

    /** The sheet observes its view models ([setupObservers]), then asks for its first data ([loadData]). */
    open fun setupObservers() {}

    open fun loadData() {}

    fun requireBinding(): B = binding

    companion object{
        const val STABLE_FLAG = 8
    }
}

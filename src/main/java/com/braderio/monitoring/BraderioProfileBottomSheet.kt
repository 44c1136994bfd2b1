/*
 * Shows BraderioStatusFragment inside a themed bottom-sheet dialog and forces the sheet fully
 * open. The child fragment is added only on first creation. Expansion is posted so that it runs
 * once the dialog's sheet view exists.
 */
package com.braderio.monitoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 承载 [BraderioStatusFragment] 的底部表单，显示后自动展开。
 */
class BraderioProfileBottomSheet : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.ThemeOverlay_Braderio_BottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.sheet_braderio_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the earlier fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.sheetProfileContainer, BraderioStatusFragment())
                .commit()
        }
        view.post { expandBottomSheet() }
    }

    private fun expandBottomSheet() {
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            // With skipCollapsed set, dragging down dismisses the sheet instead of stopping at the
            // collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

package mf

/** The bottom sheet's own view in its dialog. */
object IdResources {
    val bottomSheet = com.google.android.material.R.id.design_bottom_sheet
}

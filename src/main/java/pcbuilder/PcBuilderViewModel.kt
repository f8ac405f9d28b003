package pcbuilder

/** The shop pages' name for the PC builder's view model: one view model under two names. */
typealias PcBuilderViewModel = viewmodel.PcBuilderViewModel

package loading

/** What the observers call the screen that shows a call's progress and failure: a [LoadingCallback]. */
typealias LoadingController = LoadingCallback

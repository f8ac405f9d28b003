package viewmodel

import androidx.lifecycle.ViewModel

/** The dashboard's view model: the tabs keep their own state, so it holds none yet. */
class DashboardViewModel : ViewModel()

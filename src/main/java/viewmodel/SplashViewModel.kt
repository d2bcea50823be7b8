package viewmodel

import androidx.lifecycle.ViewModel

/** The splash screen's view model; its work runs in [SplashTasks]. */
class SplashViewModel : ViewModel()

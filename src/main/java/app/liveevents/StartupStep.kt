package app.liveevents

/** The steps of the home screen's start dialog chain, in the order they run (see StartupObserver). */
enum class StartupStep {
    DialogGate,
    RouterGate,
    DeferredGate,
    GatedFlow,
    PermissionGate,
    InitGate,
}

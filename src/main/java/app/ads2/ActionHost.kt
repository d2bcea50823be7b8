package app.ads2

/** Something that runs one action when asked (SwitchSupplier kind 0 calls [perform]). */
interface ActionHost {
    fun perform()
}

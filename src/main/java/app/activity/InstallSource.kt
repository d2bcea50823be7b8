package app.activity

/** The package that installed the app, looked up once and then kept for the process. */
object InstallSource {
    var installerPackage: String? = null
}

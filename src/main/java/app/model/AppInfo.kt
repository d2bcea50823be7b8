package app.model

/**
 * An update offer from the app's update service (VersionFetcher): the offered version, its tips text, the link or
 * package to install from, the forced-update level and the version below which it applies.
 */
class AppInfo(
    val version: Long?,
    val tips: String?,
    val url: String?,
    val compelUpdate: Long?,
    val belowVersion: Long?,
    val newPackage: String?,
    val newClass: String?,
) {
    class Builder {
        var version: Long? = null
        private var tips: String? = null
        private var url: String? = null
        private var compelUpdate: Long? = null
        private var belowVersion: Long? = null
        private var newPackage: String? = null
        private var newClass: String? = null

        fun setTips(tips: String?) { this.tips = tips }
        fun setUrl(url: String?) { this.url = url }
        fun setCompelUpdate(compelUpdate: Long?) { this.compelUpdate = compelUpdate }
        fun setBelowVersion(belowVersion: Long?) { this.belowVersion = belowVersion }
        fun setNewPackage(newPackage: String?) { this.newPackage = newPackage }
        fun setNewClass(newClass: String?) { this.newClass = newClass }

        fun build(): AppInfo = AppInfo(version, tips, url, compelUpdate, belowVersion, newPackage, newClass)
    }
}

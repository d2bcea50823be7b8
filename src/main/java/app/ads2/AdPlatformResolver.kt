/*
 * Resolves ad details for a key and ad type, returning null on any failure. The config rules must
 * enable the type. A registry singleton is reached by reflection, the key is looked up and
 * resolved to a target, and the target's network name is read. That name selects an AdMob or Meta
 * entry, whose steps are walked from the target, and the result goes to AdInfoParser.
 */
package app.ads2

object AdPlatformResolver {
    // Reads the ad network object for the given key through reflection and parses it,
    // if the ad type is enabled and a matching platform entry exists.
    @JvmStatic
    fun resolveAdapter(s: String, type: AdType): AdInfo? {
        // A missing config or missing rules stops here, before any reflection.
        val rules = SdkState.config?.rules ?: return null
        val list = rules.enabledTypes() ?: return null
        // For example, if the enabled list lacks type.code, nothing is looked up.
        if (!list.contains(type.code)) return null

        // The outer runCatching turns any exception from parsing into null instead of throwing.
        return runCatching {
            val target = runCatching {
                val registry = runCatching {
                    // A static no-arg method is invoked with a null receiver, and isAccessible
                    // lets a non-public one be called.
                    val method = Class.forName(ReflectKeys.registryClass).getDeclaredMethod(ReflectKeys.instanceMethod)
                    method.isAccessible = true
                    method.invoke(null)
                }.getOrNull()
                // Each hop runs only if the previous one gave a value, so a missing registry or
                // handle leaves target null.
                val handle = registry?.let { UrlUtil.invokeMethod(it, ReflectKeys.lookupMethod, s) }
                handle?.let { UrlUtil.invokeMethod(it, ReflectKeys.resolveMethod, null) }
            }.getOrNull() ?: return null

            // A result that is not a String, or is blank, ends resolution.
            val name = runCatching {
                (UrlUtil.invokeMethod(target, ReflectKeys.nameMethod, null) as? String)?.toString()
            }.getOrNull()?.takeUnless { it.isBlank() } ?: return null

            val platform: AdPlatform?
            val entry = if (ReflectKeys.admobName.equals(name, ignoreCase = true)) {
                platform = AdPlatform.PLATFORM_ADMOB
                rules.admobEntries().firstOrNull { it.type() == type.code }
            } else if (ReflectKeys.metaName.equals(name, ignoreCase = true)) {
                platform = AdPlatform.PLATFORM_META
                rules.metaEntries().firstOrNull { it.type() == type.code }
            } else {
                platform = null
                null
            }
            // An unknown network name, or no entry for this type, yields null.
            if (platform == null || entry == null) return null

            val steps = entry.steps()
            var current: Any? = target
            val resolved = runCatching {
                for (step in steps) {
                    // A step returning null ends the walk, and a null final value makes the method
                    // return null.
                    val value = current ?: break
                    current = UrlUtil.followStep(value, step)
                }
                current
            }.getOrNull() ?: return null

            AdInfoParser.parse(resolved, platform, type)
        }.getOrNull()
    }

    // Turns the literal text "null" (ignoring surrounding whitespace) into an empty string.
    @JvmStatic
    fun nullIfBlank(s: String): String = if (s.trim() == "null") "" else s
}

/*
 * Chooses and applies the app's display language. resolveLanguage and mapLocaleTag turn a system
 * language and country into an app language tag; resolveLanguage also checks that tag against
 * R.array.unity_app_languages and writes it to LocalStore, and storedLanguage reads a tag from
 * LocalStore. buildLocale and wrapContext go the other way, from a tag (or from the system locale
 * when none is given) to a Locale. updateContextLocale installs that Locale as the JVM default and
 * in a Context's configuration. applyStoredLocale chains storedLanguage, buildLocale and
 * updateContextLocale.
 */
package app.util3

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import codec.StringTemplate
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import java.util.Locale

/**
 * 类注释: Android Context 工具类，封装 设置 语言的操作方法
 */
object LocaleHelper {

    val DEFAULT_TAG = StringDecoder.decode("", "")
    val FALLBACK_LANGUAGE = StringDecoder.decode("", "")

    val SPECIAL_TAG = StringDecoder.decode("", "")
    val EXCLUDED_TAG = StringDecoder.decode("", "")

    val ZH_LEGACY_LANG = StringDecoder.decode("", "")
    val ZH_EXCLUDED_COUNTRY = StringDecoder.decode("", "")
    val ZH_COUNTRY = StringDecoder.decode("", "")

    /**
     * Each LANG_CODE_n pairs with LANG_MAP_TARGET_n. resolveLanguage and mapLocaleTag map the code
     * to the target, and wrapContext and buildLocale map the target back to the code.
     */
    val LANG_MAP_TARGET_1 = StringDecoder.decode("", "")
    val LANG_CODE_1 = StringDecoder.decode("", "")
    val LANG_MAP_TARGET_2 = StringDecoder.decode("", "")
    val LANG_CODE_2 = StringDecoder.decode("", "")

    val LANG_MAP_TARGET_3 = StringDecoder.decode("", "")
    val LANG_CODE_3 = StringDecoder.decode("", "")

    val LANG_MAP_TARGET_4 = StringDecoder.decode("", "")
    val LANG_CODE_4 = StringDecoder.decode("", "")

    val LANG_MAP_TARGET_5 = StringDecoder.decode("", "")
    val LANG_CODE_5 = StringDecoder.decode("", "")

    val LANG_CODE_6 = StringDecoder.decode("", "")

    /**
     * buildLocale turns REGION_CODE_A into LANG_CODE_7 with uppercased COUNTRY_UPPER_A, and
     * REGION_CODE_B into LANG_CODE_8 with uppercased COUNTRY_UPPER_B.
     */
    val REGION_CODE_A = StringDecoder.decode("", "")
    val REGION_CODE_B = StringDecoder.decode("", "")

    val LANG_CODE_7 = StringDecoder.decode("", "")
    val LANG_CODE_8 = StringDecoder.decode("", "")
    val COUNTRY_UPPER_A = StringDecoder.decode("", "")
    val COUNTRY_UPPER_B = StringDecoder.decode("", "")

    /**
     * wrapContext falls back to FALLBACK_LANGUAGE when the system country equals any of these nine
     * codes.
     */
    val CODE_Z = StringDecoder.decode("", "")
    val CODE_A = StringDecoder.decode("", "")
    val CODE_B = StringDecoder.decode("", "")
    val CODE_C = StringDecoder.decode("", "")
    val CODE_D = StringDecoder.decode("", "")
    val CODE_E = StringDecoder.decode("", "")
    val CODE_F = StringDecoder.decode("", "")
    val CODE_G = StringDecoder.decode("", "")
    val CODE_H = StringDecoder.decode("", "")


    /**
     * 获取，存储的语言代码
     */
    val storedLanguage: String
        get() {
            val key = StringDecoder.decode("", "")
            val languageCode =
                LocalStore.store.getString(key)
            // With no stored entry this returns resolveLanguage(DEFAULT_TAG): the tag itself when
            // it is non-empty, otherwise a tag derived from the system locale.
            return languageCode
                ?: resolveLanguage(DEFAULT_TAG)
        }


    /**
     * Returns a non-empty language unchanged. For null or empty input it derives a tag from
     * Locale.getDefault(): lang is mapped through the LANG_CODE_n pairs, and a second
     * language_country candidate is built and adjusted for some languages. The first
     * R.array.unity_app_languages entry equal to either one wins, and the result is written to
     * LocalStore.
     */
    fun resolveLanguage(language: String?): String {
        var targetLanguage = language
        if (TextUtils.isEmpty(language)) {
            val locale: Locale = Locale.getDefault()
            var lang: String = locale.getLanguage()
            val country: String = locale.getCountry()
            // The candidate is built from the unmapped language, so the search below can match
            // either the mapped lang or this raw form.
            targetLanguage = lang + "_" + country
            if (LANG_CODE_1 == lang) {
                lang = LANG_MAP_TARGET_1
            } else if (LANG_CODE_2 == lang) {
                lang = LANG_MAP_TARGET_2
            } else if (LANG_CODE_4 == lang) {
                lang = LANG_MAP_TARGET_4
            } else if (LANG_CODE_3 == lang) {
                lang = LANG_MAP_TARGET_3
            } else if (LANG_CODE_5 == lang) {
                lang = LANG_MAP_TARGET_5
            } else {
                // These branches leave lang as it is and only rewrite the language_country
                // candidate.
                if (LANG_CODE_7 == lang) {
                    if (!TextUtils.isEmpty(country)) {
                        // 国家码需要小写
                        if (COUNTRY_UPPER_A.uppercase(Locale.ROOT) == country) {
                            // The country is matched in uppercase but written in lowercase, so a
                            // candidate lang_XY becomes lang_xy.
                            val lowerCase =
                                country.lowercase(Locale.getDefault())
                            targetLanguage = lang + "_" + lowerCase
                        }
                    }
                } else if (LANG_CODE_8 == lang) {
                    if (!TextUtils.isEmpty(country)) {
                        if (COUNTRY_UPPER_B == country) {
                            targetLanguage = StringBuilder().append(lang).append("").append("").toString()
                        }
                    }
                } else if (ZH_LEGACY_LANG == lang) {
                    if (ZH_EXCLUDED_COUNTRY != country) {
                        targetLanguage = SPECIAL_TAG
                    }
                } else if (LANG_CODE_6 == lang) {
                    targetLanguage = LANG_CODE_6
                }
            }
            val app: Context = MyApplication.appContext
            val languageArray: Array<String> = app.getResources()
                .getStringArray(R.array.unity_app_languages)
            // 匹配位置为 0 时视为未匹配，使用默认语言
            var matchedIndex = 0
            // Entries equal to EXCLUDED_TAG are skipped. For each entry a match on lang is tried
            // before a match on targetLanguage, and the first hit ends the loop. For example, if
            // entry 2 equals the language_country candidate, lang becomes that entry and
            // matchedIndex is 2.
            for (i in languageArray.indices) {
                if (EXCLUDED_TAG == languageArray[i]) {
                    continue
                }
                if (languageArray[i] == lang) {
                    matchedIndex = i
                    break
                } else if (languageArray[i] == targetLanguage) {
                    lang = languageArray[i]
                    matchedIndex = i
                    break
                }
            }
            // A hit at index 0 and no hit at all both give DEFAULT_TAG.
            targetLanguage = if (matchedIndex == 0) DEFAULT_TAG else lang
            if (targetLanguage != null) {
                val key =
                    StringTemplate.build(
                        "",
                        "",
                        targetLanguage,
                        "",
                        ""
                    )
                LocalStore.store.putString(key, targetLanguage)
            }
        }
        // The value is non-null on both paths: either the input was non-empty or the derived
        // branch assigned it.
        return targetLanguage!!
    }

    /**
     * 配置传递进来的 Context上下文 的区域，以及语言
     */
    fun wrapContext(context: ContextWrapper, language: String?): Context? {
        val locale: Locale
        if (language == null || language.length == 0) {
            val systemLocale: Locale = Locale.getDefault()
            val systemLanguage: String = systemLocale.getLanguage()
            val systemCountry: String = systemLocale.getCountry()
            // Any of the nine country codes, or a system language equal to FALLBACK_LANGUAGE
            // ignoring case, selects FALLBACK_LANGUAGE and keeps the system country.
            if (CODE_B == systemCountry || CODE_A == systemCountry || CODE_Z == systemCountry || CODE_C == systemCountry || CODE_D == systemCountry || CODE_E == systemCountry || CODE_F == systemCountry || CODE_G == systemCountry || CODE_H == systemCountry
                || FALLBACK_LANGUAGE.equals(systemLanguage, ignoreCase = true)
            ) {
                locale = Locale(FALLBACK_LANGUAGE, systemCountry)
            } else {
                if (ZH_LEGACY_LANG == systemLanguage
                    && ZH_COUNTRY == systemCountry
                ) {
                    locale = Locale(ZH_LEGACY_LANG, ZH_COUNTRY)
                } else if (LANG_MAP_TARGET_1 == systemLanguage) {
                    locale = Locale(LANG_CODE_1, systemCountry)
                } else if (LANG_MAP_TARGET_4 == systemLanguage) {
                    locale = Locale(LANG_CODE_4, systemCountry)
                } else if (LANG_MAP_TARGET_2 == systemLanguage) {
                    locale = Locale(LANG_CODE_2, systemCountry)
                } else if (LANG_MAP_TARGET_3 == systemLanguage) {
                    locale = Locale(LANG_CODE_3, systemCountry)
                } else if (LANG_MAP_TARGET_5 == systemLanguage) {
                    locale = Locale(LANG_CODE_5, systemCountry)
                } else if (LANG_CODE_7 == systemLanguage) {
                    // Only a country matching COUNTRY_UPPER_A gets the fixed locale; any other
                    // country keeps the system language and country.
                    if (COUNTRY_UPPER_A.uppercase(Locale.ROOT) == systemCountry) {
                        locale = Locale(
                            LANG_CODE_7,
                            COUNTRY_UPPER_A.uppercase(Locale.ROOT)
                        )
                    } else {
                        locale = Locale(systemLanguage, systemCountry)
                    }
                } else if (LANG_CODE_8 == systemLanguage) {
                    if (COUNTRY_UPPER_B.uppercase(Locale.ROOT) == systemCountry) {
                        locale = Locale(
                            LANG_CODE_8,
                            COUNTRY_UPPER_B.uppercase(Locale.ROOT)
                        )
                    } else {
                        locale = Locale(systemLanguage, systemCountry)
                    }
                } else {
                    locale = Locale(systemLanguage, systemCountry)
                }
            }
        } else {
            locale = buildLocale(language)
        }
        return updateContextLocale(context, locale)
    }

    /**
     * Runs the same first-stage mapping as resolveLanguage and returns the result directly, with
     * no LANG_CODE_6 branch, no array lookup and nothing stored. Unlike resolveLanguage it
     * rewrites the tag itself: LANG_CODE_7 with a country matching COUNTRY_UPPER_A becomes
     * LANG_CODE_7 + "_" + the lowercased country. A null systemCountry turns ZH_LEGACY_LANG into
     * SPECIAL_TAG.
     */
    fun mapLocaleTag(oldLang: String, systemCountry: String?): String {
        var oldLang : String = oldLang
        if (LANG_CODE_1 == oldLang) {
            oldLang = LANG_MAP_TARGET_1
        } else if (LANG_CODE_4 == oldLang) {
            oldLang = LANG_MAP_TARGET_4
        } else if (LANG_CODE_2 == oldLang) {
            oldLang = LANG_MAP_TARGET_2
        } else if (LANG_CODE_3 == oldLang) {
            oldLang = LANG_MAP_TARGET_3
        } else if (LANG_CODE_5 == oldLang) {
            oldLang = LANG_MAP_TARGET_5
        } else if (LANG_CODE_7 == oldLang) {
            if (!TextUtils.isEmpty(systemCountry)) {
                // 国家码需要小写
                if (COUNTRY_UPPER_A.uppercase(Locale.ROOT) == systemCountry) {
                    val lowerCase =
                        systemCountry!!.lowercase(Locale.getDefault())
                    oldLang = oldLang + "_" + lowerCase
                }
            }
        } else if (LANG_CODE_8 == oldLang) {
            if (!TextUtils.isEmpty(systemCountry)) {
                if (COUNTRY_UPPER_B == systemCountry) {
                    oldLang = StringBuilder().append(oldLang).append("").append("").toString()
                }
            }
        } else if (ZH_LEGACY_LANG == oldLang) {
            if (ZH_EXCLUDED_COUNTRY != systemCountry) {
                oldLang = SPECIAL_TAG
            }
        }
        return oldLang
    }

    /**
     * 应用存储的语言代码，使 App 可以切换默认语言
     *
     * @param context 上下文
     */
    fun applyStoredLocale(context: Context?): Context? {
        // Any exception while reading the store, building the Locale or updating the configuration
        // returns the passed context unchanged.
        return try {
            val locale = buildLocale(storedLanguage)
            updateContextLocale(context, locale)
        } catch (e: Exception) {
            context
        }
    }

    /**
     * Turns an app tag into a Locale. SPECIAL_TAG and the two REGION_CODE tags get a fixed
     * language and country, each LANG_MAP_TARGET_n becomes LANG_CODE_n, and any other tag is used
     * as the language. Outside the fixed cases the country comes from the first locale of the
     * application context's current configuration. A null tag that reaches the last branch throws
     * NullPointerException.
     */
    fun buildLocale(languageTag: String?): Locale {

        val locale = MyApplication.appContext.resources.configuration.locales[0]
        return if (SPECIAL_TAG == languageTag
        ) {
            Locale(ZH_LEGACY_LANG, ZH_COUNTRY)
        } else if (LANG_MAP_TARGET_1 == languageTag) {
            Locale(LANG_CODE_1, locale.country)
        } else if (LANG_MAP_TARGET_4 == languageTag) {
            Locale(LANG_CODE_4, locale.country)
        } else if (LANG_MAP_TARGET_2 == languageTag) {
            Locale(LANG_CODE_2, locale.country)
        } else if (LANG_MAP_TARGET_3 == languageTag) {
            Locale(LANG_CODE_3, locale.country)
        } else if (LANG_MAP_TARGET_5 == languageTag) {
            Locale(LANG_CODE_5, locale.country)
        } else if (REGION_CODE_A == languageTag) {
            Locale(LANG_CODE_7, COUNTRY_UPPER_A.uppercase(Locale.ROOT))
        } else if (REGION_CODE_B == languageTag) {
            Locale(LANG_CODE_8, COUNTRY_UPPER_B.uppercase(Locale.ROOT))
        } else {
            Locale(languageTag!!, locale.country)
        }
    }

    /**
     * Sets target as the JVM default and, when it differs from the context's current first locale
     * in language or country, applies it to the context's configuration. Returns null for a null
     * context, a new configuration context on change, and the passed context otherwise.
     */
    fun updateContextLocale(context: Context?, target: Locale): Context? {
        if (context == null) {
            return context
        }
        var locale = target
        try {
            // Prefers the platform's own available Locale with the same language and country; any
            // Throwable during the lookup keeps target.
            locale = Locale.getAvailableLocales().firstOrNull { available ->
                locale.language == available.language && locale.country == available.country
            } ?: locale
        } catch (_: Throwable) {
        }
        // This runs even when the comparison below finds no change.
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        val configuration = resources.configuration
        val oldLocale = configuration.locales[0]
        if (locale.language != oldLocale.language || locale.country != oldLocale.country) {
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            // The new context carries the locale, and updateConfiguration also applies it to the
            // passed context's existing Resources.
            val newContext = context.createConfigurationContext(configuration)
            resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            )
            return newContext
        }
        return context
    }

}

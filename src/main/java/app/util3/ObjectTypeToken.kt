/*
 * Gson type token for Any, so JSON parses into plain maps, lists and primitives.
 */
package app.util3

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()

/*
 * Declares a suspend call that posts an AdListResponse2 to "/shell/ga/dinit" and returns a
 * RemoteSwitchConfig. A nested factory builds the service object against AdSdkContext.baseUrl,
 * using a client that carries SignedRequestInterceptor and a second interceptor, plus a Gson
 * instance.
 */
package app.ads2

import app.concurrent.GeneralHelpers

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

interface AdInitService {

    @I7.o_2("/shell/ga/dinit")
    suspend fun postInit(
        @I7.a_2 request: AdListResponse2
    ): RemoteSwitchConfig

    object ServiceFactory {
        /**
         * Each call builds a new client and service and caches nothing, so callers that want to
         * share one instance must keep the result.
         */
        fun createService(): AdInitService {
            val interceptor = C7.a_2(GeneralHelpers(3)).apply {
                c = C7.a_2.a_3.BODY
            }
            val client = p7.y_2(p7.y_2.a_2().apply {
                a(SignedRequestInterceptor())
                a(interceptor)
                b(10L, TimeUnit.SECONDS)
                c(25L, TimeUnit.SECONDS)
                d(25L, TimeUnit.SECONDS)
            })

            return G7.A_2.b_2().apply {
                a(AdSdkContext.baseUrl)
                b = client
                d.add(H7.a_2(Gson()))
            }.b().b(AdInitService::class.java)
        }
    }
}

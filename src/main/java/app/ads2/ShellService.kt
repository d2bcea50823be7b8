/*
 * Declares two suspending POST calls that return configuration responses, plus a factory for the
 * service. create puts SignedRequestInterceptor ahead of a logging interceptor on an HTTP client
 * builder and sets three timeouts. It then builds the service against AdSdkContext.baseUrl,
 * registering a converter built from a Gson instance.
 */
package app.ads2

import app.concurrent.GeneralHelpers
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

interface ShellService {
    @I7.o_2("/shell/dinit")
    suspend fun postShellInit(): AdConfigResponse


    @I7.o_2("shell/sc/dinit")
    suspend fun postShellConfig(@I7.a_2 req: CustomConfigReq): ConfigResponse

    class ServiceFactory {
        companion object {
            fun create(): ShellService {
                val loggingInterceptor = C7.a_2(GeneralHelpers(3)).apply {
                    this.c = C7.a_2.a_3.BODY
                }
                val clientBuilder = p7.y_2.a_2().apply {
                    this.a(SignedRequestInterceptor())
                    this.a(loggingInterceptor)
                    // The first timeout is 10 seconds; the next two are 25 seconds each, all in
                    // the same unit.
                    val connectTimeout = 10L
                    val unit = TimeUnit.SECONDS
                    this.b(connectTimeout, unit)
                    this.c(25L, unit)
                    this.d(25L, unit)
                }
                val retrofit = G7.A_2.b_2().apply {
                    this.a(AdSdkContext.baseUrl)
                    this.b = clientBuilder.let {
                        p7.y_2(it)
                    }
                    this.d.add(H7.a_2(Gson()))
                }
                // Each create call builds a fresh client, converter setup and service instance.
                return retrofit.b().b(ShellService::class.java)
            }
        }
    }
}

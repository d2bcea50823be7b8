/*
 * A Gson TypeToken subclass that keeps ProductListDto visible at runtime for parsing.
 */
package airquality.api

import app.data.dto.ProductListDto
import com.google.gson.reflect.TypeToken

class CurrentConditionsResponseType : TypeToken<ProductListDto>()

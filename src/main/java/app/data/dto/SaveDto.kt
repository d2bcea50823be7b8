/*
 * Copies the single save text into a new SaveModel, which is null when absent.
 */
package app.data.dto

import model.SaveModel

import com.google.gson.annotations.SerializedName

class SaveDto {
    @SerializedName("save")
    private var save: String? = null
    fun toModel(): SaveModel {
        val model = SaveModel()
        model.save = save
        return model
    }
}

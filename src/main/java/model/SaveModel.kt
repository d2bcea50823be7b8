package model

// A product's price in the user's country (built from app.data.dto.SaveDto): the saving it shows
class SaveModel {
    var save: String? = null
}

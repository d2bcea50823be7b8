package app.weather

class SearchDraft {
    var code: String = ""
    var name: String = ""
    var note: String = ""
    var index: Int = 0
}

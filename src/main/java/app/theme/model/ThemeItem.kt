package app.theme.model

import app.json.JsonKey

/**
 * Holds JSON-mapped fields; each keeps its shown default until assigned.
 */
class ThemeItem {

    @JsonKey("id")
    var id: Int = 0

    @JsonKey("is_default")
    var isDefault: Boolean = false

    @JsonKey("width")
    var width = 0

    @JsonKey("height")
    var height = 0

    @JsonKey("iid")
    var iid: String = "0"

    @JsonKey("name")
    var name: String = ""

    @JsonKey("category")
    var category: String = ""

    @JsonKey("size")
    var size: Int = 64

    @JsonKey("path")
    var path: String = ""

}

/*
 * Gson model of one theme entry. The JSON keys map onto id, flags, dimensions, name, category,
 * size and path. size defaults to 64 and iid to "0".
 */
package app.theme.model

import com.google.gson.annotations.SerializedName

class ThemeItem {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("is_default")
    var isDefault: Boolean = false

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("iid")
    var iid: String = "0"

    @SerializedName("name")
    var name: String = ""

    @SerializedName("category")
    var category: String = ""

    @SerializedName("size")
    var size: Int = 64

    @SerializedName("path")
    var path: String = ""

}

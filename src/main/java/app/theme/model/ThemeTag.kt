package app.theme.model

import com.google.gson.annotations.SerializedName

class ThemeTag {
    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name = ""

    /**
     * Each value becomes the tabKey of one OfflineThemeFragment page.
     */
    @SerializedName("tag")
    var tag = ""
}

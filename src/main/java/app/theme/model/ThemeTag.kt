package app.theme.model

import app.json.JsonKey

class ThemeTag {
    @JsonKey("id")
    var id = 0

    @JsonKey("name")
    var name = ""

    /**
     * Each value becomes the tabKey of one OfflineThemeFragment page.
     */
    @JsonKey("tag")
    var tag = ""
}

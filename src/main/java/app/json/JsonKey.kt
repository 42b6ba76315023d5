package app.json

import com.google.gson.annotations.SerializedName

/**
 * The JSON key of a model field. It is Gson's own annotation, so the seeding's plain Gson() maps
 * the assets' keys (is_default, create_time, ...) onto the fields.
 */
typealias JsonKey = SerializedName

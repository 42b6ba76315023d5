/*
 * Names parsed with valueOf from the semicolon-separated key_volume_picked preference.
 */
package app.volumepanel

enum class StreamType {
	MUSIC,
	NOTIFICATION,
	RINGER,
	ALARM,
	VOICE_CALL
}

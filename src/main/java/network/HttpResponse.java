/*
 * Immutable pair of response body text and HTTP status code.
 */
package network;

public final class HttpResponse {

	public final String body;
	public final int statusCode;

	public HttpResponse(String body, int statusCode) {
		this.statusCode = statusCode;
		this.body = body;
	}
}

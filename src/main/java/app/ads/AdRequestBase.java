/*
 * Concrete subclass of AbstractAdRequest that declares no members of its own.
 */
package app.ads;

public class AdRequestBase extends AbstractAdRequest {
}

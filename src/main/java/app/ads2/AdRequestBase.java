package app.ads2;

/**
 * Adds nothing; all behavior comes from AbstractAdRequest.
 */
public class AdRequestBase extends AbstractAdRequest {
}

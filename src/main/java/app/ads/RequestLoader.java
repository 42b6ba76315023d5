/*
 * Turns one ad response into a loading web view and returns a future for the finished ad.
 * createRequest creates the web view sized from the response info, wires an event handler and web
 * view module into a component from the component factory, and attaches the component's web view
 * client. It then starts loading the content's base URL and data and maps the result through
 * AdLoadedTransform on the configured executor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcna;
import com.google.android.gms.internal.ads.zzcne;

/** Creates the web view for an ad response and loads the ad content into it. */
public final class RequestLoader implements AsyncLoadStep {

  public final AdLoadConfig config;
  public final AdResponse request;
  public final AdResponseInfo requestInfo;
  public final LoadExecutor executor;

  public RequestLoader(AdLoadConfig config, AdResponse request, AdResponseInfo requestInfo, LoadExecutor executor) {
    this.config = config;
    this.request = request;
    this.requestInfo = requestInfo;
    this.executor = executor;
  }

  @Override
  public final AdFuture createRequest(Object obj) throws zzcna {
    AdLoadConfig cfg = this.config;
    AdResponse response = this.request;
    AdResponseInfo info = this.requestInfo;


    zzcne webView = cfg.webViewFactory.create(cfg.configuration.hostContext,
            response,
            (AdDimensions) info.details.dimensions);
      webView.Q0(response.webViewSettings);

      // The handler is built before the component it needs, so it gets this empty holder, which is
      // filled with the component once that is built.
      SettableResult create = new SettableResult();
      AdComponentFactory componentFactory = cfg.componentFactory;
      AdRequestModule c = new AdRequestModule(info, response, null);

      AdVersionInfo versionInfo = cfg.versionInfo;
      AdConfiguration configuration = cfg.configuration;
      boolean booleanValue = cfg.useEventListener;
      AdEventListener eventListener = cfg.eventListener;

      AdEventHandler handler = new AdEventHandler(versionInfo,
              create,
              response,
              webView,
              configuration,
              booleanValue,
              eventListener
      );

      WebViewModule module = new WebViewModule(handler, webView);

      int i = response.adType;
      AdComponent b = componentFactory.build(c,
              module,
              new AdTypeModule(i));
      // The configured event listener is passed only when useEventListener is set; otherwise null
      // is passed.
      b.webViewClient().attach(webView,
              false,
              cfg.useEventListener ? cfg.eventListener : null);
      create.set(b);
      b.eventSource().addListener(new WebViewLoadListener(webView),
              AdExecutors.sameThread);
      b.webViewClient();
      AdContent content = response.content;

      return FutureChains.transform(WebViewLoader.load(webView,
                      content.baseUrl,
                      content.data),
              new AdLoadedTransform(webView,
                      response,
                      b),
              cfg.executor);
  }
}

/*
 * Builds a new SignalResult on each create call from a SignalSource supplied by one provider and a
 * bundle of signal info and app settings taken from a SignalProviders' two inner providers.
 */
package app.ads;

import settings.AppSettings;

public final class ResultProvider implements InstanceFactory {

    public final InstanceProvider sourceProvider;
    public final InstanceProvider factoryProvider;

    public ResultProvider(InstanceProvider sourceProvider, SignalProviders factoryProvider) {
        this.sourceProvider = sourceProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public final Object create() {
        SignalSource source = (SignalSource) sourceProvider.get();
        // The constructor only accepts a SignalProviders here, so this cast holds for any instance
        // it builds.
        SignalProviders providers = (SignalProviders) factoryProvider;
        SignalInfo info = ((SignalInfoProvider) providers.infoProvider).get();
        AppSettings settings = ((SettingsProvider) providers.settingsProvider).get();
        return new SignalResult(
                source,
                new SignalInfoBundle(info, settings)
        );
    }
}

package app.billing.provider;

import app.core.CoreComponent;

import kotlin.jvm.functions.Function0;

public final class SingletonProvider implements Function0 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    @Override
    public final Object invoke() {
        // makes sure the helper class is loaded before the instance is fetched
        ShortcutIntentHelper helper = ShortcutIntentHelper.INSTANCE;
        CoreComponent runner = (CoreComponent) CoreComponent.lazyInstance.getValue();
        return runner;
    }
}

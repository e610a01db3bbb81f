/*
 * Implements Dagger's MembersInjector for LoginIdpActivity by assigning a Gson to the activity's
 * gson field. create wraps a provider, and injectMembers takes a Gson from it and passes it to the
 * static injectGson, which callers may also use directly.
 */
package com.bridaro.cloudconnect.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginIdpActivity_MembersInjector implements MembersInjector<LoginIdpActivity> {
    private final Provider<Gson> gsonProvider;

    public LoginIdpActivity_MembersInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LoginIdpActivity> create(Provider<Gson> gsonProvider) {
        return new LoginIdpActivity_MembersInjector(gsonProvider);
    }

    @Override
    public void injectMembers(LoginIdpActivity instance) {
        // The provider is asked again on every call, so sharing one Gson depends on that provider.
        injectGson(instance, gsonProvider.get());
    }

    public static void injectGson(LoginIdpActivity instance, Gson gson) {
        instance.gson = gson;
    }
}

/*
 * Implements Dagger's MembersInjector for LoginPasswordActivity by assigning a Gson to the
 * activity's gson field. create wraps a provider, and injectMembers takes a Gson from it and
 * passes it to the static injectGson, which callers may also use directly.
 */
package com.bridaro.cloudconnect.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginPasswordActivity_MembersInjector implements MembersInjector<LoginPasswordActivity> {
    private final Provider<Gson> gsonProvider;

    public LoginPasswordActivity_MembersInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LoginPasswordActivity> create(Provider<Gson> gsonProvider) {
        return new LoginPasswordActivity_MembersInjector(gsonProvider);
    }

    @Override
    public void injectMembers(LoginPasswordActivity instance) {
        // The provider is asked again on every call, so whether each activity gets the same Gson
        // depends on that provider.
        injectGson(instance, gsonProvider.get());
    }

    public static void injectGson(LoginPasswordActivity instance, Gson gson) {
        instance.gson = gson;
    }
}

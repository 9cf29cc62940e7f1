package com.renlevex.oneshop;

import backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host, with the backend replacement started before the app boots, so
 * AppConstants.baseUrl points at it. The backend is shared by the host and the tests.
 */
public class HostRunner extends RobolectricTestRunner {
    public static Backend backend = Backend.start(0);

    static {
        // Set in the static initializer, so it is in place before any test's app boots.
        System.setProperty("backend.url", backend.url());
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving the backend package and this class to the outer class loader keeps one backend
        // shared by the app under test and the tests, instead of a fresh copy per sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend").doNotAcquireClass(HostRunner.class).build();
    }
}

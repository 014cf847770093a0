/*
 * Runs each test in a Robolectric sandbox of its own by giving each test method its own
 * class-loader configuration.
 */
package org.cocos2dx.javascript;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with a class loader of its own for each test, so that each test starts the app as a new
 * process would: the SDK's singletons don't carry over from the test before.
 */
public class FreshProcessRunner extends RobolectricTestRunner {
    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The excluded class name is built from the test's class and method, so no two tests share
        // a configuration and no test's sandbox, with its loaded classes and static state, serves
        // another.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}

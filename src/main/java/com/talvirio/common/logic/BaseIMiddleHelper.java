/*
 * Checks whether an optional module class is present by loading it by name, and creates instances
 * of it through reflection. Subclasses check isSuccessful() before each call, so a build without
 * the module runs with every call skipped instead of crashing.
 */
package com.talvirio.common.logic;

import com.talvirio.common.utils.XHHDLogger;

/**
 * Loads a plug-in module by class name. A module that is not in the build leaves isSuccessful()
 * false, and the subclasses then skip every call.
 */
public class BaseIMiddleHelper {

    private Class<?> middleClass;

    public BaseIMiddleHelper(String className) {
        try {
            // Class.forName also runs the class's static initializer, so a module whose setup
            // fails throws a LinkageError and is treated as missing.
            middleClass = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            XHHDLogger.getInstance().d("插件未接入：" + className);
        }
    }

    public boolean isSuccessful() {
        return middleClass != null;
    }

    /**
     * A new module instance, or null when the module is absent or cannot be created.
     */
    public Object getNewInstance() {
        try {
            // Needs a public no-argument constructor. When the class failed to load, the null
            // class throws NullPointerException, which the catch turns into a null result.
            return middleClass.newInstance();
        } catch (Exception e) {
            XHHDLogger.getInstance().e("插件创建失败：" + e);
            return null;
        }
    }
}

package com.jh.component.getImpl;

import com.jh.component.Components;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's ImplerControl: the one instance of each implementation in the
 * component registry, made on first lookup (through its static getInstance() where it has one),
 * or null for what the app does not hold.
 */
public class ImplerControl {
    private static final ImplerControl instance = new ImplerControl();
    private final Map<String, Object> impls = new HashMap<String, Object>();

    public static ImplerControl getInstance() {
        return instance;
    }

    public synchronized Object getImpl(String componentName, String interfaceName, Object arg) {
        String key = componentName + "/" + interfaceName;
        if (!impls.containsKey(key)) {
            Object impl = null;
            String className = Components.getImplClassName(componentName, interfaceName);
            if (className != null) {
                try {
                    Class<?> implClass = Class.forName(className);
                    try {
                        impl = implClass.getMethod("getInstance").invoke(null);
                    } catch (NoSuchMethodException e) {
                        impl = implClass.newInstance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            impls.put(key, impl);
        }
        return impls.get(key);
    }
}

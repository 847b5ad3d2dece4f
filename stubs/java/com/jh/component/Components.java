package com.jh.component;

import android.util.Xml;

import com.jh.common.app.application.AppSystem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework's component registry: which components this app holds, read
 * once from the asset components.xml, where each impl element maps a component and an interface
 * name to the class that implements it.
 */
public class Components {
    private static final String REGISTRY_FILE = "components.xml";
    private static Map<String, Map<String, String>> registry;

    public static boolean hasComponent(String componentName) {
        return getRegistry().containsKey(componentName);
    }

    /**
     * The implementing class's name, or null when the app does not hold it.
     */
    public static String getImplClassName(String componentName, String interfaceName) {
        Map<String, String> impls = getRegistry().get(componentName);
        return impls == null ? null : impls.get(interfaceName);
    }

    private static synchronized Map<String, Map<String, String>> getRegistry() {
        if (registry == null) {
            registry = new HashMap<String, Map<String, String>>();
            try (InputStream in = AppSystem.getInstance().getContext().getAssets().open(REGISTRY_FILE)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "impl".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        if (!registry.containsKey(component)) {
                            registry.put(component, new HashMap<String, String>());
                        }
                        registry.get(component).put(parser.getAttributeValue(null, "interface"),
                                parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return registry;
    }
}

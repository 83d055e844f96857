/*
 * Keeps plugins keyed by id and descriptors keyed by name in two maps; adding under a key already
 * present replaces the earlier entry.
 */
package com.valvovex.mojisms.playbilling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginRegistry {
    Map<String, Plugin> plugins = new HashMap<>();
    Map<String, PluginDescriptor> descriptors = new HashMap<>();

    public Plugin getPlugin(String id) {
        return plugins.get(id);
    }

    public boolean hasDescriptor(String id) {
        return descriptors.containsKey(id);
    }

    /**
     * Collects the names of descriptors whose category equals the argument, in unspecified HashMap
     * order; no match yields an empty list.
     */
    List<String> getDescriptorNames(String category) {
        List<String> l = new ArrayList<>();
        for (PluginDescriptor desc : descriptors.values()) {
            if (desc.getCategory().equals(category)) {
                l.add(desc.getName());
            }
        }
        return l;
    }

    void addPlugin(Plugin plugin) {
        plugins.put(plugin.getId(), plugin);
    }

    void addDescriptor(PluginDescriptor descriptor) {
        descriptors.put(descriptor.getName(), descriptor);
    }
}

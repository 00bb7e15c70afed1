/*
 * Stand-in for the in-house Sensors analytics wrapper (com.solnero.sensors, not in the tree): the
 * context properties sent along with an event, each limited to the events named.
 */
package com.solnero.sensors.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HdContextProperties {

    private final Map<ContextProperty, Map<HdEvent, String>> properties = new LinkedHashMap<>();

    public void setProperty(ContextProperty property, Collection<HdEvent> events, String value) {
        Map<HdEvent, String> byEvent = properties.computeIfAbsent(property, p -> new LinkedHashMap<>());
        for (HdEvent event : events) {
            byEvent.put(event, value);
        }
    }

    /** The properties that apply to the event, as "NAME=value". */
    public List<String> forEvent(HdEvent event) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<ContextProperty, Map<HdEvent, String>> e : properties.entrySet()) {
            String value = e.getValue().get(event);
            if (value != null) {
                out.add(e.getKey() + "=" + value);
            }
        }
        return out;
    }
}

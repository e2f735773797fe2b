/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.attribute;

/**
 * One attribute of one entity: its base value, starting at the attribute's default.
 */
public class AttributeInstance {

    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        this.baseValue = value;
    }

    public double getDefaultValue() {
        return attribute.getDefaultValue();
    }
}

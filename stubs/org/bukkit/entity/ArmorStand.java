/* Stand-in for the Bukkit server API: only the members the plug-in calls, written from its callers. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * An armor stand: display flags and six part poses. It has no attack, luck or follow range.
 */
public class ArmorStand extends LivingEntity {

    private boolean visible = true;
    private boolean small;
    private boolean marker;
    private boolean basePlate = true;
    private boolean arms;
    private EulerAngle headPose = new EulerAngle(0, 0, 0);
    private EulerAngle bodyPose = new EulerAngle(0, 0, 0);
    /**
     * Every pose starts at zero here; in the game an armor stand's arms and legs start slightly
     * turned, not at zero.
     */
    private EulerAngle leftArmPose = new EulerAngle(0, 0, 0);
    private EulerAngle rightArmPose = new EulerAngle(0, 0, 0);
    private EulerAngle leftLegPose = new EulerAngle(0, 0, 0);
    private EulerAngle rightLegPose = new EulerAngle(0, 0, 0);

    public ArmorStand(EntityType type, Location location) {
        super(type, location);
        attributes.remove(Attribute.GENERIC_ATTACK_DAMAGE);
        attributes.remove(Attribute.GENERIC_ATTACK_SPEED);
        attributes.remove(Attribute.GENERIC_LUCK);
        attributes.remove(Attribute.GENERIC_FOLLOW_RANGE);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public boolean hasBasePlate() {
        return basePlate;
    }

    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    public boolean hasArms() {
        return arms;
    }

    public void setArms(boolean arms) {
        this.arms = arms;
    }

    public void setHelmet(ItemStack item) {
        getEquipment().setHelmet(item);
    }

    public EulerAngle getHeadPose() {
        return headPose;
    }

    public void setHeadPose(EulerAngle pose) {
        this.headPose = pose;
    }

    public EulerAngle getBodyPose() {
        return bodyPose;
    }

    public void setBodyPose(EulerAngle pose) {
        this.bodyPose = pose;
    }

    public EulerAngle getLeftArmPose() {
        return leftArmPose;
    }

    public void setLeftArmPose(EulerAngle pose) {
        this.leftArmPose = pose;
    }

    public EulerAngle getRightArmPose() {
        return rightArmPose;
    }

    public void setRightArmPose(EulerAngle pose) {
        this.rightArmPose = pose;
    }

    public EulerAngle getLeftLegPose() {
        return leftLegPose;
    }

    public void setLeftLegPose(EulerAngle pose) {
        this.leftLegPose = pose;
    }

    public EulerAngle getRightLegPose() {
        return rightLegPose;
    }

    public void setRightLegPose(EulerAngle pose) {
        this.rightLegPose = pose;
    }
}

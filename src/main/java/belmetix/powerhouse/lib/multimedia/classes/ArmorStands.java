/*
 * Spawns armor stands at a location and configures their flags, names, equipment and joint poses,
 * plus lookups and bulk removal of armor stands near a point. Every creation path starts in
 * create, which spawns the entity in the location's world and yields null when there is no
 * location or world. The preset creators layer settings on that result: hologram builds on marker,
 * and the multi-line hologram calls hologram once per line. Builder stores settings in fields and
 * applies them only in build, after spawning, while the Pose enum holds six joint angles converted
 * from degrees to radians once and either applies them directly or hands them to Builder.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

/**
 * Armor stand utilities for creation, customization, and poses
 */
public final class ArmorStands {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ArmorStands() {}

    /**
     * Create a basic armor stand at the specified location
     */
    public static ArmorStand create(Location location) {
        // A null location or a location without a world yields null instead of spawning, and every
        // caller here checks for null before configuring the stand.
        if (location == null || location.getWorld() == null) return null;

        // The cast relies on spawnEntity returning an entity of the requested ARMOR_STAND type.
        return (ArmorStand) location.getWorld()
                .spawnEntity(location, EntityType.ARMOR_STAND);
    }

    /**
     * Create an armor stand builder for fluent configuration
     */
    public static Builder builder(Location location) {
        // Nothing is spawned here; the location is only checked when build calls create, which
        // returns null for a missing location or world.
        return new Builder(location);
    }

    /**
     * Create an invisible armor stand (useful for holograms)
     */
    public static ArmorStand createInvisible(Location location) {
        ArmorStand stand = create(location);
        if (stand != null) {
            // Hiding the body and turning off gravity leaves the stand floating exactly where it
            // was spawned.
            stand.setVisible(false);
            stand.setGravity(false);
        }
        return stand;
    }

    /**
     * Create a marker armor stand (invisible, no hitbox)
     */
    public static ArmorStand createMarker(Location location) {
        ArmorStand stand = create(location);
        if (stand != null) {
            // Marker stands are also hidden, gravity-free and small; hologram and floating-item
            // creation both start from this setup.
            stand.setVisible(false);
            stand.setGravity(false);
            stand.setMarker(true);
            stand.setSmall(true);
        }
        return stand;
    }

    /**
     * Create a small armor stand
     */
    public static ArmorStand createSmall(Location location) {
        ArmorStand stand = create(location);
        if (stand != null) {
            stand.setSmall(true);
        }
        return stand;
    }

    /**
     * Create a hologram armor stand (invisible with custom name)
     */
    public static ArmorStand createHologram(Location location, String text) {
        ArmorStand stand = createMarker(location);
        if (stand != null) {
            // The text goes through ColorConverter.colorize before being set, and the name tag is
            // then made visible so it renders above the invisible marker.
            stand.setCustomName(ColorConverter.colorize(text));
            stand.setCustomNameVisible(true);
        }
        return stand;
    }

    /**
     * Create multi-line hologram (stacked armor stands)
     */
    public static List<ArmorStand> createMultiLineHologram(Location location, String... lines) {
        List<ArmorStand> stands = new ArrayList<>();
        if (location == null || lines == null) return stands;

        // The first line is raised so the last line lands at the given Y; with 3 lines the offset
        // is 0.25 × 2 = 0.5, giving lines at +0.5, +0.25 and +0.0. With zero lines the offset is
        // −0.25 but the loop never runs, so the list stays empty.
        double yOffset = 0.25 * (lines.length - 1);
        // Cloning keeps the caller's Location unchanged by the add and subtract calls below.
        Location currentLoc = location.clone().add(0, yOffset, 0);

        for (String line : lines) {
            ArmorStand stand = createHologram(currentLoc, line);
            // Failed spawns are dropped, so the returned list can be shorter than lines and its
            // indexes then no longer match line positions.
            if (stand != null) {
                stands.add(stand);
            }
            // The step down happens even when a spawn failed, so the remaining lines keep their
            // 0.25 spacing.
            currentLoc.subtract(0, 0.25, 0);
        }

        return stands;
    }

    /**
     * Create armor stand with item (floating item)
     */
    public static ArmorStand createFloatingItem(Location location, ItemStack item) {
        ArmorStand stand = createMarker(location);
        if (stand != null && item != null) {
            // The item goes into the helmet slot of an invisible small marker, so the item is what
            // players see; a null item still returns the empty marker.
            stand.setHelmet(item);
        }
        return stand;
    }

    /**
     * Set predefined pose
     */
    public static void setPose(ArmorStand stand, Pose pose) {
        if (stand == null || pose == null) return;
        // Pose.apply overwrites all six joints at once, replacing any individual joint poses set
        // earlier.
        pose.apply(stand);
    }

    /**
     * Set custom head pose
     */
    public static void setHeadPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Angles are taken in degrees and converted to radians, so x = 90 becomes about 1.571; all
        // three components of the head angle are replaced.
        stand.setHeadPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set custom body pose
     */
    public static void setBodyPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Same degree-to-radian conversion as the head setter, applied to the body joint only.
        stand.setBodyPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set left arm pose
     */
    public static void setLeftArmPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Degrees in, radians stored; only the left arm changes.
        stand.setLeftArmPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set right arm pose
     */
    public static void setRightArmPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Degrees in, radians stored; only the right arm changes.
        stand.setRightArmPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set left leg pose
     */
    public static void setLeftLegPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Degrees in, radians stored; only the left leg changes.
        stand.setLeftLegPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set right leg pose
     */
    public static void setRightLegPose(ArmorStand stand, double x, double y, double z) {
        if (stand == null) return;
        // Degrees in, radians stored; only the right leg changes.
        stand.setRightLegPose(new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)));
    }

    /**
     * Set helmet item
     */
    public static void setHelmet(ArmorStand stand, ItemStack item) {
        // Both the stand and its equipment are checked for null; the item itself is passed through
        // as given, null included.
        if (stand != null && stand.getEquipment() != null) {
            stand.getEquipment().setHelmet(item);
        }
    }

    /**
     * Set chestplate item
     */
    public static void setChestplate(ArmorStand stand, ItemStack item) {
        if (stand != null && stand.getEquipment() != null) {
            stand.getEquipment().setChestplate(item);
        }
    }

    /**
     * Set leggings item
     */
    public static void setLeggings(ArmorStand stand, ItemStack item) {
        if (stand != null && stand.getEquipment() != null) {
            stand.getEquipment().setLeggings(item);
        }
    }

    /**
     * Set boots item
     */
    public static void setBoots(ArmorStand stand, ItemStack item) {
        if (stand != null && stand.getEquipment() != null) {
            stand.getEquipment().setBoots(item);
        }
    }

    /**
     * Set item in hand
     */
    public static void setItemInHand(ArmorStand stand, ItemStack item) {
        if (stand != null && stand.getEquipment() != null) {
            stand.getEquipment().setItemInMainHand(item);
        }
    }

    /**
     * Set item in off-hand
     */
    public static void setItemInOffHand(ArmorStand stand, ItemStack item) {
        if (stand != null && stand.getEquipment() != null) {
            // The catch turns a NoSuchMethodError, thrown when the runtime API lacks the off-hand
            // method, into a silent no-op.
            try {
                stand.getEquipment().setItemInOffHand(item);
            } catch (NoSuchMethodError e) {
                // Older version, ignore
            }
        }
    }

    /**
     * Set visibility
     */
    public static void setVisible(ArmorStand stand, boolean visible) {
        if (stand != null) {
            // As with the other flag setters below, a null stand is simply ignored.
            stand.setVisible(visible);
        }
    }

    /**
     * Set gravity
     */
    public static void setGravity(ArmorStand stand, boolean gravity) {
        if (stand != null) {
            stand.setGravity(gravity);
        }
    }

    /**
     * Set small
     */
    public static void setSmall(ArmorStand stand, boolean small) {
        if (stand != null) {
            stand.setSmall(small);
        }
    }

    /**
     * Set base plate visible
     */
    public static void setBasePlate(ArmorStand stand, boolean basePlate) {
        if (stand != null) {
            stand.setBasePlate(basePlate);
        }
    }

    /**
     * Set arms visible
     */
    public static void setArms(ArmorStand stand, boolean arms) {
        if (stand != null) {
            stand.setArms(arms);
        }
    }

    /**
     * Set marker (no hitbox)
     */
    public static void setMarker(ArmorStand stand, boolean marker) {
        if (stand != null) {
            stand.setMarker(marker);
        }
    }

    /**
     * Set glowing
     */
    public static void setGlowing(ArmorStand stand, boolean glowing) {
        if (stand != null) {
            stand.setGlowing(glowing);
        }
    }

    /**
     * Set custom name (shown only when not null)
     */
    public static void setCustomName(ArmorStand stand, String name) {
        if (stand != null) {
            // Whatever colorize returns is set as the name, and the tag is shown only for a
            // non-null name, so passing null hides the name tag.
            stand.setCustomName(ColorConverter.colorize(name));
            stand.setCustomNameVisible(name != null);
        }
    }

    /**
     * Remove armor stand
     */
    public static void remove(ArmorStand stand) {
        // Entities already marked dead are skipped, so calling this twice on the same stand is
        // harmless.
        if (stand != null && !stand.isDead()) {
            stand.remove();
        }
    }

    /**
     * Remove all armor stands near location
     */
    public static int removeNearby(Location location, double radius) {
        if (location == null || location.getWorld() == null) return 0;

        int count = 0;
        // getNearbyEntities takes half-extents, so this searches an axis-aligned box, not a
        // sphere: radius 2 covers a 4×4×4 box whose corners lie farther than 2 away. Every armor
        // stand in that box is removed, not only ones made by this class, and the count reports
        // how many were removed.
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if (entity instanceof ArmorStand) {
                entity.remove();
                count++;
            }
        }
        return count;
    }

    /**
     * Get armor stands near location
     */
    public static List<ArmorStand> getNearby(Location location, double radius) {
        List<ArmorStand> stands = new ArrayList<>();
        if (location == null || location.getWorld() == null) return stands;

        // Uses the same box-shaped search as removeNearby; an empty list comes back for a missing
        // location or world.
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, radius, radius)) {
            if (entity instanceof ArmorStand) {
                stands.add((ArmorStand) entity);
            }
        }
        return stands;
    }

    /**
     * Fluent builder for armor stand creation
     */
    public static class Builder {
        /**
         * The Location reference is stored as given, so changing that Location object before build
         * moves the spawn point.
         */
        private final Location location;
        /**
         * These flag defaults are always written in build, so they override whatever the spawned
         * entity started with: visible, gravity on, base plate shown, no arms.
         */
        private boolean visible = true;
        private boolean gravity = true;
        private boolean small = false;
        private boolean basePlate = true;
        private boolean arms = false;
        private boolean marker = false;
        private boolean glowing = false;

        /**
         * Null in any of the remaining fields means build leaves that property of the spawned
         * stand untouched.
         */
        private String customName = null;
        private ItemStack helmet = null;
        private ItemStack chestplate = null;
        private ItemStack leggings = null;
        private ItemStack boots = null;
        private ItemStack mainHand = null;
        private ItemStack offHand = null;

        private EulerAngle headPose = null;
        private EulerAngle bodyPose = null;
        private EulerAngle leftArmPose = null;
        private EulerAngle rightArmPose = null;
        private EulerAngle leftLegPose = null;
        private EulerAngle rightLegPose = null;

        public Builder(Location location) {
            this.location = location;
        }

        /**
         * Each setter returns this for chaining, and a later call for the same property overwrites
         * an earlier one.
         */
        public Builder visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder invisible() {
            this.visible = false;
            return this;
        }

        public Builder gravity(boolean gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder noGravity() {
            this.gravity = false;
            return this;
        }

        public Builder small(boolean small) {
            this.small = small;
            return this;
        }

        public Builder small() {
            this.small = true;
            return this;
        }

        public Builder basePlate(boolean basePlate) {
            this.basePlate = basePlate;
            return this;
        }

        public Builder noBasePlate() {
            this.basePlate = false;
            return this;
        }

        public Builder arms(boolean arms) {
            this.arms = arms;
            return this;
        }

        public Builder arms() {
            this.arms = true;
            return this;
        }

        public Builder marker(boolean marker) {
            this.marker = marker;
            return this;
        }

        public Builder marker() {
            this.marker = true;
            return this;
        }

        public Builder glowing(boolean glowing) {
            this.glowing = glowing;
            return this;
        }

        public Builder glowing() {
            this.glowing = true;
            return this;
        }

        public Builder customName(String name) {
            this.customName = name;
            return this;
        }

        public Builder helmet(ItemStack item) {
            this.helmet = item;
            return this;
        }

        /**
         * Material overloads wrap the material in a new ItemStack; the ItemStack overloads keep
         * the caller's instance.
         */
        public Builder helmet(Material material) {
            this.helmet = new ItemStack(material);
            return this;
        }

        public Builder chestplate(ItemStack item) {
            this.chestplate = item;
            return this;
        }

        public Builder chestplate(Material material) {
            this.chestplate = new ItemStack(material);
            return this;
        }

        public Builder leggings(ItemStack item) {
            this.leggings = item;
            return this;
        }

        public Builder leggings(Material material) {
            this.leggings = new ItemStack(material);
            return this;
        }

        public Builder boots(ItemStack item) {
            this.boots = item;
            return this;
        }

        public Builder boots(Material material) {
            this.boots = new ItemStack(material);
            return this;
        }

        public Builder mainHand(ItemStack item) {
            this.mainHand = item;
            return this;
        }

        public Builder mainHand(Material material) {
            this.mainHand = new ItemStack(material);
            return this;
        }

        public Builder offHand(ItemStack item) {
            this.offHand = item;
            return this;
        }

        public Builder offHand(Material material) {
            this.offHand = new ItemStack(material);
            return this;
        }

        /**
         * Degrees are converted to radians when the builder method is called, so the field already
         * holds the value build passes to the stand.
         */
        public Builder headPose(double x, double y, double z) {
            this.headPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        public Builder bodyPose(double x, double y, double z) {
            this.bodyPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        public Builder leftArmPose(double x, double y, double z) {
            this.leftArmPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        public Builder rightArmPose(double x, double y, double z) {
            this.rightArmPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        public Builder leftLegPose(double x, double y, double z) {
            this.leftLegPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        public Builder rightLegPose(double x, double y, double z) {
            this.rightLegPose = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
            return this;
        }

        /**
         * Copies all six radian angles from the pose, replacing any joint poses set before; joint
         * calls made afterwards override single joints again. A null pose changes nothing.
         */
        public Builder pose(Pose pose) {
            if (pose != null) {
                this.headPose = pose.getHeadPose();
                this.bodyPose = pose.getBodyPose();
                this.leftArmPose = pose.getLeftArmPose();
                this.rightArmPose = pose.getRightArmPose();
                this.leftLegPose = pose.getLeftLegPose();
                this.rightLegPose = pose.getRightLegPose();
            }
            return this;
        }

        public ArmorStand build() {
            // Returns null without applying anything when create could not spawn a stand.
            ArmorStand stand = ArmorStands.create(location);
            if (stand == null) return null;

            stand.setVisible(visible);
            stand.setGravity(gravity);
            stand.setSmall(small);
            stand.setBasePlate(basePlate);
            stand.setArms(arms);
            stand.setMarker(marker);
            stand.setGlowing(glowing);

            // The name is set only when one was given; unlike the static setCustomName, a null
            // here leaves the name unchanged.
            if (customName != null) {
                stand.setCustomName(ColorConverter.colorize(customName));
                stand.setCustomNameVisible(true);
            }

            // If the stand has no equipment, every slot is skipped, items included.
            if (stand.getEquipment() != null) {
                if (helmet != null) stand.getEquipment().setHelmet(helmet);
                if (chestplate != null) stand.getEquipment().setChestplate(chestplate);
                if (leggings != null) stand.getEquipment().setLeggings(leggings);
                if (boots != null) stand.getEquipment().setBoots(boots);
                if (mainHand != null) stand.getEquipment().setItemInMainHand(mainHand);
                if (offHand != null) {
                    try {
                        // A NoSuchMethodError for the off-hand call is ignored, and the remaining
                        // settings still apply.
                        stand.getEquipment().setItemInOffHand(offHand);
                    } catch (NoSuchMethodError ignored) {}
                }
            }

            // Poses are applied last, and any joint left null keeps the pose the entity spawned
            // with.
            if (headPose != null) stand.setHeadPose(headPose);
            if (bodyPose != null) stand.setBodyPose(bodyPose);
            if (leftArmPose != null) stand.setLeftArmPose(leftArmPose);
            if (rightArmPose != null) stand.setRightArmPose(rightArmPose);
            if (leftLegPose != null) stand.setLeftLegPose(leftLegPose);
            if (rightLegPose != null) stand.setRightLegPose(rightLegPose);

            return stand;
        }
    }

    /**
     * Predefined poses (angles given in degrees)
     */
    public enum Pose {
        /**
         * Each constant lists head, body, left arm, right arm, left leg and right leg angles in
         * degrees; the constructor converts them to radians.
         */
        DEFAULT(
                new EulerAngle(0, 0, 0),        // head
                new EulerAngle(0, 0, 0),        // body
                new EulerAngle(-10, 0, -10),    // left arm
                new EulerAngle(-15, 0, 10),     // right arm
                new EulerAngle(-1, 0, -1),      // left leg
                new EulerAngle(1, 0, 1)         // right leg
        ),

        SITTING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(0, 0, 0),
                new EulerAngle(-90, 20, 0),
                new EulerAngle(-90, -20, 0),
                new EulerAngle(-90, 0, 0),
                new EulerAngle(-90, 0, 0)
        ),

        WALKING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(0, 0, 0),
                new EulerAngle(-20, 0, 0),
                new EulerAngle(20, 0, 0),
                new EulerAngle(20, 0, 0),
                new EulerAngle(-20, 0, 0)
        ),

        RUNNING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(10, 0, 0),
                new EulerAngle(-40, 0, 0),
                new EulerAngle(40, 0, 0),
                new EulerAngle(40, 0, 0),
                new EulerAngle(-40, 0, 0)
        ),

        POINTING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(0, 0, 0),
                new EulerAngle(-90, 0, 0),
                new EulerAngle(-15, 0, 10),
                new EulerAngle(-1, 0, -1),
                new EulerAngle(1, 0, 1)
        ),

        WAVING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(0, 0, 0),
                new EulerAngle(-90, 0, 0),
                new EulerAngle(-120, 0, 0),
                new EulerAngle(-1, 0, -1),
                new EulerAngle(1, 0, 1)
        ),

        BLOCKING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(0, 0, 0),
                new EulerAngle(-90, 20, 0),
                new EulerAngle(-45, 0, 0),
                new EulerAngle(-1, 0, -1),
                new EulerAngle(1, 0, 1)
        ),

        CROUCHING(
                new EulerAngle(0, 0, 0),
                new EulerAngle(15, 0, 0),
                new EulerAngle(-10, 0, -10),
                new EulerAngle(-15, 0, 10),
                new EulerAngle(-20, 0, 0),
                new EulerAngle(-20, 0, 0)
        );

        /**
         * These fields hold radians, already converted, which apply and the getters use as they
         * are.
         */
        private final EulerAngle head;
        private final EulerAngle body;
        private final EulerAngle leftArm;
        private final EulerAngle rightArm;
        private final EulerAngle leftLeg;
        private final EulerAngle rightLeg;

        Pose(EulerAngle head, EulerAngle body, EulerAngle leftArm,
             EulerAngle rightArm, EulerAngle leftLeg, EulerAngle rightLeg) {
            // Conversion runs once per constant when the enum is initialized; for example −90
            // becomes about −1.571.
            this.head = toRadians(head);
            this.body = toRadians(body);
            this.leftArm = toRadians(leftArm);
            this.rightArm = toRadians(rightArm);
            this.leftLeg = toRadians(leftLeg);
            this.rightLeg = toRadians(rightLeg);
        }

        // Armor stands expect radians; the poses above are written in degrees
        private static EulerAngle toRadians(EulerAngle degrees) {
            // Each of x, y and z is converted separately, so an input of (−90, 20, 0) becomes
            // about (−1.571, 0.349, 0).
            return new EulerAngle(Math.toRadians(degrees.getX()), Math.toRadians(degrees.getY()), Math.toRadians(degrees.getZ()));
        }

        /**
         * All six joints are overwritten, and a null stand is ignored.
         */
        public void apply(ArmorStand stand) {
            if (stand == null) return;

            stand.setHeadPose(head);
            stand.setBodyPose(body);
            stand.setLeftArmPose(leftArm);
            stand.setRightArmPose(rightArm);
            stand.setLeftLegPose(leftLeg);
            stand.setRightLegPose(rightLeg);
        }

        /**
         * The getters return radian angles, which is why Builder.pose can store them without
         * converting again.
         */
        public EulerAngle getHeadPose() {
            return head;
        }
        public EulerAngle getBodyPose() {
            return body;
        }
        public EulerAngle getLeftArmPose() {
            return leftArm;
        }
        public EulerAngle getRightArmPose() {
            return rightArm;
        }
        public EulerAngle getLeftLegPose() {
            return leftLeg;
        }
        public EulerAngle getRightLegPose() {
            return rightLeg;
        }
    }
}

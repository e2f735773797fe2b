/*
 * Reads, writes and restores the base values of a living entity's Bukkit attributes, and a
 * player's walk and fly speed. Each single-attribute method looks up the AttributeInstance and
 * swallows exceptions, so callers never see a failure. When the entity is null or lacks that
 * attribute, a setter or reset does nothing and a getter returns a fallback. The player speed
 * methods have no such catch. Getters and setters touch only the base value, so modifiers from
 * equipment or effects are neither read nor cleared. resetAllAttributes chains the individual
 * resets, adding the two player speeds when the entity is a Player.
 */
package belmetix.powerhouse.lib.multimedia.classes;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * 实体属性编辑类
 * 提供安全的实体属性编辑功能
 * 支持所有Minecraft属性
 */
public final class AttributeEditor {
    
    private AttributeEditor() {} // 防止实例化
    
    // ==================== 生命值属性 ====================
    
    /**
     * 设置最大生命值
     */
    public static void setMaxHealth(LivingEntity entity, double maxHealth) {
        // A null entity changes nothing. Entity types without this attribute get null from
        // getAttribute and are likewise left untouched.
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                // The base value is set first so the current health is compared against the new
                // cap; e.g. health 18 with setMaxHealth(entity, 10) ends as max 10 and health 10.
                // Any exception thrown along the way is swallowed.
                attr.setBaseValue(maxHealth);
                // 确保当前生命值不超过最大生命值
                if (entity.getHealth() > maxHealth) {
                    entity.setHealth(maxHealth);
                }
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取最大生命值
     */
    public static double getMaxHealth(LivingEntity entity) {
        // Three distinct results: 0 for a null entity, 20.0 when the attribute is absent or the
        // lookup throws, otherwise the base value, which excludes modifiers, so equipment bonuses
        // are not counted.
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            return attr != null ? attr.getBaseValue() : 20.0;
        } catch (Exception e) {
            return 20.0;
        }
    }
    
    /**
     * 重置最大生命值为默认值
     */
    public static void resetMaxHealth(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if (attr != null) {
                // getDefaultValue comes from the attribute instance itself, so the reset value is
                // whatever Bukkit reports rather than a constant in this class; current health is
                // not touched here.
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 移动速度属性 ====================
    
    /**
     * 设置移动速度
     */
    public static void setMovementSpeed(LivingEntity entity, double speed) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if (attr != null) {
                // The speed is stored as given; unlike knockback resistance, no clamping happens.
                attr.setBaseValue(speed);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取移动速度
     */
    public static double getMovementSpeed(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            // The 0.7 fallback is returned when the attribute is missing or the lookup throws; a
            // null entity gives 0 instead.
            return attr != null ? attr.getBaseValue() : 0.7;
        } catch (Exception e) {
            return 0.7;
        }
    }
    
    /**
     * 重置移动速度为默认值
     */
    public static void resetMovementSpeed(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 攻击相关属性 ====================
    
    /**
     * 设置攻击伤害
     */
    public static void setAttackDamage(LivingEntity entity, double damage) {
        if (entity == null) return;
        try {
            // When the entity type has no attack damage attribute, getAttribute yields null and
            // the call silently does nothing.
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            if (attr != null) {
                attr.setBaseValue(damage);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取攻击伤害
     */
    public static double getAttackDamage(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            // The 1.0 fallback covers a missing attribute or a failed lookup; a null entity gives
            // 0.
            return attr != null ? attr.getBaseValue() : 1.0;
        } catch (Exception e) {
            return 1.0;
        }
    }
    
    /**
     * 重置攻击伤害为默认值
     */
    public static void resetAttackDamage(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 设置攻击速度
     */
    public static void setAttackSpeed(LivingEntity entity, double speed) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
            if (attr != null) {
                attr.setBaseValue(speed);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取攻击速度
     */
    public static double getAttackSpeed(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
            // The 4.0 fallback covers a missing attribute or a failed lookup; a null entity gives
            // 0.
            return attr != null ? attr.getBaseValue() : 4.0;
        } catch (Exception e) {
            return 4.0;
        }
    }
    
    /**
     * 重置攻击速度为默认值
     */
    public static void resetAttackSpeed(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 防御属性 ====================
    
    /**
     * 设置护甲值
     */
    public static void setArmor(LivingEntity entity, double armor) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR);
            if (attr != null) {
                attr.setBaseValue(armor);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取护甲值
     */
    public static double getArmor(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR);
            // Here the missing-attribute fallback and the null-entity result are both 0, so a
            // caller cannot tell an entity with zero armor from one without the attribute;
            // hasAttribute separates the two.
            return attr != null ? attr.getBaseValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 重置护甲值为默认值
     */
    public static void resetArmor(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 设置护甲韧性
     */
    public static void setArmorToughness(LivingEntity entity, double toughness) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS);
            if (attr != null) {
                attr.setBaseValue(toughness);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取护甲韧性
     */
    public static double getArmorToughness(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS);
            return attr != null ? attr.getBaseValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 重置护甲韧性为默认值
     */
    public static void resetArmorToughness(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 设置击退抗性
     */
    public static void setKnockbackResistance(LivingEntity entity, double resistance) {
        if (entity == null) return;
        try {
            // Input is clamped to [0, 1] before storing: -0.5 becomes 0.0, 1.7 becomes 1.0, 0.4 is
            // kept as is.
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE);
            if (attr != null) {
                // 击退抗性限制在0-1之间
                attr.setBaseValue(Math.min(1.0, Math.max(0.0, resistance)));
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取击退抗性
     */
    public static double getKnockbackResistance(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE);
            return attr != null ? attr.getBaseValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 重置击退抗性为默认值
     */
    public static void resetKnockbackResistance(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 玩家特定属性 ====================
    
    /**
     * 设置飞行速度
     */
    public static void setFlyingSpeed(Player player, float speed) {
        // The player speed methods have no try/catch. The value is clamped to [-1, 1] first, the
        // range Bukkit's setFlySpeed accepts, e.g. 3.0f becomes 1.0f and -2.5f becomes -1.0f.
        if (player == null) return;
        player.setFlySpeed(Math.min(1.0f, Math.max(-1.0f, speed)));
    }
    
    /**
     * 获取飞行速度
     */
    public static float getFlyingSpeed(Player player) {
        // Reads the player's fly speed field directly, not an attribute base value; a null player
        // gives 0.
        if (player == null) return 0;
        return player.getFlySpeed();
    }
    
    /**
     * 重置飞行速度为默认值
     */
    public static void resetFlyingSpeed(Player player) {
        if (player == null) return;
        // Resets to the literal 0.1f rather than to a value queried from the server.
        player.setFlySpeed(0.1f);
    }
    
    /**
     * 设置行走速度
     */
    public static void setWalkingSpeed(Player player, float speed) {
        if (player == null) return;
        // Same [-1, 1] clamp as fly speed; e.g. 1.5f is stored as 1.0f.
        player.setWalkSpeed(Math.min(1.0f, Math.max(-1.0f, speed)));
    }
    
    /**
     * 获取行走速度
     */
    public static float getWalkingSpeed(Player player) {
        if (player == null) return 0;
        return player.getWalkSpeed();
    }
    
    /**
     * 重置行走速度为默认值
     */
    public static void resetWalkingSpeed(Player player) {
        if (player == null) return;
        // Walk speed resets to the literal 0.2f, distinct from the 0.1f used for fly speed.
        player.setWalkSpeed(0.2f);
    }
    
    // ==================== 幸运属性 ====================
    
    /**
     * 设置幸运值
     */
    public static void setLuck(LivingEntity entity, double luck) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_LUCK);
            if (attr != null) {
                attr.setBaseValue(luck);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取幸运值
     */
    public static double getLuck(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_LUCK);
            // Luck falls back to 0 both for a null entity and for a missing attribute.
            return attr != null ? attr.getBaseValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 重置幸运值为默认值
     */
    public static void resetLuck(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_LUCK);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 跟随范围属性 ====================
    
    /**
     * 设置跟随范围
     */
    public static void setFollowRange(LivingEntity entity, double range) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_FOLLOW_RANGE);
            if (attr != null) {
                attr.setBaseValue(range);
            }
        } catch (Exception ignored) {}
    }
    
    /**
     * 获取跟随范围
     */
    public static double getFollowRange(LivingEntity entity) {
        if (entity == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_FOLLOW_RANGE);
            // The 32.0 fallback covers a missing attribute or a failed lookup; a null entity gives
            // 0.
            return attr != null ? attr.getBaseValue() : 32.0;
        } catch (Exception e) {
            return 32.0;
        }
    }
    
    /**
     * 重置跟随范围为默认值
     */
    public static void resetFollowRange(LivingEntity entity) {
        if (entity == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(Attribute.GENERIC_FOLLOW_RANGE);
            if (attr != null) {
                attr.setBaseValue(attr.getDefaultValue());
            }
        } catch (Exception ignored) {}
    }
    
    // ==================== 批量操作 ====================
    
    /**
     * 重置所有属性为默认值
     */
    public static void resetAllAttributes(LivingEntity entity) {
        // Each reset call catches its own exceptions, so a failure on one attribute does not stop
        // the rest. Attributes the entity lacks are skipped inside each call.
        if (entity == null) return;
        
        resetMaxHealth(entity);
        resetMovementSpeed(entity);
        resetAttackDamage(entity);
        resetAttackSpeed(entity);
        resetArmor(entity);
        resetArmorToughness(entity);
        resetKnockbackResistance(entity);
        resetLuck(entity);
        resetFollowRange(entity);
        
        // Walk and fly speed are player fields rather than attributes, so they are reset only when
        // the entity is a Player.
        if (entity instanceof Player) {
            Player player = (Player) entity;
            resetWalkingSpeed(player);
            resetFlyingSpeed(player);
        }
    }
    
    /**
     * 检查实体是否有特定属性
     */
    public static boolean hasAttribute(LivingEntity entity, Attribute attribute) {
        // True only when the entity type exposes this attribute; a lookup that throws is reported
        // as false.
        if (entity == null || attribute == null) return false;
        try {
            return entity.getAttribute(attribute) != null;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 获取特定属性值
     */
    public static double getAttributeValue(LivingEntity entity, Attribute attribute) {
        if (entity == null || attribute == null) return 0;
        try {
            AttributeInstance attr = entity.getAttribute(attribute);
            // Returns the base value, ignoring modifiers; null arguments, a missing attribute and
            // a failed lookup all give 0.
            return attr != null ? attr.getBaseValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * 设置特定属性值
     */
    public static void setAttributeValue(LivingEntity entity, Attribute attribute, double value) {
        // Generic setter with no range checks; any exception from setBaseValue is swallowed and
        // the call returns normally.
        if (entity == null || attribute == null) return;
        try {
            AttributeInstance attr = entity.getAttribute(attribute);
            if (attr != null) {
                attr.setBaseValue(value);
            }
        } catch (Exception ignored) {}
    }
}

package belmetix.powerhouse.async;

import org.bukkit.Location;

public class HopperCalculation {
    
    public static long getPackedLocation(Location loc) {
        if (loc == null || loc.getWorld() == null) return 0;
        
        // Bit layout: world 61-63, y 52-60, x 26-51, z 0-25. Masking wraps negatives, so x -1
        // becomes 0x3FFFFFF. Nine y bits keep all 384 heights of a -64 to 319 world apart.
        long x = loc.getBlockX() & 0x3FFFFFF;  // 26 bits
        long z = loc.getBlockZ() & 0x3FFFFFF;  // 26 bits
        long y = loc.getBlockY() & 0x1FF;      // 9 bits
        // Only 8 world buckets exist, so different worlds can share a key.
        long w = loc.getWorld().getName().hashCode() & 0x7; // 3 bits world name hash
        
        return (w << 61) | (y << 52) | (x << 26) | z;
    }

    public static boolean isLagMachinePattern(int transfersPerSecond, int nearbyHopperCount) {
        if (transfersPerSecond >= 100) return true;
        
        if (nearbyHopperCount >= 50 && transfersPerSecond >= 20) return true;
        
        return false;
    }
    
}

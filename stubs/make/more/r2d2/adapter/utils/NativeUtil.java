package make.more.r2d2.adapter.utils;

/**
 * Stand-in for the protection runtime's hook. The methods it once bound now have their Java
 * bodies in place, so there is nothing left to register.
 */
public class NativeUtil {
    public static void classes2Init0(int classId) {
    }
}

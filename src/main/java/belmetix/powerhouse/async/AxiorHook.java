/*
 * Declares an empty public class with no fields or methods.
 */
package belmetix.powerhouse.async;

public class AxiorHook {
}

/*
 * Exposes two public static id arrays; final fixes only the references, so any caller can still
 * overwrite their elements.
 */
package app.res;

// Styleable attribute id arrays
public abstract class ResourceIds {
    public static final int[] attrIds = {2130903091, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903097};
    public static final int[] styleIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903090, 2130903098, 2130903099, 2130903100, 2130903257};
}

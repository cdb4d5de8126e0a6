package com.tridium.ddf.ui.device;

/**
 * Holds the class lookup used to build BIDdfDeviceMgrAgent.TYPE.
 */
final class BIDdfDeviceMgrAgent$1
{
  /**
   * Starts null and is set on the first TYPE lookup.
   */
  static Class bIDdfDeviceMgrAgentClass;

  static Class loadClass(final String className, final boolean fullArray) {
    try {
        // An array name such as "[Lx.Y;" gives the array class, and its component type is Y.
        final Class<?> cls = Class.forName(className);
        return fullArray ? cls : cls.getComponentType();
    }
    catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

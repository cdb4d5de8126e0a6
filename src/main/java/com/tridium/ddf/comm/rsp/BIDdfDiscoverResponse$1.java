package com.tridium.ddf.comm.rsp;

final class BIDdfDiscoverResponse$1 {


  /**
   * Same lookup as in BDdfResponse: element type unless doResolve, and a missing class becomes
   * NoClassDefFoundError.
   */
  static Class loadComponentClass(String className, boolean doResolve) {
    try
    {
      Class c = Class.forName(className);
      if (!doResolve) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  static Class cachedClass;

}

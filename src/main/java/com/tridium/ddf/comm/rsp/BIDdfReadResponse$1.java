package com.tridium.ddf.comm.rsp;

final class BIDdfReadResponse$1 {


  /**
   * Element type unless doResolve; a missing class becomes NoClassDefFoundError.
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

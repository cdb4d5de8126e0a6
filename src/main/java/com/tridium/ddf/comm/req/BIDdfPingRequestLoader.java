package com.tridium.ddf.comm.req;

final class BIDdfPingRequestLoader {

  /**
   * With array false, it returns the component type of the named array class. A missing class
   * becomes NoClassDefFoundError.
   */
  static Class resolve(String cls, boolean array) {
    try {
      Class x = Class.forName(cls);
      if (!array) x = x.getComponentType();
      return x;
    }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Null until loadType first fills it.
   */
  static Class pingRequestClass = null;
}

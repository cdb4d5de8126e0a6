package com.tridium.ddf.point;

/**
 * Holds the cached class and the lookup used by BIDdfWritable.initType.
 */
final class BIDdfWritableClasses
{
  static Class typeClass;
  static Class classForName(String s, boolean asArray)
  {
    try
    {
      Class c = Class.forName(s);
      if (asArray) return c;
      return c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

package com.tridium.ddf.poll;

/**
 * Holds the mutable class cache and lookup helper for BIDdfPollScheduler, since an interface
 * cannot keep a non-final static field.
 */
final class BIDdfPollSchedulerTypeHolder
{

////////////////////////////////////////////////////////////////
// Class stuff
////////////////////////////////////////////////////////////////
  static Class classCache;
  
  static Class classForName(String className, boolean wantArray)
  {
    try
    {
      Class cl = Class.forName(className);
      if (!wantArray)
        cl = cl.getComponentType();
      return cl;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

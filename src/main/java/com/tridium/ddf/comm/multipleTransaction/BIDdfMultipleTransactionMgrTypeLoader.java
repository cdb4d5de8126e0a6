package com.tridium.ddf.comm.multipleTransaction;

final class BIDdfMultipleTransactionMgrTypeLoader
{
  /**
   * Null until the first load, then reused.
   */
  static Class managerClass;

  // loads the named class; for an array name the component class is returned unless keepArrayType is set
  static Class loadClass(String className, boolean keepArrayType)
  {
    Class loadedClass;

    try
    {
      loadedClass = Class.forName(className);

      if (!(keepArrayType))
        loadedClass = loadedClass.getComponentType();
    }
    catch (ClassNotFoundException ex)
    {
      String message = ex.getMessage();

      // A missing class becomes an error, so loading the interface fails instead of continuing
      // without a type.
      throw new NoClassDefFoundError(message);
    }

    return loadedClass;
  }
}

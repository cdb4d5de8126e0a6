/*
 * Holds the lexicon for this package and turns its message keys into user text. One text is read
 * once when the class loads. The other methods fill key patterns with display names, a module name
 * or a type spec taken from the objects passed in.
 */
package com.tridium.ddf.ui.device;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;

public class DdfDeviceManagerLexicon
{
  static Class ddfDeviceManagerLexiconClass;
  public static final Lexicon LEX = Lexicon.make(ddfDeviceManagerLexiconClass != null ? ddfDeviceManagerLexiconClass : (ddfDeviceManagerLexiconClass = loadClass("[Lcom.tridium.ddf.ui.device.DdfDeviceManagerLexicon;", false)));

  public static final String discoveryParameters = LEX.getText("DiscoveryParameters");
  
  public static String networkDeviceTypeNotDdfDevice(Type deviceType, Type managerType)
  {
    return LEX.getText(NETWORK_DEVICE_TYPE_NOT_DEV_DEVICE, new Object[] { deviceType.getDisplayName(null), managerType.getDisplayName(null) });
  }
  
  public static String cannotFindDdfDiscoveryHostForWorkbenchManager(BAbstractManager mgr)
  {
    return LEX.getText(CANNOT_FIND_DEV_NETWORK_FOR_DEVICE_MANAGER, new Object[] { mgr.getType().getDisplayName(null), mgr.getType().getModule().getModuleName() });
  }
  
  public static String deviceTypeCannotBeAbstract(BIDeviceFolder folder, Type type)
  {
    String folderClassName = folder.getClass().getName();
    // Keeps only the text after the last dot, so a.b.BFooNetwork gives BFooNetwork. A name with no
    // dot stays whole because lastIndexOf returns -1.
    String folderClassNonPackagePortion = folderClassName.substring(folderClassName.lastIndexOf(".") + 1);
    String folderDeviceExpression = folderClassNonPackagePortion + ".getDeviceType()";
    
    String typeClassName = type.getTypeClass().getName();
    String typeClassNonPackagePortion = typeClassName.substring(typeClassName.lastIndexOf(".") + 1);
    String typeExpression = typeClassNonPackagePortion + ".TYPE";
    
    // The message gets three arguments: the folder expression such as BFooNetwork.getDeviceType(),
    // the type expression such as BFooDevice.TYPE, and the device type spec.
    return LEX.getText(DEVICE_TYPE_CANNOT_BE_ABSTRACT, new Object[] { folderDeviceExpression, typeExpression, type.getTypeSpec() });
  }

  static Class loadClass(String className, boolean fullArray)
  {
    try
    {
      Class cls = Class.forName(className);
      // A name of the form [Lpkg.Cls; loads the array class. With fullArray false, its component
      // type, the class itself, is returned. A class that cannot be found is rethrown as
      // NoClassDefFoundError.
      return fullArray ? cls : cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static final String NETWORK_DEVICE_TYPE_NOT_DEV_DEVICE = "NetworkDeviceTypeNotDdfDevice";
  public static final String DISCOVERY_PARAMETERS = "DiscoveryParameters";
  public static final String CANNOT_FIND_DEV_NETWORK_FOR_DEVICE_MANAGER = "CannotFindDdfNetworkForDeviceManager";
  public static final String DEVICE_TYPE_CANNOT_BE_ABSTRACT = "DeviceTypeCannotBeAbstract";
}

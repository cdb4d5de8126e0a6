// Stand-in for the host automation framework (not its real code): loads types and modules and holds the registry.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.registry.Registry;

public final class Sys
{
  public static Type loadType(Class cls)
  {
    Type t;
    synchronized (Sys.class)
    {
      t = types.get(cls);
      if (t == null) types.put(cls, t = new Type(cls, types.size() + 1));
    }
    // Names the slot fields that are already set, so statics read before any instance exist have names.
    t.nameSlots();
    return t;
  }

  public static synchronized Type[] getLoadedTypes() { return types.values().toArray(new Type[0]); }

  public static Registry getRegistry() { return registry; }

  public static synchronized BModule loadModule(String name)
  {
    BModule m = modules.get(name);
    if (m == null) modules.put(name, m = new BModule(name));
    return m;
  }

  static String moduleName(Class cls)
  {
    String n = cls.getName();
    if (n.startsWith("javax.baja.") || n.startsWith("com.tridium.workbench.")) return "baja";
    if (n.startsWith("com.tridium.ddf.")) return "ddf";
    String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
    return pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  private static final Map<Class, Type> types = new LinkedHashMap<>();
  private static final Map<String, BModule> modules = new HashMap<>();
  private static final Registry registry = new Registry();

  private Sys() {}
}

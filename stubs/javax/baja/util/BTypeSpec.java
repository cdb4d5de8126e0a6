// Stand-in for the host automation framework (not its real code): the "module:TypeName" name of a type.
package javax.baja.util;

import javax.baja.sys.BSimple;

public final class BTypeSpec
  extends BSimple
{
  public static BTypeSpec make(String moduleName, String typeName) { return new BTypeSpec(moduleName, typeName); }

  public String getModuleName() { return moduleName; }
  public String getTypeName() { return typeName; }
  public boolean equals(Object o) { return o instanceof BTypeSpec && o.toString().equals(toString()); }
  public int hashCode() { return toString().hashCode(); }
  public String toString() { return moduleName + ':' + typeName; }

  private BTypeSpec(String m, String t) { moduleName = m; typeName = t; }
  private final String moduleName;
  private final String typeName;
}

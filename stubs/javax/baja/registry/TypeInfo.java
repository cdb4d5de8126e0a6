// Stand-in for the host automation framework (not its real code): registry entry of a type.
package javax.baja.registry;

import javax.baja.sys.BObject;
import javax.baja.sys.Type;

public final class TypeInfo
{
  public static TypeInfo of(Type t) { return new TypeInfo(t); }

  public Type getType() { return type; }
  public BObject getInstance() { return type.getInstance(); }
  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).type.equals(type); }
  public int hashCode() { return type.hashCode(); }
  public String toString() { return type.toString(); }

  private TypeInfo(Type t) { type = t; }
  private final Type type;
}

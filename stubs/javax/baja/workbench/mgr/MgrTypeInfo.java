// Stand-in for the host automation framework (not its real code): a type a manager can create.
package javax.baja.workbench.mgr;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public class MgrTypeInfo
{
  public static MgrTypeInfo make(Type type) { return new MgrTypeInfo(type); }

  public static MgrTypeInfo[] makeArray(Type type) { return new MgrTypeInfo[] { make(type) }; }

  public static MgrTypeInfo[] makeArray(TypeInfo[] infos)
  {
    MgrTypeInfo[] r = new MgrTypeInfo[infos.length];
    for (int i = 0; i < r.length; i++)
      r[i] = make(infos[i].getType());
    return r;
  }

  private MgrTypeInfo(Type type) { this.type = type; }

  public BComponent newInstance() { return (BComponent)type.getInstance(); }
  public String toString() { return type.getTypeSpec().toString(); }

  private final Type type;
}

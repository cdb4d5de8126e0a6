// Stand-in for the host automation framework (not its real code): root of all framework objects.
package javax.baja.sys;

public abstract class BObject
  implements BInterface
{
  public static final Type TYPE = Sys.loadType(BObject.class);
  public Type getType() { return TYPE; }

  public boolean equivalent(Object o) { return equals(o); }

  public String toString(Context cx) { return getClass().getSimpleName(); }

  public String toString() { return toString(null); }
}

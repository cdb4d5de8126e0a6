// Stand-in for the host automation framework (not its real code): a simple value with one instance.
package javax.baja.sys;

public abstract class BSingleton
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BSingleton.class);
  public Type getType() { return TYPE; }
}

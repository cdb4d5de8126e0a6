// Stand-in for the host automation framework (not its real code): a complex value without a lifecycle.
package javax.baja.sys;

public class BStruct
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BStruct.class);
  public Type getType() { return TYPE; }
}

// Stand-in for the host automation framework (not its real code): the proxy extension of a point that no driver serves.
package javax.baja.driver.point;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullProxyExt
  extends BProxyExt
{
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
  public Type getType() { return TYPE; }

  public void readSubscribed(Context cx) {}
  public void readUnsubscribed(Context cx) {}
  public boolean write(Context cx) { return false; }
  public BReadWriteMode getMode() { return BReadWriteMode.readonly; }
}

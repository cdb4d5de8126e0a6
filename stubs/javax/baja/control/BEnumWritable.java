// Stand-in for the host automation framework (not its real code): a writable enum point: set writes a value, auto asks for the device's own value.
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.*;

public class BEnumWritable
  extends BEnumPoint
{
  public static final Action set = newAction(0, BDynamicEnum.DEFAULT, null);
  public static final Action auto = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
  public Type getType() { return TYPE; }

  public boolean isWritablePoint() { return true; }

  public void set(BValue v) { invoke(set, v, null); }
  public void auto() { invoke(auto, null, null); }

  public void doSet(BValue v) { writeValue(new BStatusEnum((BEnum)v)); }
  public void doAuto() { writeValue(nullValue()); }
}

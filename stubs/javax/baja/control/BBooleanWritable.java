// Stand-in for the host automation framework (not its real code): a writable boolean point: set writes a value, auto asks for the device's own value.
package javax.baja.control;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.*;

public class BBooleanWritable
  extends BBooleanPoint
{
  public static final Action set = newAction(0, BBoolean.FALSE, null);
  public static final Action auto = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);
  public Type getType() { return TYPE; }

  public boolean isWritablePoint() { return true; }

  public void set(BValue v) { invoke(set, v, null); }
  public void auto() { invoke(auto, null, null); }

  public void doSet(BValue v) { writeValue(new BStatusBoolean(((BBoolean)v).getBoolean())); }
  public void doAuto() { writeValue(nullValue()); }
}

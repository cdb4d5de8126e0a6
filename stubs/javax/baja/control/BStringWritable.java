// Stand-in for the host automation framework (not its real code): a writable string point: set writes a value, auto asks for the device's own value.
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.sys.*;

public class BStringWritable
  extends BStringPoint
{
  public static final Action set = newAction(0, BString.DEFAULT, null);
  public static final Action auto = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BStringWritable.class);
  public Type getType() { return TYPE; }

  public boolean isWritablePoint() { return true; }

  public void set(BValue v) { invoke(set, v, null); }
  public void auto() { invoke(auto, null, null); }

  public void doSet(BValue v) { writeValue(new BStatusString(v.toString())); }
  public void doAuto() { writeValue(nullValue()); }
}

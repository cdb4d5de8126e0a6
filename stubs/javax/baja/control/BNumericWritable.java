// Stand-in for the host automation framework (not its real code): a writable numeric point: set writes a value, auto asks for the device's own value.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

public class BNumericWritable
  extends BNumericPoint
{
  public static final Action set = newAction(0, BDouble.DEFAULT, null);
  public static final Action auto = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
  public Type getType() { return TYPE; }

  public boolean isWritablePoint() { return true; }

  public void set(BValue v) { invoke(set, v, null); }
  public void auto() { invoke(auto, null, null); }

  public void doSet(BValue v) { writeValue(new BStatusNumeric(((BDouble)v).getDouble())); }
  public void doAuto() { writeValue(nullValue()); }
}

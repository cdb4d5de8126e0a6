// Stand-in for the host automation framework (not its real code): a read-only numeric point.
package javax.baja.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusNumeric(), null);

  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
  public Type getType() { return TYPE; }
}

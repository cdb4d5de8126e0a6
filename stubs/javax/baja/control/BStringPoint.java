// Stand-in for the host automation framework (not its real code): a read-only string point.
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusString(), null);

  public static final Type TYPE = Sys.loadType(BStringPoint.class);
  public Type getType() { return TYPE; }
}

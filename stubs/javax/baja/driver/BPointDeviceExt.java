// Stand-in for the host automation framework (not its real code): the extension of a device that holds its control points.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt
  extends BDeviceExt
  implements BIPointFolder
{
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);
  public Type getType() { return TYPE; }

  public abstract Type getProxyExtType();

  /** The control points below this extension, also inside folders. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BControlPoint[0]);
  }

  static void collect(BComponent c, List<BControlPoint> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BControlPoint) list.add((BControlPoint)k);
      else collect(k, list);
    }
  }
}

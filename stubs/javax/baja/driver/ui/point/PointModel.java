// Stand-in for the host automation framework (not its real code): point manager table: control points, point types.
package javax.baja.driver.ui.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Lists control points and offers four kinds of new point type, numeric, boolean, string and enum,
 * each read-only then writable; newInstance gives a new control point a proxy extension of the
 * current folder's proxy ext type.
 */
public class PointModel
  extends MgrModel
{
  public PointModel(BPointManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BControlPoint.TYPE }; }

  public MgrTypeInfo[] getNewTypes()
  {
    List list = new ArrayList();
    addNumericPointTypes(list, true);
    addBooleanPointTypes(list, true);
    addStringPointTypes(list, true);
    addEnumPointTypes(list, true);
    return (MgrTypeInfo[])list.toArray(new MgrTypeInfo[list.size()]);
  }

  /** A new point gets a proxy extension of the folder's proxy ext type. */
  public BComponent newInstance(MgrTypeInfo type)
  {
    BComponent comp = super.newInstance(type);
    Type ext = ((BIPointFolder)getManager().getCurrentValue()).getProxyExtType();
    if (comp instanceof BControlPoint && ext != null)
      ((BControlPoint)comp).setProxyExt((BProxyExt)ext.getInstance());
    return comp;
  }

  /** Adds the read-only type, then the writable one when writable. */
  public static void addNumericPointTypes(List list, boolean writable) { add(list, BNumericPoint.TYPE, writable ? BNumericWritable.TYPE : null); }
  public static void addBooleanPointTypes(List list, boolean writable) { add(list, BBooleanPoint.TYPE, writable ? BBooleanWritable.TYPE : null); }
  public static void addStringPointTypes(List list, boolean writable) { add(list, BStringPoint.TYPE, writable ? BStringWritable.TYPE : null); }
  public static void addEnumPointTypes(List list, boolean writable) { add(list, BEnumPoint.TYPE, writable ? BEnumWritable.TYPE : null); }

  private static void add(List list, Type ro, Type rw)
  {
    list.add(MgrTypeInfo.make(ro));
    if (rw != null) list.add(MgrTypeInfo.make(rw));
  }
}

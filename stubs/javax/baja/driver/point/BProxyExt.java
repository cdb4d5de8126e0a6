// Stand-in for the host automation framework (not its real code): the extension of a control point that reads and writes it in a device.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BPointDeviceExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BComponent;

/**
 * Holds the read and write state of one proxy point: readOk and readFail put copies of the value
 * and status on the extension and on the parent control point's out, while writeOk and writeFail
 * touch only the extension. Ancestor lookups climb parents to the first instance of the wanted
 * class and give null when there is none.
 */
public abstract class BProxyExt
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property faultCause = newProperty(0, "", null);
  public static final Property readValue = newProperty(0, new BStatusString(), null);
  public static final Property writeValue = newProperty(0, new BStatusString(), null);

  public static final Type TYPE = Sys.loadType(BProxyExt.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }
  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;
  public abstract boolean write(Context cx) throws Exception;
  public abstract BReadWriteMode getMode();

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }
  public BFacets getPointFacets() { return getParentPoint() == null ? BFacets.NULL : getParentPoint().getFacets(); }
  public BPointDeviceExt getDeviceExt() { return (BPointDeviceExt)ancestor(BPointDeviceExt.class); }
  public BDevice getDevice() { return (BDevice)ancestor(BDevice.class); }
  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)ancestor(BDeviceNetwork.class); }

  BComplex ancestor(Class c)
  {
    BComplex p = getParent();
    while (p != null && !c.isInstance(p)) p = p.getParent();
    return p;
  }

  /** A value was read: it becomes the read value and the point's out, with ok status. */
  public void readOk(BStatusValue v)
  {
    set(readValue, v.newCopy(), null);
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
    if (getParentPoint() != null) getParentPoint().setOutStatusValue((BStatusValue)v.newCopy());
  }

  /** A read failed: the extension and the point's out show fault. */
  public void readFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, cause, null);
    BControlPoint pt = getParentPoint();
    if (pt != null)
    {
      BStatusValue out = (BStatusValue)pt.getOutStatusValue().newCopy();
      out.setStatus(BStatus.fault);
      pt.setOutStatusValue(out);
    }
  }

  /** A value was written. */
  public void writeOk(BStatusValue v)
  {
    BStatusValue w = (BStatusValue)v.newCopy();
    w.setStatus(BStatus.ok);
    set(writeValue, w, null);
    set(status, BStatus.ok, null);
    setString(faultCause, "", null);
  }

  /** A write failed. */
  public void writeFail(String cause)
  {
    set(status, BStatus.fault, null);
    setString(faultCause, cause, null);
  }
}

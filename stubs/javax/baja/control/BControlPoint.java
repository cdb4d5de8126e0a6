// Stand-in for the host automation framework (not its real code): a control point: out value, facets and a proxy extension; subscription reaches the extension.
package javax.baja.control;

import javax.baja.driver.point.BNullProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * In this stub a write sets out at once and hands the value straight to the proxy extension;
 * Niagara's control points instead compute out when they execute, from their inputs.
 */
public abstract class BControlPoint
  extends BComponent
{
  public static final Property out = newProperty(0, new BStatusString(), null);
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public static final Type TYPE = Sys.loadType(BControlPoint.class);
  public Type getType() { return TYPE; }

  public BStatusValue getOutStatusValue() { return (BStatusValue)get(out); }
  public void setOutStatusValue(BStatusValue v) { set(out, v, null); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }
  public void setProxyExt(BProxyExt v) { set(proxyExt, v, null); }

  public boolean isWritablePoint() { return false; }

  public String toString(Context cx) { return getOutStatusValue().toString(cx); }

  protected void subscribed()
  {
    try { if (isRunning()) getProxyExt().readSubscribed(null); }
    catch (Exception e) { log.error("readSubscribed " + getSlotPath(), e); }
  }

  protected void unsubscribed()
  {
    try { if (isRunning()) getProxyExt().readUnsubscribed(null); }
    catch (Exception e) { log.error("readUnsubscribed " + getSlotPath(), e); }
  }

  /** Writes a value through the proxy extension; a null value asks for the device's auto value. */
  protected void writeValue(BStatusValue v)
  {
    setOutStatusValue((BStatusValue)v.newCopy());
    getProxyExt().setWriteValue(v);
    try { if (getProxyExt().isRunning()) getProxyExt().write(null); }
    catch (Exception e) { getProxyExt().writeFail(e.toString()); }
  }

  /** The null value of this point's kind. */
  BStatusValue nullValue()
  {
    BStatusValue v = (BStatusValue)getOutStatusValue().newCopy();
    v.setStatus(BStatus.nullStatus);
    return v;
  }

  static final Log log = Log.getLog("control");
}

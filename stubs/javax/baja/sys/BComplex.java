// Stand-in for the host automation framework (not its real code): a value made of named property slots.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.SlotPath;

public abstract class BComplex
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BComplex.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Slot definition
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return new Property(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return new Property(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def), facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }
  protected static Action newAction(int flags, BValue argDefault, BFacets facets) { return new Action(flags, argDefault, facets); }

////////////////////////////////////////////////////////////////
// Slots of this instance
////////////////////////////////////////////////////////////////

  /** Copies the type's defaults into this instance the first time a slot is touched. */
  synchronized final void ensureSlots()
  {
    if (values != null) return;
    values = new LinkedHashMap<>();
    properties = new LinkedHashMap<>();
    actions = new LinkedHashMap<>();
    for (Slot s : Sys.loadType(getClass()).getSlots())
    {
      if (s instanceof Property)
      {
        Property p = (Property)s;
        properties.put(p.name, p);
        BValue v = p.def == null ? null : p.def.newCopy();
        values.put(p.name, v);
        adopt(v, p);
      }
      else actions.put(s.name, (Action)s);
    }
  }

  void adopt(BValue v, Property p)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propInParent = p;
    }
  }

  public Property[] getPropertiesArray() { ensureSlots(); synchronized (this) { return properties.values().toArray(new Property[0]); } }

  public Property[] getFrozenPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Property p : getPropertiesArray()) if (p.isFrozen()) list.add(p);
    return list.toArray(new Property[0]);
  }

  public Property getProperty(String name) { ensureSlots(); synchronized (this) { return properties.get(name); } }

  public BFacets getSlotFacets(Slot slot) { return slot.getFacets(); }

  public int getFlags(Slot slot)
  {
    Integer f = flagOverrides.get(slot.getName());
    return f == null ? slot.flags : f.intValue();
  }

  public void setFlags(Slot slot, int flags, Context cx) { flagOverrides.put(slot.getName(), flags); }
  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }

  public String getDisplayName(Slot slot, Context cx) { return slot.getDefaultDisplayName(cx); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { ensureSlots(); return get(p.getName()); }

  public BValue get(String name)
  {
    ensureSlots();
    synchronized (this)
    {
      // A missing name throws here, unlike the framework, where getting an unknown property by
      // name gives null.
      if (!properties.containsKey(name)) throw new BajaRuntimeException("No property " + name + " in " + getType());
      return values.get(name);
    }
  }

  public void set(Property p, BValue v, Context cx)
  {
    ensureSlots();
    if (p.getName() == null) throw new BajaRuntimeException("Property of another type: " + p.getDefaultValue());
    Property slot;
    BValue old;
    synchronized (this)
    {
      slot = properties.get(p.getName());
      if (slot == null) throw new BajaRuntimeException("No property " + p.getName() + " in " + getType());
      old = values.put(slot.name, v);
      adopt(v, slot);
    }
    if (old instanceof BComplex && old != v) ((BComplex)old).parent = null;
    childReplaced(old, v);
    propertyChanged(slot, v, cx);
  }

  /** Keeps the lifecycle of a component that replaces another in a slot. */
  void childReplaced(BValue old, BValue v) {}

  /** Reports a change to the nearest component: its own slot, or the slot that holds this struct. */
  void propertyChanged(Property p, BValue v, Context cx)
  {
    if (parent != null) parent.propertyChanged(propInParent, this, cx);
  }

  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setInt(Property p, int v) { setInt(p, v, null); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setLong(Property p, long v) { setLong(p, v, null); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setBoolean(Property p, boolean v) { setBoolean(p, v, null); }
  public String getString(Property p) { return get(p).toString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setString(Property p, String v) { setString(p, v, null); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public SlotPath getSlotPath()
  {
    List<String> names = new ArrayList<>();
    for (BComplex c = this; c.parent != null; c = c.parent) names.add(0, c.getName());
    return new SlotPath(names.toArray(new String[0]));
  }

////////////////////////////////////////////////////////////////
// Value semantics
////////////////////////////////////////////////////////////////

  public boolean equivalent(Object o)
  {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex other = (BComplex)o;
    Property[] mine = getPropertiesArray();
    if (mine.length != other.getPropertiesArray().length) return false;
    for (Property p : mine)
    {
      if (other.getProperty(p.getName()) == null) return false;
      BValue a = get(p), b = other.get(p.getName());
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return true;
  }

  public BValue newCopy()
  {
    BComplex copy;
    try
    {
      Constructor c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      copy = (BComplex)c.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot copy " + getType(), e);
    }
    copy.ensureSlots();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      BValue vc = v == null ? null : v.newCopy();
      if (p.isFrozen())
      {
        synchronized (copy) { copy.values.put(p.name, vc); }
        copy.adopt(vc, copy.properties.get(p.name));
      }
      else copy.addCopy(p, vc);
    }
    copy.flagOverrides.putAll(flagOverrides);
    return copy;
  }

  /** Adds a dynamic slot to a fresh copy. */
  void addCopy(Property p, BValue v)
  {
    Property np = new Property(p.flags, v, p.facets);
    np.name = p.name;
    synchronized (this)
    {
      properties.put(np.name, np);
      values.put(np.name, v);
    }
    adopt(v, np);
  }

  public String toString(Context cx)
  {
    String n = getName();
    return n != null ? n : getType().getTypeName();
  }

  BComplex parent;
  Property propInParent;
  LinkedHashMap<String, Property> properties;
  LinkedHashMap<String, BValue> values;
  LinkedHashMap<String, Action> actions;
  final Map<String, Integer> flagOverrides = new HashMap<>();
}

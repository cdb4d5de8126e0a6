// Stand-in for the host automation framework (not its real code): immutable key/value metadata of a slot or point.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BSimple
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<String, BObject>());
  public static final Type TYPE = Sys.loadType(BFacets.class);
  public Type getType() { return TYPE; }

  public static BFacets make(String key, BObject value)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(String[] keys, BObject[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) m.put(keys[i], values[i]);
    return new BFacets(m);
  }

  /** Merges two facet sets; the keys of b win. */
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    if (a != null) m.putAll(a.map);
    if (b != null) m.putAll(b.map);
    return new BFacets(m);
  }

  public BObject get(String key, BObject def) { BObject v = map.get(key); return v == null ? def : v; }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def;
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BInteger ? ((BInteger)v).getInt() : def;
  }

  public String gets(String key, String def)
  {
    BObject v = map.get(key);
    return v == null ? def : v.toString();
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public String toString() { return map.toString(); }

  private BFacets(Map<String, BObject> m) { map = m; }
  private final Map<String, BObject> map;
}

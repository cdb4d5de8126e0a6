// Stand-in for the host automation framework (not its real code): a growable list with an element class, trimmed to a typed array.
package javax.baja.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Array
{
  public Array() { this(Object.class); }
  public Array(Class elementClass) { this.elementClass = elementClass; }

  public Array(Object[] values)
  {
    this(values.getClass().getComponentType());
    list.addAll(Arrays.asList(values));
  }

  public void add(Object o) { list.add(o); }
  public void addAll(Object[] a) { if (a != null) list.addAll(Arrays.asList(a)); }
  public boolean contains(Object o) { return list.contains(o); }
  public boolean remove(Object o) { return list.remove(o); }
  public int size() { return list.size(); }

  /** The elements in an array of the element class; it may be longer than size(). */
  public Object[] array() { return trim(); }

  /** The elements in an array of the element class and of exactly size(). */
  public Object[] trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(elementClass, list.size())); }

  private final Class elementClass;
  private final List<Object> list = new ArrayList<>();
}

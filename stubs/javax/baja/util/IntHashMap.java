// Stand-in for the host automation framework (not its real code): a map keyed by int.
package javax.baja.util;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap
{
  public synchronized Object get(int key) { return map.get(key); }
  public synchronized Object put(int key, Object value) { return map.put(key, value); }

  private final Map<Integer, Object> map = new HashMap<>();
}

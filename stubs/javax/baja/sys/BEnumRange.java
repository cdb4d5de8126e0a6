// Stand-in for the host automation framework (not its real code): the ordinals and tags an enum may take.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BEnumRange
  extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(new int[0], new String[0]);
  public static final Type TYPE = Sys.loadType(BEnumRange.class);
  public Type getType() { return TYPE; }

  public static BEnumRange make(String[] tags)
  {
    int[] ordinals = new int[tags.length];
    for (int i = 0; i < tags.length; i++) ordinals[i] = i;
    return new BEnumRange(ordinals, tags);
  }

  public boolean isOrdinal(int ordinal) { return byOrdinal.containsKey(ordinal); }

  public String getTag(int ordinal)
  {
    String tag = byOrdinal.get(ordinal);
    if (tag == null) throw new InvalidEnumException(String.valueOf(ordinal));
    return tag;
  }

  public int tagToOrdinal(String tag)
  {
    for (Map.Entry<Integer, String> e : byOrdinal.entrySet())
      if (e.getValue().equals(tag)) return e.getKey();
    throw new InvalidEnumException(tag);
  }

  public String toString() { return byOrdinal.toString(); }

  private BEnumRange(int[] ordinals, String[] tags)
  {
    for (int i = 0; i < ordinals.length; i++) byOrdinal.put(ordinals[i], tags[i]);
  }
  private final Map<Integer, String> byOrdinal = new LinkedHashMap<>();
}

// Stand-in for the host automation framework (not its real code): an enum value within a range.
package javax.baja.sys;

public final class BDynamicEnum
  extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);
  public Type getType() { return TYPE; }

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }

  public int getOrdinal() { return ordinal; }
  public String getTag() { return range.isOrdinal(ordinal) ? range.getTag(ordinal) : String.valueOf(ordinal); }
  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }
  private final int ordinal;
  private final BEnumRange range;
}

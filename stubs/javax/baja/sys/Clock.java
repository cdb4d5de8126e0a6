// Stand-in for the host automation framework (not its real code): millisecond ticks and scheduling tickets.
package javax.baja.sys;

public final class Clock
{
  public static long ticks() { return System.nanoTime() / 1000000L; }

  public static long millis() { return System.currentTimeMillis(); }

  public interface Ticket
  {
    void cancel();
    boolean isExpired();
  }

  private Clock() {}
}

// Stand-in for the host automation framework (not its real code): a first-in first-out queue that threads can wait on.
package javax.baja.util;

import java.util.LinkedList;

public class Queue
{
  public synchronized void enqueue(Object o)
  {
    list.addLast(o);
    notifyAll();
  }

  /** The head of the queue, or null when it is empty. */
  public synchronized Object dequeue() { return list.isEmpty() ? null : list.removeFirst(); }

  /** The head of the queue, waiting up to the timeout; null when none came. */
  public synchronized Object dequeue(long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (list.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return list.removeFirst();
  }

  public synchronized Object[] toArray() { return list.toArray(); }
  public synchronized int size() { return list.size(); }

  private final LinkedList<Object> list = new LinkedList<>();
}

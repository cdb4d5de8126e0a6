package com.example.ddfexample;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BRelTime;

import org.junit.jupiter.api.*;

/**
 * A started example station per test, stopped after it, and a wait on a condition.
 */
public abstract class StationTest
{
  protected ExampleStation s;

  @BeforeEach
  public void startStation() { s = station(); s.start(); }

  /** An example station whose replies may take 2 s; a test that checks a timeout shortens it. */
  public static ExampleStation station()
  {
    ExampleStation st = new ExampleStation();
    st.networkCommunicator().getReceiver().setResponseTimeout(BRelTime.makeSeconds(2));
    st.dev1Communicator().getReceiver().setResponseTimeout(BRelTime.makeSeconds(2));
    return st;
  }

  /** A short response timeout, for a test that checks what a timeout does. */
  public static void shortTimeout(BDdfCommunicator c) { c.getReceiver().setResponseTimeout(BRelTime.make(300)); }

  @AfterEach
  public void stopStation() { s.stop(); }

  /** Waits until done holds, failing after timeoutMillis. */
  public static void waitFor(BooleanSupplier done, long timeoutMillis)
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (!done.getAsBoolean())
    {
      assertTrue(System.currentTimeMillis() < end, "condition not met in " + timeoutMillis + " ms");
      try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  public static void waitFor(BooleanSupplier done) { waitFor(done, 30000); }

  /** A read request of the point's proxy, as the example builds one. */
  protected static BExampleReadRequest read(BControlPoint p) { return ExampleMain.read(p); }

  protected static BExampleProxyExt ext(BControlPoint p) { return ExampleStation.ext(p); }

  protected static double num(BControlPoint p) { return ((BStatusNumeric)p.getOutStatusValue()).getValue(); }
}

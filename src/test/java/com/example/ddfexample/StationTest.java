package com.example.ddfexample;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusNumeric;

import org.junit.jupiter.api.*;

/**
 * A started example station per test, stopped after it, and a wait on a condition.
 */
public abstract class StationTest
{
  protected ExampleStation s;

  @BeforeEach
  public void startStation() { s = new ExampleStation(); s.start(); }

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

  public static void waitFor(BooleanSupplier done) { waitFor(done, 5000); }

  /** A read request of the point's proxy, as the example builds one. */
  protected static BExampleReadRequest read(BControlPoint p) { return ExampleMain.read(p); }

  protected static BExampleProxyExt ext(BControlPoint p) { return ExampleStation.ext(p); }

  protected static double num(BControlPoint p) { return ((BStatusNumeric)p.getOutStatusValue()).getValue(); }
}

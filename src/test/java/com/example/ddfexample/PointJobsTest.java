/*
 * Checks ping, poll and write on the example station. Device health and point fault causes follow
 * simulator error codes, silence and timeouts. Polling sends nothing while the device is disabled.
 * A point started with plain read parameters is polled once it is given example ones. Writes and
 * auto reach the simulator's register and come back as read values.
 */
package com.example.ddfexample;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.ddf.DdfLexicon;
import com.tridium.ddf.comm.defaultComm.*;
import com.tridium.ddf.comm.req.util.DdfRequestLexicon;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

/**
 * Ping, poll and write through the example's devices and proxies.
 */
class PointJobsTest extends StationTest
{
  @Test
  void ping()
  {
    // With no retries, one failed attempt decides the ping result.
    s.networkCommunicator().getTransmitter().setMaxRetryCount(0);
    s.sim2.setErrorCode("E1");
    s.dev2.ping();
    assertFalse(s.dev2.getHealth().isOk());
    assertEquals(DdfDefaultCommLexicon.responseError(new DdfResponseException("E1")), s.dev2.getHealth().getLastFailCause());
    s.sim2.setErrorCode(null);
    s.dev2.ping();
    assertTrue(s.dev2.getHealth().isOk());
    shortTimeout(s.networkCommunicator());
    s.absent.ping();
    assertFalse(s.absent.getHealth().isOk());
    assertEquals(DdfRequestLexicon.requestTimeout, s.absent.getHealth().getLastFailCause());
    // Plain BDdfIdParams as ping parameters make the ping fail with the needs-implemented message
    // for that type.
    s.dev2.setPingParameters(new BDdfIdParams());
    s.dev2.ping();
    assertEquals(DdfLexicon.ddfPingIdNeedsImplemented(BDdfIdParams.TYPE), s.dev2.getHealth().getLastFailCause());
  }

  @Test
  void poll()
  {
    BDdfCommunicator c = s.dev1Communicator();
    Subscriber sub = new Subscriber();
    // While dev1 is disabled, the poll scheduler still counts polls but no request reaches sim1.
    s.dev1.setEnabled(false);
    sub.subscribe(s.temp);
    sub.subscribe(s.setpoint);
    waitFor(() -> c.getPollScheduler().getPollCount() > 0);
    assertEquals(0, s.sim1.getRequestCount(), "polled while the device is disabled");

    s.dev1.setEnabled(true);
    s.sim1.setRegister("temp", "25.5");
    waitFor(() -> num(s.temp) == 25.5 && num(s.setpoint) == 20);
    sub.unsubscribeAll();
  }

  @Test
  void pointStartedWithPlainReadParametersIsPolledOnceGivenGroupableOnes()
  {
    // A fresh station is needed so that temp is started with plain BDdfIdParams; swapping in
    // BExampleReadParams after start must still get it polled.
    s.stop();
    s = station();
    ext(s.temp).setReadParameters(new BDdfIdParams());
    s.start();
    ext(s.temp).setReadParameters(new BExampleReadParams());
    Subscriber sub = new Subscriber();
    sub.subscribe(s.temp);
    s.sim1.setRegister("temp", "26.5");
    waitFor(() -> num(s.temp) == 26.5);
    sub.unsubscribeAll();
  }

  @Test
  void write()
  {
    s.sim1.setErrorCode("E7");
    s.setpoint.set(BDouble.make(25));
    waitFor(() -> ext(s.setpoint).getFaultCause().equals(DdfDefaultCommLexicon.responseError(new DdfResponseException("E7"))));

    s.sim1.setErrorCode(null);
    s.setpoint.set(BDouble.make(23));
    waitFor(() -> ext(s.setpoint).getStatus().isOk() && "23.0 {ok}".equals(ext(s.setpoint).getReadValue().toString()));
    assertEquals("23", s.sim1.getRegister("setpoint"));
    assertEquals("23.0 {ok}", ext(s.setpoint).getWriteValue().toString());

    // auto() releases the written value, so the register and the read value return to 20.
    s.setpoint.auto();
    waitFor(() -> "20.0 {ok}".equals(ext(s.setpoint).getReadValue().toString()));
    assertEquals("20", s.sim1.getRegister("setpoint"));

    s.dev1Communicator().getTransmitter().setMaxRetryCount(0);
    shortTimeout(s.dev1Communicator());
    s.sim1.setSilent(true);
    s.setpoint.set(BDouble.make(24));
    waitFor(() -> ext(s.setpoint).getStatus().isFault());
    assertEquals(DdfRequestLexicon.requestTimeout, ext(s.setpoint).getFaultCause());
  }
}

package com.example.ddfexample;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.example.sim.SimBus;
import com.example.sim.SimDevice;
import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.multipleTransaction.BDdfMultipleTransactionCommunicator;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.registry.Registry;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;

/**
 * The host's part: a station with the example network, its devices and points, wired to
 * simulated devices on a bus of its own.
 *
 *   network (one transaction at a time, refuses requests while quiet)
 *     dev1 at 1: its own communicator with several transactions outstanding; points temp, setpoint, pump
 *     dev2 at 2: uses the network's communicator; points flow, valve
 *     absent at 9: no simulated device answers there
 * The bus also holds device 3 ("fan"), which only discovery finds.
 */
public class ExampleStation
{
  public final String port = "sim" + ports.incrementAndGet();
  public final SimBus bus = new SimBus();
  public final SimDevice sim1 = bus.add(new SimDevice(1, "boiler", registers("temp", "21.5", "setpoint", "20", "pump:boolean", "0")));
  public final SimDevice sim2 = bus.add(new SimDevice(2, "chiller", registers("flow", "7.5", "valve", "40")));
  public final SimDevice sim3 = bus.add(new SimDevice(3, "fan", registers("speed", "3")));

  public final BComponent station = new BComponent();
  public final BComponentSpace space = new BComponentSpace("station", station);
  public final BExampleNetwork network = new BExampleNetwork();
  public final BExampleDevice dev1 = new BExampleDevice(1);
  public final BExampleDevice dev2 = new BExampleDevice(2);
  public final BExampleDevice absent = new BExampleDevice(9);
  public final BNumericPoint temp = point(dev1, "temp", new BNumericPoint());
  public final BNumericWritable setpoint = point(dev1, "setpoint", new BNumericWritable());
  public final BBooleanWritable pump = point(dev1, "pump", new BBooleanWritable());
  public final BNumericPoint flow = point(dev2, "flow", new BNumericPoint());
  public final BNumericWritable valve = point(dev2, "valve", new BNumericWritable());

  public ExampleStation()
  {
    SimBus.register(port, bus);
    registerAgents();
    dev1.set(BDdfDevice.communicator, BExampleNetwork.makeCommunicator(new BDdfMultipleTransactionCommunicator()), null);
    configure(networkCommunicator());
    configure(dev1Communicator());
    station.add("network", network);
    network.add("dev1", dev1);
    network.add("dev2", dev2);
    network.add("absent", absent);
  }

  /** Short timeouts and a fast poll rate, so that the example runs in seconds. */
  void configure(BDdfCommunicator c)
  {
    ((BExampleTransmitter)c.getTransmitter()).setPort(port);
    c.getReceiver().setResponseTimeout(BRelTime.make(300));
    c.getPollScheduler().setFastRate(BRelTime.make(200));
  }

  public BExampleCommunicator networkCommunicator() { return (BExampleCommunicator)network.get("communicator"); }
  public BDdfMultipleTransactionCommunicator dev1Communicator() { return (BDdfMultipleTransactionCommunicator)dev1.get("communicator"); }

  public static BExampleProxyExt ext(BControlPoint p) { return (BExampleProxyExt)p.getProxyExt(); }

  public void start() { space.start(); }
  public void stop() { space.stop(); }

  static <P extends BControlPoint> P point(BExampleDevice device, String register, P p)
  {
    BExampleProxyExt ext = new BExampleProxyExt();
    ext.getExamplePointId().setRegister(register);
    p.setProxyExt(ext);
    device.getPoints().add(register, p);
    return p;
  }

  static Map<String, String> registers(String... nameValues)
  {
    Map<String, String> m = new LinkedHashMap<>();
    for (int i = 0; i < nameValues.length; i += 2) m.put(nameValues[i], nameValues[i + 1]);
    return m;
  }

  /** The agents that the example module declares, as a host reads them from its module files. */
  static synchronized void registerAgents()
  {
    if (agentsRegistered) return;
    agentsRegistered = true;
    Registry r = Sys.getRegistry();
    r.registerAgent(BExampleDeviceMgrAgent.TYPE.getTypeInfo(), BExampleNetwork.TYPE.getTypeInfo());
    r.registerAgent(BExamplePointMgrAgent.TYPE.getTypeInfo(), BExampleDevice.TYPE.getTypeInfo());
  }

  private static final AtomicInteger ports = new AtomicInteger();
  private static boolean agentsRegistered;
}

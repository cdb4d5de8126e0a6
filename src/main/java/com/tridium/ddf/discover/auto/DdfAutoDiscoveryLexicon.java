package com.tridium.ddf.discover.auto;

import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class DdfAutoDiscoveryLexicon {

  /**
   * Shared lexicon instance for this class's module.
   */
  public static final Lexicon LEX = Lexicon.make(DdfAutoDiscoveryLexicon.class);

  /**
   * Key to pull:  {@value NO_DEVICES_FOUND} from lexicon.
   */
  public static final String NO_DEVICES_FOUND = "NoDevicesFound";
  /**
   * Static fields initialize in order, so LEX must stay declared above this line. The text is
   * looked up once, when the class initializes.
   */
  public static final String noDevicesFound = LEX.getText(NO_DEVICES_FOUND);

  /**
   * Key to pull:  {@value DEVICE_NOT_FOUND} from lexicon.
   */
  public static final String DEVICE_NOT_FOUND = "DeviceNotFound";
  public static String deviceNotFound(BDdfIdParams id)
  {
    // The id argument is filled into the lexicon pattern stored under DEVICE_NOT_FOUND.
    return LEX.getText(DEVICE_NOT_FOUND, new Object[] {id});
  }

  /**
   * Key to pull:  {@value NO_POINTS_FOUND} from lexicon.
   */
  public static final String NO_POINTS_FOUND = "NoPointsFound";
  public static final String noPointsFound = LEX.getText(NO_POINTS_FOUND);

  /**
   * Key to pull:  {@value POINT_NOT_FOUND} from lexicon.
   */
  public static final String POINT_NOT_FOUND = "PointNotFound";
  /**
   * The lexicon key used here is the singular POINT_NOT_FOUND.
   */
  public static String pointsNotFound(BDdfIdParams id)
  {
    return LEX.getText(POINT_NOT_FOUND, new Object[] {id});
  }

  /**
   * Key to pull:  {@value TYPE_MUST_IMPLEMENT_DISCOVERY_REQUEST} from lexicon.
   */
  public static final String TYPE_MUST_IMPLEMENT_DISCOVERY_REQUEST = "TypeMustImplementDiscoveryRequest";
  /**
   * Builds the message for a type that does not implement the discovery request.
   */
  public static String typeMustImplementDiscoveryRequest(Type type)
  {
    return LEX.getText(TYPE_MUST_IMPLEMENT_DISCOVERY_REQUEST, new Object[] {type});
  }

}

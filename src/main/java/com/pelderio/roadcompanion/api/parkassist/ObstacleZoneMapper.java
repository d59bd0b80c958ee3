/*
 * Translates per-zone obstacle parameters from the vehicle into the shared CommonObstacleZone
 * scale, and decides whether a zone currently reports an obstacle. Each of six static mappers
 * switches on one zone's value and falls back to NO_DETECTION for anything it does not list.
 * Center zones pass LEVEL_1 to LEVEL_4 straight through. Left and right zones fold each lateral
 * zone into a level. isObstacleZoneActive checks the runtime type of a generic VehicleParameter
 * and routes it to the matching mapper. The class holds no state, so the methods can be called in
 * any order.
 */
package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontCenterParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontLeftParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneFrontRightParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearCenterParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearLeftParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneRearRightParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleParameter;

/**
 * Maps ObstacleZone parameters to CommonObstacleZone.
 */
class ObstacleZoneMapper {

  /**
   * Maps LEVEL_1 to LEVEL_4 one to one, and any other value keeps NO_DETECTION. If the getter
   * returns null, the enum switch throws NullPointerException.
   */
  static CommonObstacleZone frontCenterZone(ObstacleZoneFrontCenterParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneFrontCenterValue()) {
      case LEVEL_1:
        result = CommonObstacleZone.LEVEL_1;
        break;
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * LATERAL_ZONE_n gives the same result as LEVEL_(n+1). For example, LATERAL_ZONE_1 and LEVEL_2
   * both yield LEVEL_2, and LATERAL_ZONE_3 and LEVEL_4 both yield LEVEL_4. No case produces
   * LEVEL_1, so a side zone never reports it.
   */
  static CommonObstacleZone frontLeftZone(ObstacleZoneFrontLeftParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneFrontLeftValue()) {
      case LATERAL_ZONE_1:
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LATERAL_ZONE_2:
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LATERAL_ZONE_3:
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }

    return result;
  }

  /**
   * Uses the same folding as frontLeftZone; the four side mappers keep identical groupings, so a
   * change to one should be made to all four.
   */
  static CommonObstacleZone frontRightZone(ObstacleZoneFrontRightParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneFrontRightValue()) {
      case LATERAL_ZONE_1:
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LATERAL_ZONE_2:
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LATERAL_ZONE_3:
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Uses the same one-to-one mapping as frontCenterZone, so rear and front center zones compare on
   * equal terms.
   */
  static CommonObstacleZone rearCenterZone(ObstacleZoneRearCenterParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneRearCenterValue()) {
      case LEVEL_1:
        result = CommonObstacleZone.LEVEL_1;
        break;
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Uses the same lateral-to-level folding as the front side zones.
   */
  static CommonObstacleZone rearLeftZone(ObstacleZoneRearLeftParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneRearLeftValue()) {
      case LATERAL_ZONE_1:
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LATERAL_ZONE_2:
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LATERAL_ZONE_3:
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Mirrors rearLeftZone for the right side.
   */
  static CommonObstacleZone rearRightZone(ObstacleZoneRearRightParameter param) {
    CommonObstacleZone result = CommonObstacleZone.NO_DETECTION;
    switch (param.getObstacleZoneRearRightValue()) {
      case LATERAL_ZONE_1:
      case LEVEL_2:
        result = CommonObstacleZone.LEVEL_2;
        break;
      case LATERAL_ZONE_2:
      case LEVEL_3:
        result = CommonObstacleZone.LEVEL_3;
        break;
      case LATERAL_ZONE_3:
      case LEVEL_4:
        result = CommonObstacleZone.LEVEL_4;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Each instanceof branch casts to its zone type and delegates to that mapper. A parameter
   * matching none of the six types leaves common null, so the method returns false instead of
   * throwing. The mappers return only NO_DETECTION or a level, so in practice true means the zone
   * mapped to one of LEVEL_1 to LEVEL_4.
   */
  static boolean isObstacleZoneActive(VehicleParameter zone) {
    CommonObstacleZone common = null;

    if (zone instanceof ObstacleZoneFrontLeftParameter) {
      common = frontLeftZone((ObstacleZoneFrontLeftParameter) zone);
    } else if (zone instanceof ObstacleZoneFrontCenterParameter) {
      common = frontCenterZone((ObstacleZoneFrontCenterParameter) zone);
    } else if (zone instanceof ObstacleZoneFrontRightParameter) {
      common = frontRightZone((ObstacleZoneFrontRightParameter) zone);
    } else if (zone instanceof ObstacleZoneRearLeftParameter) {
      common = rearLeftZone((ObstacleZoneRearLeftParameter) zone);
    } else if (zone instanceof ObstacleZoneRearCenterParameter) {
      common = rearCenterZone((ObstacleZoneRearCenterParameter) zone);
    } else if (zone instanceof ObstacleZoneRearRightParameter) {
      common = rearRightZone((ObstacleZoneRearRightParameter) zone);
    }
    // all the obstacle params handled with else if.

    return common != null
            && common != CommonObstacleZone.NO_DETECTION
            && common != CommonObstacleZone.NOT_USED;
  }

}

package com.pelderio.roadcompanion.api.parkassist;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.ObstacleZoneStatusDisplayParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.RearGearEngagedParameter;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

/**
 * Park assist rules.
 */
class ParkAssistRules {

  /**
   * Evaluates if Park Assist state should be updated, using information in the model,
   * and returns the new state.
   * If no update should be done, return value is null.
   */
  static MutableParkAssistModel.ParkAssistState updateParkAssistState(MutableParkAssistModel model) {

    PlatformAbstraction.logMessage("RC-ParkAssistRules", LogLevel.D,
            "Updating after parameter update ...");

    // check invalid preconditions:
    if (model.getVehicleSpeed() == null) {
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "speed is unknown. Returning Idle.");
      return MutableParkAssistModel.ParkAssistState.Idle;
    }
    // The null check above must stay first: the speed is a boxed value and this comparison unboxes
    // it. A speed of exactly 10.0 is not above the limit and goes on to the remaining rules.
    if (model.getVehicleSpeed() > 10.0) {
      String msg = "speed is " + model.getVehicleSpeed()
              + ". Returning Idle.";

      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              msg);
      return MutableParkAssistModel.ParkAssistState.Idle;
    }

    // The Idle rules run before any Active rule. High or unknown speed, or sensors switched off,
    // therefore wins even with reverse engaged or an obstacle present.
    if (model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplayParameter
            .ObstacleZoneStatusDisplay.NO_UPA_REQUEST
            || model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplayParameter
            .ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_DEACTIVATED) {
      String msg = "obstacle zone status display is "
              + model.getObstacleZoneStatusDisplay()
              + ". Returning Idle.";
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              msg);
      return MutableParkAssistModel.ParkAssistState.Idle;
    }

    // Reverse gear engaged, or front sensor detection.
    if (model.isReverseEngaged()
            && (model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplayParameter
            .ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_ACTIVATED
            || (model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplayParameter
            .ObstacleZoneStatusDisplay.REAR_SENSOR_ACTIVATED_AND_FRONT_SENSOR_DEACTIVATED))) {
      // Reaching here needs reverse engaged and rear sensors activated. Reverse with only the
      // front sensors activated falls through to the later rules.
      String msg = "reverse gear changed to engaged. Returning Active.";
      PlatformAbstraction.logMessage("RC-ParkAssistRules", LogLevel.V, msg);
      return MutableParkAssistModel.ParkAssistState.Active;
    }
    if (model.hasFrontObstacle()
            && model.getObstacleZoneStatusDisplay() == ObstacleZoneStatusDisplayParameter
            .ObstacleZoneStatusDisplay.REAR_SENSOR_DEACTIVATED_AND_FRONT_SENSOR_ACTIVATED) {
      // A front obstacle activates Park Assist here only while the display reports rear
      // deactivated and front activated. With both activated, a front obstacle alone does not
      // reach this branch.
      String msg = "any front sensor is detecting. Returning Active.";
      PlatformAbstraction.logMessage("RC-ParkAssistRules",
              LogLevel.V,
              msg);
      return MutableParkAssistModel.ParkAssistState.Active;
    }

    // quickly recovering user canceled state when any obstacle zone changes
    if (model.getState() == MutableParkAssistModel.ParkAssistState.UserCanceled
            && model.isObstacleActivated()) {
      // Only a UserCanceled state is revived by an obstacle here. The earlier Active returns apply
      // whatever the current state is.
      String msg = "User has closed Park Assist but any Obstacle Zone changed to triggered. "
              + "Returning Active.";
      PlatformAbstraction.logMessage("RC-ParkAssistRules",
              LogLevel.V,
              msg);
      return MutableParkAssistModel.ParkAssistState.Active;
    }

    PlatformAbstraction.logMessage("RC-ParkAssistRules",
            LogLevel.V,
            "No rule applicable. No change.");
    // Null is distinct from Idle: it asks for no state change.
    return null; // No rule applicable. No change.
  }

  /**
   * Returns true if a timeout is applicable.
   */
  static Boolean isTimeoutApplicable(MutableParkAssistModel model) {
    boolean result = false;

    // Timeouts apply only while Active. Any other state logs a warning and reports no timeout.
    if (model.getState() != MutableParkAssistModel.ParkAssistState.Active) {
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.W,
              "Timeout rules called when ParkAssist state was not active, this is not correct!");
      return false;
    }

    // Either rule is enough. H4 is checked, and logs, only when H3 does not apply.
    if (checkRuleH3(model) || checkRuleH4(model)) {
      result = true;
    }

    return result;
  }

  /**
   * Returns true only when the gear is not ENGAGED (null counts as not engaged), isRecentlyStopped
   * is false and hasRecentObstacle is false. The checks run in that order, and only the first
   * failing one is logged.
   */
  private static Boolean checkRuleH3(MutableParkAssistModel model) {
    PlatformAbstraction.logMessage("RC-ParkAssistRules", LogLevel.V, "Checking rule H3...");

    // H.3: The reverse gear is not engaged,
    // and none of the obstacle zones has recently changed,
    // and the car has not recently been in motion.
    if (model.getRearGearEngaged() != null
            && model.getRearGearEngaged() == RearGearEngagedParameter.RearGearEngaged.ENGAGED) {
      // H.3 not applicable (reverse gear engaged)
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H3: Reverse gear engaged => rule not applicable");
    } else if (model.isRecentlyStopped()) {
      // H.3 not applicable (car not stopped or recently drove)
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H3: Car not stopped or recently drove => rule not applicable");
    } else if (model.hasRecentObstacle()) {
      // H.3 not applicable (an obstacle zone recently changed)
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H3: Any obstacle zone recently changed => rule not applicable");
    } else {
      // Rule applies!
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.D,
              "Rule H3: All conditions met, rule applies!");
      return true;
    }

    return false;
  }

  /**
   * A null display status fails both comparisons and returns false, while a null gear is not
   * ENGAGED and passes. Unlike H3, only front obstacle changes hold back this rule.
   */
  private static Boolean checkRuleH4(MutableParkAssistModel model) {
    PlatformAbstraction.logMessage("RC-ParkAssistRules", LogLevel.V, "Checking rule H4...");

    // H.4: The Obstacle Zone Status display parameter indicates that the front
    // sensors are activated,
    // and the reverse gear is not engaged,
    // and none of the front obstacle zones has recently changed.
    if (model.getObstacleZoneStatusDisplay()
            != ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_ACTIVATED
            && model.getObstacleZoneStatusDisplay()
            != ObstacleZoneStatusDisplayParameter.ObstacleZoneStatusDisplay
            .REAR_SENSOR_DEACTIVATED_AND_FRONT_SENSOR_ACTIVATED) {
      // Rule not applicable; display status does not indicate the front sensors are activated.
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H4: Does not apply due to obstacle zone display status: "
                      + model.getObstacleZoneStatusDisplay());
      return false;
    }
    // Front sensors are activated, now check other parameters
    if (model.getRearGearEngaged() == RearGearEngagedParameter.RearGearEngaged.ENGAGED) {
      // Rule not applicable, reverse gear is engaged.
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H4: Reverse gear engaged, rule doesn't apply");
      return false;
    }
    if (model.hasRecentFrontObstacle()) {
      // Rule not applicable, any front obstacle zone recently changed.
      PlatformAbstraction.logMessage(
              "RC-ParkAssistRules",
              LogLevel.V,
              "Rule H4: Any front obstacle zone changed, rule doesn't apply");
      return false;
    }

    // Rule applies!
    PlatformAbstraction.logMessage(
            "RC-ParkAssistRules",
            LogLevel.D,
            "Rule H4: All conditions met, rule applies!");
    return true;
  }

}

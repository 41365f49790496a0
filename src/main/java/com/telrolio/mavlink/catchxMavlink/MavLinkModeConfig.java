/*
 * Holds process-wide static mode flags, an encryption switch and a deprecated simulator switch,
 * both false by default and read or written through static accessors.
 */
package com.telrolio.mavlink.catchxMavlink;

public class MavLinkModeConfig {

   public static void setIsEncryption(boolean isEncryption) {
      MavLinkModeConfig.isEncryption = isEncryption;
   }

   private static boolean isEncryption = false;

   public static boolean isEncryption() {
      return isEncryption;
   }

   @Deprecated
   private static boolean isSimulatorMode = false;
   @Deprecated
   public static void setIsSimulatorMode(boolean isSimulatorMode) {
      MavLinkModeConfig.isSimulatorMode = isSimulatorMode;
   }
   @Deprecated
   public static boolean getIsSimulatorMode() {
      return isSimulatorMode;
   }
}

/*
 * Builds one DecimalFormat that writes numbers with at most four decimals.
 */
package com.raltatia;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DecimalFormatter {
   @NotNull
   public final DecimalFormat formatter;

   public DecimalFormatter() {
      // US symbols keep '.' as the decimal separator whatever the device locale.
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
      DecimalFormat format = new DecimalFormat("#.####", symbols);
      // Truncates extra digits: 1.23459 becomes 1.2345, and 2.5 stays 2.5.
      format.setRoundingMode(RoundingMode.DOWN);
      this.formatter = format;
   }
}

package com.CyveVex.DesignDimensionsPro;

public class Item {
	/**
	 * Builds a drawable resource name: lowercase, spaces become underscores, and ( ) - , are
	 * dropped. Example: "Door (Single)" gives "door_single".
	 */
	static String imagePath(String pName) {
		String output;
		
		pName = pName.toLowerCase();
		
		output = "";
		for(int i  = 0; i < pName.length(); i++) {
			if(pName.charAt(i) == ' ') 
				output += "_";
			else if(pName.charAt(i) == '(' || pName.charAt(i) == ')' || pName.charAt(i) == '-' || pName.charAt(i) == ',')
				;
			else
				output += pName.charAt(i);
		}
		
		return output;
	}
	
	/**
	 * pValue is in pcf for "Weight" and in inches otherwise. Results are truncated, not rounded,
	 * to two decimals.
	 */
	static String convertUnits(double pValue, boolean pMetric, String pItemType) {
		String output = "";
		double value = pValue;
		int numerator;
		int intValue;
		
		if(pItemType.equalsIgnoreCase("Weight")) {
			if(pMetric){
				value *= 16.0;
				intValue = (int)(value * 100.0);
				output += String.valueOf(intValue / 100.0) + " kg/m3";
			} else {
				intValue = (int)(value * 100.0);
				output += String.valueOf(intValue / 100.0) + " pcf";
			}
		} else {
			if(pMetric){
				value *= 0.0254;
				
				// Above 1000 m the value is shown in km, below 1 m in cm. Example: 30 in is 0.762
				// m, shown as 76.2 cm.
				if(value > 1000) {
					intValue = (int)(value / 10.0);
					output += String.valueOf(intValue / 100.0) + " km";
				}
				else if(value < 1) {
					intValue = (int)(value * 10000.0);
					output += String.valueOf(intValue / 100.0) + " cm";
				}
				else {
					intValue = (int)(value * 100.0);
					output += String.valueOf(intValue / 100.0) + " m";
				}
			} else {
				// Imperial lengths show whole feet, then the remaining inches to the nearest 32nd.
				// Example: 30.5 gives 2'-6 1/2". A fraction of 63/64 or more rounds up to the next
				// whole inch, which then carries into the feet: 23.99 gives 2'.
				if(value - (int)value >= 63.0/64)
					value = (int)value + 1;
				if(value >= 12) {
					intValue = ((int)value / 12);
					output += String.valueOf(intValue);
					output += "'";
					value -= intValue * 12;
				}
				// A remainder of 1/64 inch or less prints nothing after the feet, so 24 gives 2'.
				if(value > 1.0/64) {
					if(output.length() > 0)
						output += "-";
					
					if(value - (int)value > 0) {
						if((int)value > 0)
							output += String.valueOf((int)value);
						
						value = value - (int)value;
						// Count the 32nds reached by the fractional part
						int fracValue = 0;
						// The thresholds sit at odd 64ths, so fracValue is the fraction rounded to the
						// nearest 32nd. Example: 0.5 gives 16.
						for(double d = 1.0/64; d < 1; d += 1.0/32) {
							if(value < d)
								break;
							fracValue++;
						}
						
						if(fracValue != 0) {
							output += " ";
							if(fracValue == 16) {
								output += "1/2";
							} else {
								// Reduces to lowest terms: 24 gives 3/4, 12 gives 3/8, 6 gives
								// 3/16.
								if(fracValue % 8 == 0) {
									numerator = fracValue / 8;
									output += String.valueOf(numerator) + "/4";
								} else if(fracValue % 4 == 0) {
									numerator = fracValue / 4;
									output += String.valueOf(numerator) + "/8";
								} else if(fracValue % 2 == 0) {
									numerator = fracValue / 2;
									output += String.valueOf(numerator) + "/16";
								} else {
									numerator = fracValue;
									output += String.valueOf(numerator) + "/32";
								}
							}
						}
					} else {
						output += String.valueOf((int)value);
					}
					output += "\"";
				}
			}
		}
		
		return output;
	}
}

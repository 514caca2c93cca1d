package com.quaravo.appmanager.monitoring.util;

import com.quaravo.appmanager.monitoring.enums.SizeUnit;

import org.apache.commons.lang.ArrayUtils;

public final class MetricsUtil {
	
	/**
	 * The factor between two adjacent units.
	 */
	private static final int UNIT_FACTOR = 1024;

	private MetricsUtil(){
		
	}
	
	/**
	 * Este método convierte el valor de una magnitud de almacenamiento en la unidad que se
	 * indique.
	 * 
	 * @param size	Valor a convertir.
	 * @param currentUnits	Unidad actual del valor.
	 * @param targetUnits	Unidad a la que queremos convertirla.
	 * @return Valor convertido.
	 */
	public static long convertSize(long size, SizeUnit currentUnits, SizeUnit targetUnits) {
		// Relies on SizeUnit being declared from smallest to largest unit, each step being 1024
		// times the previous.
		SizeUnit[] units = SizeUnit.values();
		int from = ArrayUtils.indexOf(units, currentUnits);
		int to = ArrayUtils.indexOf(units, targetUnits);
		int power = to - from;
		long result = size;
		if (power < 0) {
			// Converts to a smaller unit. For example, 2 at index 2 to index 0 gives 2 * 1024^2 =
			// 2097152.
			result = (long) (Math.pow(UNIT_FACTOR, Math.abs(power)) * size);
		} else if (power > 0) {
			// Converts to a larger unit. The cast truncates, so 1500 to the next unit up gives 1.
			result = (long) (size / Math.pow(UNIT_FACTOR, power));
		}
		return result;
	}
}

package com.quaravo.appmanager.link.exceptions;

/**
 * Helpers for exceptions that reach the application wrapped in others.
 */
public final class ExceptionsUtility {

	/**
	 * Private constructor for utility class.
	 */
	private ExceptionsUtility() {
	}

	/**
	 * Finds the first throwable of a type in a chain of causes, the throwable itself included.
	 * 
	 * @param type the type looked for.
	 * @param throwable the outermost throwable of the chain.
	 * @return the first throwable of that type, or null if the chain holds none.
	 */
	public static Throwable getInnerThrowable(Class<? extends Throwable> type, Throwable throwable) {
		// A null throwable gives null at once. The match uses isInstance, so a subclass of the
		// type also counts.
		for (Throwable current = throwable; current != null; current = current.getCause()) {
			if (type.isInstance(current)) {
				return current;
			}
		}
		return null;
	}
}
